/*
 * A mutable holder filled by PayItemLoader; the price set by setPrice comes back as a whole number
 * through getAmount.
 */
package com.cw.platform.model;

/** A billing point of a card partner: code, price and name. */
public class PayPoint {
	private String code;
	private int price;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getAmount() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
