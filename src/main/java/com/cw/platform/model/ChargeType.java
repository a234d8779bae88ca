/*
 * Each constant carries a fixed int code, read through getType: other 0, rechargeecoin 1, useecoin
 * 2.
 */
package com.cw.platform.model;

/** What an order pays for; the int goes out as the pay request's "payflag". */
public enum ChargeType {
	other(0), rechargeecoin(1), useecoin(2);

	private final int type;

	private ChargeType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
