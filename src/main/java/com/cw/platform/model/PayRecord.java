/*
 * Plain string holder for one record, filled by setters and read by getters; two of the getters go
 * by other names than their setters.
 */
package com.cw.platform.model;

/** One pay or recharge record; every field is the string the server sent. */
public class PayRecord {
	private String status;
	private String orderNum;
	private String dateTime;
	private String bill;
	private String payType;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the value that setOrderNum stored.
	 */
	public String getOrderNumber() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	/**
	 * Returns the value that setDateTime stored.
	 */
	public String getDate() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getBill() {
		return bill;
	}

	public void setBill(String bill) {
		this.bill = bill;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}
}
