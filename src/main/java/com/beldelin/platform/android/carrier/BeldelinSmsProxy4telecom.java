package com.beldelin.platform.android.carrier;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.sdk.log.EgameAgent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeldelinSmsProxy4telecom extends BeldelinSmsProxy {
	String orderId;
	String token;

	static void doPay(Activity activity, String itemName, String itemCode, Beldelin.PurchaseListener purchaseListener) {
		BeldelinUtil.logd("KunlunSmsProxy4telecom", "doPay:" + itemName + "," + itemCode);
		Map<String, String> params = new HashMap<String, String>();
		params.put("toolsAlias", itemCode);
		params.put("toolsDesc", itemName);
		EgamePay.pay(activity, params, new BeldelinSmsProxy4telecom$4(purchaseListener));
	}

	static void doPay(Activity activity, String itemName, String itemCode, String orderId,
			Beldelin.PurchaseListener purchaseListener) {
		BeldelinUtil.logd("KunlunSmsProxy4telecom", "doPay:" + itemName + "," + itemCode);
		Map<String, String> params = new HashMap<String, String>();
		params.put("toolsAlias", itemCode);
		params.put("cpParams", orderId);
		params.put("toolsDesc", itemName);
		EgamePay.pay(activity, params, new BeldelinSmsProxy4telecom$6(purchaseListener));
	}

	@Override
	public void init(Activity activity, final Beldelin.initCallback callback) {
		BeldelinUtil.logd("KunlunSmsProxy4telecom", "init");
		EgamePay.init(activity);

		callback.onComplete(0, "finish");
	};

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunSmsProxy4telecom", "onPause");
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
			Beldelin.getOrder("egame", new BeldelinSmsProxy4telecom$5(this, activity, purchaseListener, itemName, itemCode));
		} else {

			BeldelinToastUtil.showProgressDialog(activity, "", "请稍后……");
			List<String> list = new ArrayList<String>();
			list.add("itemName\":\"" + itemName);
			list.add("itemCode\":\"" + itemCode);
			list.add("price\":\"" + price);
			list.add("sdkType\":\"" + "KunlunSmsProxy4telecom");
			list.add("udid\":\"" + Beldelin.getOpenUDID(activity));
			list.add("package\":\"" + activity.getPackageName());
			Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(list);
			Beldelin.getOrder("sms", new BeldelinSmsProxy4telecom$1(this));
			final Beldelin.PurchaseListener purchaseListeners = new BeldelinSmsProxy4telecom$2(this, itemCode, price, purchaseListener);
			activity.runOnUiThread(new BeldelinSmsProxy4telecom$3(this, activity, itemName, itemCode, purchaseListeners));
		}

	}
}
