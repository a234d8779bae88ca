/*
 * Carries an HTTP status code alongside a WeiboException message, which getStatusCode returns
 * unchanged.
 */
package com.example.ewansocialsdk.sinaweibo;

import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboStatusException extends WeiboException {

	private static final long serialVersionUID = 1L;
	private final int statusCode;

	public WeiboStatusException(String msg, int statusCode) {
		super(msg);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}

}
