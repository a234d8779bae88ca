/*
 * Maps each pay type to a numeric id and a display label. Lookups go by the id field, never by
 * ordinal. Several ids share one label, such as 2, 15 and 22.
 */
package com.cw.platform.model;

/**
 * Pay types. The int is the type id the init reply lists under "paytypelist"/"typeid" and that
 * pay requests send as "paytype".
 */
public enum PayType {
	cmcc(1, "移动充值卡"), alipay(2, "支付宝"), tenpay(3, "财付通"), cucc(4, "联通充值卡"), ctcc(5, "电信充值卡"),
	jcard(6, "骏网一卡通"), unionpay(7, "银联"), savecard(8, "储蓄卡"), creditcard(9, "信用卡"),
	mycard(10, "MyCard"), mycardPayCard(11, "MyCard点卡"), msgPaycharge(12, "短信支付"), phonePaycharge(13, "话费支付"),
	mo9(14, "先玩后付"), whalipay(15, "支付宝"), whtenpay(16, "财付通"), whcmcc(17, "移动充值卡"), whcucc(18, "联通充值卡"),
	whjcard(19, "骏网一卡通"), whunionpay(20, "银联"), whcreditcard(21, "信用卡"), alipaysdk(22, "支付宝"),
	ppsavecard(23, "储蓄卡"), ppcreditcard(24, "信用卡"), manualcharge(25, "人工充值"), epay(26, "E币");

	private final int type;
	private final String displayName;

	private PayType(int type, String displayName) {
		this.type = type;
		this.displayName = displayName;
	}

	public int getType() {
		return type;
	}

	/** The pay type with this type id, or null when none has it. */
	public static PayType fromType(int type) {
		// Linear scan of all 26 constants; an id outside 1 to 26, such as 0 or 27, falls through
		// to null.
		for (PayType p : values()) {
			if (p.type == type) {
				return p;
			}
		}
		return null;
	}

	public static String getDisplayName(PayType payType) {
		// A null type, as fromType gives for an unknown id, yields an empty label rather than an
		// exception.
		return null == payType ? "" : payType.displayName;
	}

}
