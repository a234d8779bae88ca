/*
 * Holds two balances as strings exactly as set, with no numeric parsing; toString prints balance
 * only.
 */
package com.cw.platform.response2;

/** 针对服务器返回平台币余额时解析的类 */
public class ResponseEpayBalance extends BaseResponse2 {
	// 平台币余额
	private String balance;
	// VB余额
	private String vBalance;

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getVBalance() {
		return vBalance;
	}

	public void setVBalance(String balance) {
		this.vBalance = balance;
	}

	@Override
	public String toString() {
		return "ResponseEpayBalance [balance=" + balance + "]";
	}
}
