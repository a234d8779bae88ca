package com.beldelin.platform.android.carrier;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class BeldelinSmsProxy4mobile$5 implements Beldelin.GetOrderListener {
	BeldelinSmsProxy4mobile$5(BeldelinSmsProxy4mobile proxy, Activity activity, Beldelin.PurchaseListener purchaseListener, int price, String itemName, String itemCode) {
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
					proxy.orderId = object.getString("order_id");
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							int paramPrice = price;
							if (paramPrice > 10) {
								paramPrice = 1;
							}

							BeldelinSmsProxy4mobile.mmPay(proxy, activity, itemName, itemCode, paramPrice, proxy.orderId);
						}
					});
					
					
				} catch (JSONException E) {
					BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
					purchaseListener.onComplete(1, "生成订单失败，请稍后再试");
				}
			}else{
				if (responseCode > 0) BeldelinToastUtil.showMessage(activity, message);
				purchaseListener.onComplete(responseCode, message);
			}
		}
}
