/*
 * Mirrors ResponseValidateCode with its own validateCode field; its ExtendedValidateCodeType keeps
 * the same three codes "0" to "2" and adds payPwdFlag "3" and forgetPayPwd "4".
 */
package com.cw.platform.response2;

public class ResponseValidateCodeV2 extends BaseResponse2 {
	public enum ExtendedValidateCodeType {
		/**
		 * The two enums are separate types, so a constant of one cannot be passed where the other
		 * is expected, though constants with equal names share the same code.
		 */
		unbind("0"), bind("1"), forget("2"), payPwdFlag("3"), forgetPayPwd("4");

		private String type;

		private ExtendedValidateCodeType(String t) {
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
