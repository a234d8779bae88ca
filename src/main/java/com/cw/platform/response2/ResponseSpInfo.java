/*
 * Holds two strings, spnumber and content, stored and returned exactly as set with no checks; both
 * are null until set.
 */
package com.cw.platform.response2;

/** 用于获取SP短信充值类型返回值的response实体类 */
public class ResponseSpInfo extends BaseResponse2 {
	private String spnumber;
	private String content;

	public String getSpnumber() {
		return spnumber;
	}

	public void setSpnumber(String spnumber) {
		this.spnumber = spnumber;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
