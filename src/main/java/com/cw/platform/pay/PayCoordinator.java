/*
 * Static front door to PayExecutor. Both methods return at once, and the listener hears back later
 * on a background thread. The private constructor keeps the class from having instances.
 */
package com.cw.platform.pay;

import android.app.Activity;

import com.cw.platform.response2.ResponsePay;

/**
 * 卡类支付入口, 交给 {@link PayExecutor}: pay 为充值卡直接支付, submit 为提交卡类订单.
 */
public final class PayCoordinator {

	private PayCoordinator() {
	}

	public static void pay(Activity activity, ResponsePay pay, PayListener listener) {
		PayExecutor.execute(activity, pay, listener);
	}

	public static void submit(Activity activity, ResponsePay pay, PayListener listener) {
		PayExecutor.submit(activity, pay, listener);
	}
}
