/*
 * Holds seven payment-related strings (url, method, ordernum, signkey, parameter, payPartner and
 * callback), each stored and returned exactly as set, with no parsing or checks; all are null
 * until set.
 */
package com.cw.platform.response2;

public class ResponsePay extends BaseResponse2 {
	private String url;
	private String method;
	private String ordernum;
	private String signkey;
	private String parameter;
	private String payPartner;
	private String callback;
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getOrdernum() {
		return ordernum;
	}

	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}

	public String getSignkey() {
		return signkey;
	}

	public void setSignkey(String signkey) {
		this.signkey = signkey;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public String getPayPartner() {
		return payPartner;
	}

	public void setPayPartner(String payPartner) {
		this.payPartner = payPartner;
	}

	public String getCallback() {
		return callback;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}

	/**
	 * Prints url, method, ordernum, signkey, parameter and payPartner in a bracketed list, with
	 * null fields shown as "null"; callback is reachable only through getCallback.
	 */
	@Override
	public String toString() {
		return "ResponsePay [url=" + this.url + ", method=" + this.method + ", ordernum=" + this.ordernum + ", signkey=" + this.signkey + ", parameter=" + this.parameter + ", payPartner=" + this.payPartner +"]";
	}

	
}
