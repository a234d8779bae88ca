/*
 * Adds one string field to the base status and error fields of BaseResponse2.
 */
package com.cw.platform.response2;

/** Activation reply: the key the server hands out ("content"). */
public class ActivationResponse extends BaseResponse2 {
	private String key;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
