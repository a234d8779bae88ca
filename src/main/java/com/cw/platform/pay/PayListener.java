/*
 * Two-method result callback, which PayExecutor calls from its worker thread.
 */
package com.cw.platform.pay;

/**
 * 卡类支付结果: 充值卡支付得到 Integer 状态码 (200 为成功), 提交订单得到 {@link SubmitResult}.
 */
public interface PayListener {

	void onResult(Object obj);

	void onFail(int errorCode, String msg);
}
