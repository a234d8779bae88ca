/*
 * Carries two lists of the same PayRecord type in separate fields; each setter replaces only its
 * own list, stores the reference as given, and leaves the other list unchanged.
 */
package com.cw.platform.response2;

import com.cw.platform.model.PayRecord;

import java.util.List;

/** 用于解析支付记录与充值记录的response实体类 */
public class ResponsePayRecords extends BaseResponse2 {
	// 支付记录列表
	private List<PayRecord> payRecords;
	// 充值记录列表
	private List<PayRecord> rechargeRecords;

	public List<PayRecord> getPayRecords() {
		return this.payRecords;
	}

	public void setPayRecords(List<PayRecord> records) {
		this.payRecords = records;
	}

	public List<PayRecord> getRechargeRecords() {
		return this.rechargeRecords;
	}

	public void setRechargeRecords(List<PayRecord> records) {
		this.rechargeRecords = records;
	}
}
