package com.beldelin.platform.android.carrier;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class BeldelinSmsProxy4telecom$1 implements Beldelin.GetOrderListener {
	BeldelinSmsProxy4telecom$1(BeldelinSmsProxy4telecom proxy) {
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
