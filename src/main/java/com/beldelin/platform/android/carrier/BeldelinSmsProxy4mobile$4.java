package com.beldelin.platform.android.carrier;

import android.app.Activity;

import com.beldelin.platform.android.BeldelinToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class BeldelinSmsProxy4mobile$4 implements Runnable {
	BeldelinSmsProxy4mobile$4(BeldelinSmsProxy4mobile proxy, int price, Activity activity, String itemName, String itemCode) {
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

			String appTransID = new SimpleDateFormat("yyMMddHHmmssSS", Locale.US).format(new Date());
			BeldelinSmsProxy4mobile.mmPay(proxy, activity, itemName, itemCode, paramPrice, appTransID);
			BeldelinToastUtil.hideProgressDialog();
		}
}
