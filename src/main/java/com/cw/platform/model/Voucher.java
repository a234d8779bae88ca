/*
 * Holds one voucher's values, five strings and an int use flag; several getters are named apart
 * from the field they read and its setter, so pair them by field.
 */
package com.cw.platform.model;

/** A voucher: id, title, face value (bill), balance, date and use flag. */
public class Voucher {
	private String cid;
	private String title;
	private String bill;
	private String balance;
	private String date;
	private int useFlag;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns the bill field; setBill is its setter.
	 */
	public String getFaceValue() {
		return bill;
	}

	public void setBill(String bill) {
		this.bill = bill;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	/**
	 * Returns the date field, set by setDate.
	 */
	public String getTime() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * Returns useFlag, set by setUseFlag.
	 */
	public int getStatus() {
		return useFlag;
	}

	public void setUseFlag(int useFlag) {
		this.useFlag = useFlag;
	}
}
