package com.beldelin.platform.android.carrier;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class BeldelinSmsProxy4mobile extends BeldelinSmsProxy {
	// 移动MM计费
	Purchase purchase;
	private Beldelin.initCallback initCallback;
	Beldelin.PurchaseListener purchaseListener;
	
	String orderId;
	String token;
	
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
		boolean isNetGame = BeldelinProxy.getInstance().getMetaData().getBoolean("Beldelin.isNetGame");
		if (isNetGame) {
			BeldelinToastUtil.showProgressDialog(activity, "", "请稍后……");
			this.purchaseListener = purchaseListener;
			Beldelin.getOrder("mmbilling", new BeldelinSmsProxy4mobile$5(this, activity, purchaseListener, price, itemName, itemCode));
		} else {

			BeldelinToastUtil.showProgressDialog(activity, "", "请稍后……");
			List<String> list = new ArrayList<String>();
			list.add("itemName\":\"" + itemName);
			list.add("itemCode\":\"" + itemCode);
			list.add("price\":\"" + price);
			list.add("sdkType\":\"" + "KunlunSmsProxy4mobile");
			list.add("udid\":\"" + Beldelin.getOpenUDID(activity));
			list.add("package\":\"" + activity.getPackageName());
			Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(list);
			Beldelin.getOrder("sms", new BeldelinSmsProxy4mobile$2(this));
			this.purchaseListener = new BeldelinSmsProxy4mobile$3(this, itemCode, price, purchaseListener);
			
			activity.runOnUiThread(new BeldelinSmsProxy4mobile$4(this, price, activity, itemName, itemCode));
		}
	}
}
