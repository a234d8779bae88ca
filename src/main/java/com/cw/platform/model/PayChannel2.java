/*
 * A mutable holder with a no-argument constructor; the name set by setTypeName is read through
 * getName, and a new instance has id 0, a null name and rate 0.
 */
package com.cw.platform.model;

/** One entry of the init reply's pay type list: type id, name and rate. */
public class PayChannel2 {
	private int typeId;
	private String typeName;
	private float rate;

	public PayChannel2() {
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public float getRate() {
		return rate;
	}

	public void setRate(float rate) {
		this.rate = rate;
	}
}
