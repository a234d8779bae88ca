/*
 * Two voucher lists on top of the base status fields. Either list stays null until it is set, so
 * callers should check before iterating.
 */
package com.cw.platform.response2;

import com.cw.platform.model.Voucher;

import java.util.List;

/** Voucher reply: the usable vouchers and, where asked for, the used ones. */
public class UserVoucherInfo extends BaseResponse2 {
	private List<Voucher> vouchers;
	private List<Voucher> usedVouchers;

	public List<Voucher> getVouchers() {
		return vouchers;
	}

	public void setVouchers(List<Voucher> vouchers) {
		this.vouchers = vouchers;
	}

	public List<Voucher> getUsedVouchers() {
		return usedVouchers;
	}

	public void setUsedVouchers(List<Voucher> usedVouchers) {
		this.usedVouchers = usedVouchers;
	}
}
