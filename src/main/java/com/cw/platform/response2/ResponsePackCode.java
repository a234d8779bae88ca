/*
 * Carries one packcode string, stored as given and null until set.
 */
package com.cw.platform.response2;

public class ResponsePackCode extends BaseResponse2{
	private String packcode;

	public String getPackcode() {
		return packcode;
	}

	public void setPackcode(String packcode) {
		this.packcode = packcode;
	}
	
}
