/*
 * Holds one validation code string and defines ValidateCodeType, whose constants each carry a
 * fixed one-character code returned by getType.
 */
package com.cw.platform.response2;

public class ResponseValidateCode extends BaseResponse2 {
	public enum ValidateCodeType {
		/**
		 * The codes "0", "1" and "2" follow declaration order.
		 */
		unbind("0"), bind("1"), forget("2");

		private String type;

		private ValidateCodeType(String t) {
			type = t;
		}

		public String getType() {
			return type;
		}
	}

	private String validateCode;

	public String getValidateCode() {
		return validateCode;
	}

	public void setValidateCode(String validatecode) {
		this.validateCode = validatecode;
	}

}
