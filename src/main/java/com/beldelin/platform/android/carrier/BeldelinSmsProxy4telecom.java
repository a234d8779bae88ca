/*
 * Carries out payments through the EgamePay SDK, with two paths chosen by the Beldelin.isNetGame
 * metadata flag. A net game first requests an "egame" order and passes the returned order id to
 * EgamePay as cpParams. Otherwise an "sms" order request runs while the payment starts at once,
 * and SmsPurchaseReporter reports a success using whatever orderId and token have been stored by
 * then. EgamePay outcomes map to 0 for success, 1 for failure and 2 for cancel. onPause and
 * onResume forward to EgameAgent.
 */
package com.beldelin.platform.android.carrier;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinTimer;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinSmsProxy4telecom extends BeldelinSmsProxy {
	/**
	 * Written by whichever order response arrives last, and read by SmsPurchaseReporter only when
	 * a payment completes.
	 */
	String orderId;
	String token;

	/**
	 * Pays without a server order: only toolsAlias and toolsDesc are sent, and the outcome goes
	 * through SmsPayResultListener.
	 */
	static void doPay(Activity activity, String itemName, String itemCode, Beldelin.PurchaseListener purchaseListener) {
		BeldelinUtil.logd("KunlunSmsProxy4telecom", "doPay:" + itemName + "," + itemCode);
		Map<String, String> params = new HashMap<String, String>();
		params.put("toolsAlias", itemCode);
		params.put("toolsDesc", itemName);
		EgamePay.pay(activity, params, new SmsPayResultListener(purchaseListener));
	}

	/**
	 * Like the three-argument doPay, but also sends the server order id as cpParams and reports
	 * through OrderPayResultListener.
	 */
	static void doPay(Activity activity, String itemName, String itemCode, String orderId,
			Beldelin.PurchaseListener purchaseListener) {
		BeldelinUtil.logd("KunlunSmsProxy4telecom", "doPay:" + itemName + "," + itemCode);
		Map<String, String> params = new HashMap<String, String>();
		params.put("toolsAlias", itemCode);
		params.put("cpParams", orderId);
		params.put("toolsDesc", itemName);
		EgamePay.pay(activity, params, new OrderPayResultListener(purchaseListener));
	}

	@Override
	public void init(Activity activity, final Beldelin.initCallback callback) {
		BeldelinUtil.logd("KunlunSmsProxy4telecom", "init");
		// init reports 0 as soon as EgamePay.init returns; an exception from EgamePay.init leaves
		// the method before the callback is called.
		EgamePay.init(activity);

		callback.onComplete(0, "finish");
	};

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunSmsProxy4telecom", "onPause");
		// Lifecycle events must be forwarded so EgameAgent sees each pause and resume of the
		// activity.
		EgameAgent.onPause(activity);
	};

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunSmsProxy4telecom", "onResume");
		EgameAgent.onResume(activity);
	}

	@Override
	public void smsPay(final Activity activity, String itemName, final String itemCode, final int price,
			final Beldelin.PurchaseListener purchaseListener) {
		BeldelinUtil.logd("KunlunSmsProxy4telecom", "smsPay:" + itemName + ":itemCode:" + itemCode + ":price:" + price);
		boolean isNetGame = BeldelinProxy.getInstance().getMetaData().getBoolean("Beldelin.isNetGame");
		if (isNetGame) {

			BeldelinToastUtil.showProgressDialog(activity, "", "请稍后……");
			// The caller's listener is passed unwrapped, so this path makes no platFormPurchase
			// report.
			Beldelin.getOrder("egame", new EgameOrderListener(this, activity, purchaseListener, itemName, itemCode));
		} else {

			BeldelinToastUtil.showProgressDialog(activity, "", "请稍后……");
			// Each entry is a key and value joined by a quote, colon and quote but missing the
			// outer quotes. For price 5 the entry is price":"5.
			List<String> list = new ArrayList<String>();
			list.add("itemName\":\"" + itemName);
			list.add("itemCode\":\"" + itemCode);
			list.add("price\":\"" + price);
			list.add("sdkType\":\"" + "KunlunSmsProxy4telecom");
			list.add("udid\":\"" + Beldelin.getOpenUDID(activity));
			list.add("package\":\"" + activity.getPackageName());
			Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(list);
			Beldelin.getOrder("sms", new SmsOrderListener(this));
			// Wrapped so a success is reported to the platform before the caller hears of it.
			final Beldelin.PurchaseListener purchaseListeners = new SmsPurchaseReporter(this, itemCode, price, purchaseListener);
			// Posted without waiting for the sms order response, so the order id may not yet be
			// stored when paying starts.
			activity.runOnUiThread(new EgamePayStarter(this, activity, itemName, itemCode, purchaseListeners));
		}

	}

	/**
	 * On code 0, stores order_id and token, using empty strings for missing keys. Any other code
	 * only hides the dialog.
	 */
	static final class SmsOrderListener implements Beldelin.GetOrderListener {
		SmsOrderListener(BeldelinSmsProxy4telecom proxy) {
			this.proxy = proxy;
		}
		
		private BeldelinSmsProxy4telecom proxy;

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
	 * On success, reports itemCode and the message joined by a colon. With itemCode a1 and the
	 * success message from SmsPayResultListener this is a1:Pay Successful. Every code is then
	 * forwarded unchanged.
	 */
	static final class SmsPurchaseReporter implements Beldelin.PurchaseListener {
		SmsPurchaseReporter(BeldelinSmsProxy4telecom proxy, String itemCode, int price, Beldelin.PurchaseListener purchaseListener){
			this.proxy = proxy;
			this.itemCode = itemCode;
			this.price = price;
			this.purchaseListener = purchaseListener;
		}
		
		private BeldelinSmsProxy4telecom proxy;
		private final Beldelin.PurchaseListener purchaseListener;
		private final String itemCode;
		private final int price;
		@Override
		public void onComplete(int responseCode, String message) {
			if (responseCode == 0) {

				BeldelinTimer.platFormPurchase("sms", itemCode+":"+message, price+"", proxy.orderId, proxy.token, new ReportResultIgnorer());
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
	 * Runs on the UI thread to start the sms-path payment and hide the progress dialog.
	 */
	static final class EgamePayStarter implements Runnable {
		EgamePayStarter(BeldelinSmsProxy4telecom proxy, Activity activity, String itemName, String itemCode, Beldelin.PurchaseListener purchaseListener) {
			this.proxy = proxy;
			this.activity = activity;
			this.itemName = itemName;
			this.itemCode = itemCode;
			this.purchaseListener = purchaseListener;
		}
		
		private BeldelinSmsProxy4telecom proxy;
		private final Activity activity;
		private final Beldelin.PurchaseListener purchaseListener;
		private final String itemName;
		private final String itemCode;
		
		@Override
		public void run() {
			BeldelinSmsProxy4telecom.doPay(activity, itemName, itemCode, purchaseListener);
			// The dialog closes right after the payment call; the outcome arrives later through
			// SmsPayResultListener.
			BeldelinToastUtil.hideProgressDialog();
		}
	}

	/**
	 * Maps EgamePay outcomes to the caller's codes: success 0, failure 1, cancel 2.
	 */
	static final class SmsPayResultListener
	  implements EgamePayListener
	{

	  SmsPayResultListener(Beldelin.PurchaseListener purchaseListener)
	  {
	    this.purchaseListener = purchaseListener;
	  }
  
	  private final Beldelin.PurchaseListener purchaseListener;

	  public void paySuccess(Map<String, String> params)
	  {
	    BeldelinUtil.logd("KunlunSmsProxy4telecom", "egame paySuccess");
	    purchaseListener.onComplete(0, "Pay Successful");
	  }

	  /**
	   * errorCode is neither logged nor passed on; every failure reaches the caller as code 1.
	   */
	  public void payFailed(Map<String, String> params, int errorCode) {
	    BeldelinUtil.logd("KunlunSmsProxy4telecom", "egame payFailed");
	    purchaseListener.onComplete(1, "Pay Failed");
	  }

	  public void payCancel(Map<String, String> params)
	  {
	    BeldelinUtil.logd("KunlunSmsProxy4telecom", "egame payCancel");
	    purchaseListener.onComplete(2, "Pay Canceled");
	  }
	}

	/**
	 * Pays only after the egame order response supplies an order id.
	 */
	static final class EgameOrderListener implements Beldelin.GetOrderListener {
		EgameOrderListener(BeldelinSmsProxy4telecom proxy, Activity activity, Beldelin.PurchaseListener purchaseListener, String itemName, String itemCode) {
			this.proxy = proxy;
			this.activity = activity;
			this.purchaseListener = purchaseListener;
			this.itemName = itemName;
			this.itemCode = itemCode;
		}
		
		private BeldelinSmsProxy4telecom proxy;
		private final Activity activity;
		private final Beldelin.PurchaseListener purchaseListener;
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
							BeldelinSmsProxy4telecom.doPay(activity, itemName, itemCode, proxy.orderId, purchaseListener);
						}
					});
					

				} catch (JSONException E) {
					BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
					purchaseListener.onComplete(1, "生成订单失败，请稍后再试");
				}
			}else{
				// A toast appears only for positive codes; every non-zero code still reaches the
				// listener.
				if (responseCode > 0) BeldelinToastUtil.showMessage(activity, message);
				purchaseListener.onComplete(responseCode, message);
			}
		}
	}

	/**
	 * Maps outcomes the same way as SmsPayResultListener, for payments made with a server order
	 * id.
	 */
	static final class OrderPayResultListener
	  implements EgamePayListener
	{

	  OrderPayResultListener(Beldelin.PurchaseListener purchaseListener)
	  {
	    this.purchaseListener = purchaseListener;
	  }
  
	  private final Beldelin.PurchaseListener purchaseListener;

	  public void paySuccess(Map<String, String> params)
	  {
	    BeldelinUtil.logd("KunlunSmsProxy4telecom", "egame paySuccess");
	    purchaseListener.onComplete(0, "Pay Successful");
	  }

	  public void payFailed(Map<String, String> params, int errorCode) {
	    BeldelinUtil.logd("KunlunSmsProxy4telecom", "egame payFailed");
	    purchaseListener.onComplete(1, "Pay Failed");
	  }

	  public void payCancel(Map<String, String> params)
	  {
	    BeldelinUtil.logd("KunlunSmsProxy4telecom", "egame payCancel");
	    purchaseListener.onComplete(2, "Pay Canceled");
	  }
	}
}
