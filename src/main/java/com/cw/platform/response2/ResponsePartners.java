/*
 * Wraps a list of CardPartner entries, stored by reference through the setter and null until set.
 */
package com.cw.platform.response2;

import com.cw.platform.model.CardPartner;

import java.util.List;

public class ResponsePartners extends BaseResponse2 {

	// 手机充值卡种类
	private List<CardPartner> partnerList;

	public List<CardPartner> getPartnerList() {
		return partnerList;
	}

	public void setPartnerList(List<CardPartner> partnerList) {
		this.partnerList = partnerList;
	}
}
