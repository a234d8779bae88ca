/*
 * A mutable holder; the value set by setFeeCode is read back through getBill.
 */
package com.cw.platform.model;

/** An SMS billing amount ("feecode"). */
public class MsgBillList {
	private int feeCode;

	public int getBill() {
		return feeCode;
	}

	public void setFeeCode(int feeCode) {
		this.feeCode = feeCode;
	}
}
