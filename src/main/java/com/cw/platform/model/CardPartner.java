/*
 * A mutable holder filled by PartnerParser; the name getter is getName, while its setter is
 * setPartnerName.
 */
package com.cw.platform.model;

/** A card partner (cooperation): id and name. */
public class CardPartner {
	private String partnerId;
	private String partnerName;

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}
}
