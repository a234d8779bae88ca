/*
 * Carries out in-app purchases through the MM Purchase SDK. init reads the app id and key and
 * registers the shared purchaseObserver. purchaseObserver's onBillingFinish turns the SDK's code
 * into 0 or 1 for whichever purchaseListener is stored at that moment. smsPay picks one of two
 * paths by the Beldelin.isNetGame metadata flag. A net game first requests an "mmbilling" order
 * and pays with the returned order id as the transaction id. Otherwise an "sms" order request and
 * the payment start side by side, and a reporter wraps the caller's listener. orderId, token and
 * purchaseListener are instance state that every purchase overwrites, so overlapping purchases
 * share them.
 */
package com.beldelin.platform.android.carrier;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinTimer;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinSmsProxy4mobile extends BeldelinSmsProxy {
	// 移动MM计费
	Purchase purchase;
	/**
	 * Callback from the latest init; onInitFinish calls it only when it is not null.
	 */
	private Beldelin.initCallback initCallback;
	/**
	 * Target of every billing result from purchaseObserver. smsPay replaces it on each call: with
	 * the caller's listener on the net-game path, or with an SmsPurchaseReporter wrapping that
	 * listener otherwise.
	 */
	Beldelin.PurchaseListener purchaseListener;
	
	/**
	 * Order id from the latest order response. The sms path stores an empty string when the
	 * response lacks order_id, while the mmbilling path fails instead.
	 */
	String orderId;
	String token;
	
	/**
	 * Starts an MM order with purchaseObserver as listener, so the result arrives later in
	 * onBillingFinish. If order throws, code 1 goes at once to the stored purchaseListener, so
	 * that field must be set before this is called.
	 */
	static void mmPay(BeldelinSmsProxy4mobile proxy, Activity activity, String itemName, String itemCode, int price,
			String appTransID) {
		BeldelinUtil.logd("KunlunSmsProxy4mobile", "mmPay:" + itemName+"," + itemCode + "," + price + ","+appTransID);
		try {
			proxy.purchase.order(activity, itemCode, price, appTransID, true,
					proxy.purchaseObserver);

		} catch (Exception e) {
			proxy.purchaseListener.onComplete(1, "Pay failed");
		}
	}
	
	@Override
	public void init(Activity activity,final Beldelin.initCallback callback) {
		BeldelinUtil.logd("KunlunSmsProxy4mobile", "init");
		this.initCallback = callback;
		// 执行初始化过程
		String mAppID = (String) BeldelinProxy.getInstance().getMetaData().getString("Beldelin.mm.appid");
		if (mAppID == null) {
			mAppID = BeldelinUtil.getResourcesString(activity, "beldelin_mm_appid");
		}
		String mAppKey = (String) BeldelinProxy.getInstance().getMetaData().getString("Beldelin.mm.appkey");
		if (mAppKey == null) {
			mAppKey = BeldelinUtil.getResourcesString(activity, "beldelin_mm_appkey");
		}

		BeldelinUtil.logd("KunlunSmsProxy4mobile", "appid:" + mAppID + ":appkey:" + mAppKey);

		// 初始化
		purchase = Purchase.getInstance();
		try {
			// 设置plateform参数
			purchase.setAppInfo(mAppID, mAppKey, 1);
			// /初始化.初始化产生失败会在OnPurchaseListener listener回调中返回
			purchase.init(activity, purchaseObserver);
		} catch (Exception e) {
			callback.onComplete(-1, "init error:" + e.getMessage());
		}

		callback.onComplete(0, "finish");

	};

	// 计费回调
	OnPurchaseListener purchaseObserver = new OnPurchaseListener() {
		// 初始化回调
		public void onInitFinish(int code) {
			BeldelinToastUtil.hideProgressDialog();
			String msg = "初始化结果：" + Purchase.getReason(code);
			if (BeldelinSmsProxy4mobile.this.initCallback != null)
				BeldelinSmsProxy4mobile.this.initCallback.onComplete(0, msg);

		}

		// 计费回调
		public void onBillingFinish(int code, HashMap arg1) {
			// Only codes 102, 104 and 1001 count as success and reach purchaseListener as 0. Any
			// other code is reported as 1, and nothing is reported while purchaseListener is null.
			BeldelinUtil.logd("KunlunSmsProxy4mobile", "billing finish, status code = " + code);
			BeldelinUtil.logd("KunlunSmsProxy4mobile",
					"billing finish, tradeID = " + (String) arg1.get("TradeID") + ",paycode = "
							+ (String) arg1.get("Paycode"));

			// 以下是增值业务的处理,根据返回码判断交易是否成功
			if (code == 102 || code == 104 || code == 1001) {
				if (BeldelinSmsProxy4mobile.this.purchaseListener != null)
					BeldelinSmsProxy4mobile.this.purchaseListener.onComplete(0, "支付成功");
			} else {
				if (BeldelinSmsProxy4mobile.this.purchaseListener != null)
					BeldelinSmsProxy4mobile.this.purchaseListener.onComplete(1, "支付失败");

			}
		}

		// 查询计费回调
		public void onQueryFinish(int code, HashMap arg1) {

		}

		// 退订回调
		public void onUnsubscribeFinish(int code) {

		}

		// The query, unsubscribe, apply and download callbacks are empty, so those SDK events
		// change nothing here.
		@Override
		public void onBeforeApply() {

		}

		@Override
		public void onAfterApply() {

		}

		@Override
		public void onAfterDownload() {

		}

		@Override
		public void onBeforeDownload() {

		}
	};

	@Override
	public void smsPay(final Activity activity, String itemName, String itemCode, int price,
			final Beldelin.PurchaseListener purchaseListener) {
		BeldelinUtil.logd("KunlunSmsProxy4mobile", "smsPay:" + itemName + ":itemCode:" + itemCode + ":price:" + price);
		// True waits for a server order before paying; false starts paying at once while the sms
		// order is requested.
		boolean isNetGame = BeldelinProxy.getInstance().getMetaData().getBoolean("Beldelin.isNetGame");
		if (isNetGame) {
			BeldelinToastUtil.showProgressDialog(activity, "", "请稍后……");
			// Stored before the order request, so both mmPay's exception branch and
			// onBillingFinish reach the caller.
			this.purchaseListener = purchaseListener;
			Beldelin.getOrder("mmbilling", new MmBillingOrderListener(this, activity, purchaseListener, price, itemName, itemCode));
		} else {

			BeldelinToastUtil.showProgressDialog(activity, "", "请稍后……");
			// Each entry is a key and value joined by a quote, colon and quote but missing the
			// outer quotes. For itemCode a1 the entry is itemCode":"a1.
			List<String> list = new ArrayList<String>();
			list.add("itemName\":\"" + itemName);
			list.add("itemCode\":\"" + itemCode);
			list.add("price\":\"" + price);
			list.add("sdkType\":\"" + "KunlunSmsProxy4mobile");
			list.add("udid\":\"" + Beldelin.getOpenUDID(activity));
			list.add("package\":\"" + activity.getPackageName());
			// Stored in the static Beldelin.PAY_ORDER_EXT before the sms getOrder request is made.
			Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(list);
			Beldelin.getOrder("sms", new SmsOrderListener(this));
			// Set before the payment is posted, so the billing result passes through the reporter.
			this.purchaseListener = new SmsPurchaseReporter(this, itemCode, price, purchaseListener);
			
			// Posted without waiting for the sms order response, so orderId and token may still be
			// unset when billing starts. The reporter reads them only once the result arrives.
			activity.runOnUiThread(new MmPayStarter(this, price, activity, itemName, itemCode));
		}
	}

	/**
	 * On code 0, stores order_id and token on the proxy, using empty strings for missing keys. Any
	 * other code only hides the progress dialog.
	 */
	static final class SmsOrderListener implements Beldelin.GetOrderListener {
		SmsOrderListener(BeldelinSmsProxy4mobile proxy) {
			this.proxy = proxy;
		}
		
		private BeldelinSmsProxy4mobile proxy;

		@Override
		public void onComplete(int responseCode, String message, BeldelinDataEntity data) {
			BeldelinToastUtil.hideProgressDialog();
			if (responseCode == 0) {
				String response = data.getData();
				try {
					JSONObject object = BeldelinUtil.parseJson(response);
					proxy.orderId = object.optString("order_id", "");
					proxy.token = object.optString("token", "");
				} catch (JSONException e) {

				}
			}
		}
	}

	/**
	 * On success, first reports the purchase through BeldelinTimer.platFormPurchase using the
	 * proxy's orderId and token as they stand at that moment. In every case it then forwards the
	 * original code and message unchanged.
	 */
	static final class SmsPurchaseReporter implements Beldelin.PurchaseListener {
		SmsPurchaseReporter(BeldelinSmsProxy4mobile proxy, String itemCode, int price, Beldelin.PurchaseListener purchaseListener) {
			this.proxy = proxy;
			this.itemCode = itemCode;
			this.price = price;
			this.purchaseListener = purchaseListener;
		}
		
		private BeldelinSmsProxy4mobile proxy;
		private final Beldelin.PurchaseListener purchaseListener;
		private final String itemCode;
		private final int price;

		@Override
		public void onComplete(int responseCode, String message) {
			if (responseCode == 0) {

				// The price is sent as text, so 5 becomes "5".
				BeldelinTimer.platFormPurchase("sms", itemCode, price+"", proxy.orderId, proxy.token, new ReportResultIgnorer());
			}
			purchaseListener.onComplete(responseCode, message);
		}
	}

	/**
	 * Discards the platFormPurchase outcome, so a failed report never reaches the caller.
	 */
	static final class ReportResultIgnorer implements Beldelin.PurchaseListener {

		@Override
		public void onComplete(int responseCode, String message) {
		}
	}

	/**
	 * Runs on the UI thread and starts the MM order for the sms path, using a time-based
	 * transaction id.
	 */
	static final class MmPayStarter implements Runnable {
		MmPayStarter(BeldelinSmsProxy4mobile proxy, int price, Activity activity, String itemName, String itemCode) {
			this.proxy = proxy;
			this.price = price;
			this.activity = activity;
			this.itemName = itemName;
			this.itemCode = itemCode;
		}
		
		private BeldelinSmsProxy4mobile proxy;
		private final int price;
		private final Activity activity;
		private final String itemName;
		private final String itemCode;
		
		@Override
		public void run() {
			int paramPrice = price;
			if (paramPrice > 10) {
				paramPrice = 1;
			}

			// The id is a two-digit year, month, day, hour, minute and second, then at least two
			// millisecond digits. 7 ms gives 07 and 345 ms gives 345, so the id is 14 or 15
			// characters long.
			String appTransID = new SimpleDateFormat("yyMMddHHmmssSS", Locale.US).format(new Date());
			BeldelinSmsProxy4mobile.mmPay(proxy, activity, itemName, itemCode, paramPrice, appTransID);
			// The dialog closes as soon as order is started; the billing result comes later
			// through purchaseObserver.
			BeldelinToastUtil.hideProgressDialog();
		}
	}

	/**
	 * Pays only after the mmbilling order response supplies an order id.
	 */
	static final class MmBillingOrderListener implements Beldelin.GetOrderListener {
		MmBillingOrderListener(BeldelinSmsProxy4mobile proxy, Activity activity, Beldelin.PurchaseListener purchaseListener, int price, String itemName, String itemCode) {
			this.proxy = proxy;
			this.activity = activity;
			this.purchaseListener = purchaseListener;
			this.price = price;
			this.itemName = itemName;
			this.itemCode = itemCode;
		}
		
		private BeldelinSmsProxy4mobile proxy;
		private final Activity activity;
		private final Beldelin.PurchaseListener purchaseListener;
		private final int price;
		private final String itemName;
		private final String itemCode;

		@Override
		public void onComplete(int responseCode, String message, BeldelinDataEntity data) {
			BeldelinToastUtil.hideProgressDialog();
			if (responseCode == 0) {
				String response = data.getData();
				try {
					JSONObject object = BeldelinUtil.parseJson(response);
					// getString throws when order_id is missing, which leads to the JSONException
					// branch and code 1 instead of a payment.
					proxy.orderId = object.getString("order_id");
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							int paramPrice = price;
							if (paramPrice > 10) {
								paramPrice = 1;
							}

							// The server order id is passed as the MM transaction id.
							BeldelinSmsProxy4mobile.mmPay(proxy, activity, itemName, itemCode, paramPrice, proxy.orderId);
						}
					});
					
					
				} catch (JSONException E) {
					BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
					purchaseListener.onComplete(1, "生成订单失败，请稍后再试");
				}
			}else{
				// A toast appears only for positive codes; negative codes reach the listener
				// without one.
				if (responseCode > 0) BeldelinToastUtil.showMessage(activity, message);
				purchaseListener.onComplete(responseCode, message);
			}
		}
	}
}
