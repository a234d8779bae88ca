/*
 * Routes carrier billing through the GameInterface SDK: init initialises the SDK and reports
 * success at once, exit defers to the SDK's exit dialog, and smsPay charges an item. smsPay reads
 * the Beldelin.isNetGame meta-data flag. When it is set, smsPay first fetches a "cmgame" order and
 * bills only after the server returns an order id. Otherwise it requests an "sms" order, starts
 * billing without an order id, and on success reports the purchase with the stored orderId and
 * token. SDK results 1, 3 and anything else map to listener codes 0, 2 and 1.
 */
package com.beldelin.platform.android.carrier;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinTimer;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BeldelinSmsProxy4cmgame extends BeldelinSmsProxy {

	/**
	 * Holds the last order id parsed from an order response, and each smsPay call overwrites it.
	 * The SMS branch's platform report reads this field together with token.
	 */
	String orderId;
	String token;

	/**
	 * Only a confirmed exit reaches the callback. Cancelling just logs, so the caller is not
	 * notified in that case.
	 */
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		GameInterface.exit(activity, new GameInterface.GameExitCallback() {

			@Override
			public void onCancelExit() {
				BeldelinUtil.logd("KunlunSmsProxy4cmgame", "取消退出");
			}

			@Override
			public void onConfirmExit() {
				callback.onComplete();
			}
		});
	}

	/**
	 * The callback gets code 0 as soon as initializeApp returns.
	 */
	public void init(Activity activity, Beldelin.initCallback callback) {
		BeldelinUtil.logd("KunlunSmsProxy4cmgame", "init");
		GameInterface.initializeApp(activity);
		callback.onComplete(0, "finish");
	}

	public void smsPay(final Activity activity, final String itemName,
			final String itemCode, final int price,
			final Beldelin.PurchaseListener purchaseListener) {
		BeldelinUtil.logd("KunlunSmsProxy4cmgame", "smsPay:" + itemName
				+ ":itemCode:" + itemCode + ":price:" + price);
		if (BeldelinProxy.getInstance().getMetaData()
				.getBoolean("Beldelin.isNetGame")) {
			BeldelinToastUtil.showProgressDialog(activity, "", "请稍后……");
			List<String> PAY_ORDER_EXT_list = new ArrayList<String>();
			// Each entry embeds the quote-colon-quote separator between key and value. For
			// example, price 6 gives the text price":"6. The joined result is stored in the static
			// PAY_ORDER_EXT before getOrder runs.
			PAY_ORDER_EXT_list.add("itemName\":\"" + itemName);
			PAY_ORDER_EXT_list.add("price\":\"" + price);
			PAY_ORDER_EXT_list.add("package\":\"" + activity.getPackageName());
			Beldelin.PAY_ORDER_EXT = BeldelinUtil
					.listToJson(PAY_ORDER_EXT_list);
			Beldelin.getOrder("cmgame", new Beldelin.GetOrderListener() {
				@Override
				public void onComplete(final int responseCode,
						String responseMessage, BeldelinDataEntity data) {
					// The progress dialog shown above stays up until this callback, and it is
					// hidden whatever the response code.
					BeldelinToastUtil.hideProgressDialog();
					if (responseCode == 0) {
						String message = data.getData();
						try {
							JSONObject jsonObject = BeldelinUtil
									.parseJson(message);
							orderId = jsonObject.getString("order_id");
							// When the response has no is_repeated field, the value passed to
							// doBilling is true.
							final boolean isRepeated = jsonObject.optBoolean(
									"is_repeated", true);
							// doBilling is posted to the activity's UI thread rather than called
							// from within the order callback.
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									GameInterface.doBilling(activity, true,
											isRepeated, itemCode, orderId,
											new GameInterface.IPayCallback() {
												@Override
												public void onResult(
														int resultCode,
														String resultMessage,
														Object arg2) {
													// SDK code 1 gives listener code 0, and 3 gives 2.
													// Code 2 and any unlisted code give 1. The default
													// label sits before case 3, but code 3 still matches
													// its own case.
													switch (resultCode) {
													case 1:
														purchaseListener
																.onComplete(0,
																		"支付成功");
														break;
													case 2:
														// logs the failure, then falls through to the failure result
														BeldelinUtil
																.logd(
																		"KunlunSmsProxy4cmgame",
																		"支付失败 : "
																				+ resultMessage
																				+ " , arg = "
																				+ arg2
																						.toString());
													default:
														purchaseListener
																.onComplete(1,
																		"支付失败");
														break;
													case 3:
														BeldelinUtil
																.logd(
																		"KunlunSmsProxy4cmgame",
																		"取消充值");
														purchaseListener
																.onComplete(2,
																		"取消充值");
														break;
													}
												}
											});
								}
							});
						} catch (JSONException e) {
							// getString throws when order_id is absent, so such a response is
							// reported here as failure code 1 with a toast.
							BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
							purchaseListener.onComplete(1, "生成订单失败，请稍后再试");
						}

					} else {
						// Only positive codes show a toast. Negative codes reach the listener
						// without one.
						if (responseCode > 0) {
							BeldelinToastUtil.showMessage(activity,
									responseMessage);
						}
						purchaseListener.onComplete(responseCode,
								responseMessage);
					}
				}
			});
		} else {
			BeldelinToastUtil.showProgressDialog(activity, "", "请稍后……");
			List<String> PAY_ORDER_EXT_list = new ArrayList<String>();
			PAY_ORDER_EXT_list.add("itemName\":\"" + itemName);
			PAY_ORDER_EXT_list.add("itemCode\":\"" + itemCode);
			PAY_ORDER_EXT_list.add("price\":\"" + price);
			PAY_ORDER_EXT_list.add("sdkType\":\"BeldelinSmsProxy4cmgame");
			PAY_ORDER_EXT_list.add("udid\":\""+Beldelin.getOpenUDID(activity));
			PAY_ORDER_EXT_list.add("package\":\"" + activity.getPackageName());
			Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(PAY_ORDER_EXT_list);
			Beldelin.getOrder("sms", new Beldelin.GetOrderListener() {
				@Override
				public void onComplete(final int responseCode,
						String responseMessage, BeldelinDataEntity data) {
					BeldelinToastUtil.hideProgressDialog();
					if (responseCode == 0) {
						String message = data.getData();
						try {
							JSONObject jsonObject = BeldelinUtil.parseJson(message);
							// A missing field leaves an empty string. On a parse error, orderId
							// and token keep their values from an earlier call.
							orderId = jsonObject.optString("order_id","");
							token = jsonObject.optString("token","");
						} catch (JSONException e) {
						}
					}
				}

			});
			// Wraps the caller's listener. On success it first reports the purchase through
			// BeldelinTimer and ignores that report's result, then it forwards every code and
			// message unchanged.
			final Beldelin.PurchaseListener payListener = new Beldelin.PurchaseListener() {
				public void onComplete(int responseCode, String responseMessage) {
					if (responseCode == 0) {
						BeldelinTimer.platFormPurchase("sms", itemCode + ":"
								+ responseMessage, price + "", orderId, token,
								new Beldelin.PurchaseListener() {
									@Override
									public void onComplete(int responseCode,
											String responseMessage) {
									}
								});
					}
					purchaseListener.onComplete(responseCode, responseMessage);
				}
			};
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					boolean isMusic = false;
					// A price of 1 passes false as the third doBilling argument, and a price of 2
					// or more passes true.
					if (price > 1) {
						isMusic = true;
					}
					GameInterface.doBilling(activity, true, isMusic, itemCode,
							null, new GameInterface.IPayCallback() {
								@Override
								public void onResult(int resultCode,
										String resultMessage, Object arg2) {
									switch (resultCode) {
									case 1:
										payListener.onComplete(0, "支付成功");
										break;
									case 2:
										// logs the failure, then falls through to the failure result
										BeldelinUtil.logd("KunlunSmsProxy4cmgame",
												"支付失败 : " + resultMessage
														+ " , arg = "
														+ arg2.toString());
									default:
										payListener.onComplete(1, "支付失败");
										break;
									case 3:
										BeldelinUtil.logd("KunlunSmsProxy4cmgame",
												"取消充值");
										payListener.onComplete(2, "取消充值");
										break;
									}
								}
							});
					// The dialog is hidden right after doBilling is called, without waiting for
					// the order response or the billing result.
					BeldelinToastUtil.hideProgressDialog();
				}
			});
		}
	}
}
