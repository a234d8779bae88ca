/*
 * Fixed lookup from gateway status code to a failure message, filled once in a static block.
 */
package com.cw.platform.pay;

import android.util.SparseArray;

/**
 * 充值卡网关状态码对应的失败原因, 未知的状态码为 "-1".
 */
public final class PayTipMapper {

	private static final SparseArray<String> TIPS = new SparseArray<String>();

	static {
		TIPS.put(101, "卡号或密码错误");
		TIPS.put(102, "充值卡已被使用");
		TIPS.put(103, "充值卡面额与所选金额不符");
		TIPS.put(104, "不支持该类型的充值卡");
		TIPS.put(105, "充值卡已过期");
		TIPS.put(106, "订单已提交,请勿重复支付");
		TIPS.put(500, "充值卡系统繁忙");
	}

	private PayTipMapper() {
	}

	public static String getTip(int code) {
		// Codes not in the table, 200 included, return the string "-1".
		return TIPS.get(code, "-1");
	}
}
