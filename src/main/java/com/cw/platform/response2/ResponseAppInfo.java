/*
 * Extends BaseResponse2 with an integer app ID and a URL, each stored and returned exactly as set;
 * appId is 0 until set.
 */
package com.cw.platform.response2;

public class ResponseAppInfo extends BaseResponse2 {
	private int appId;
	private String url;

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
