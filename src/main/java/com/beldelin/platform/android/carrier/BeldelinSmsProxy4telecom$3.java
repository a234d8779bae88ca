package com.beldelin.platform.android.carrier;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;

final class BeldelinSmsProxy4telecom$3 implements Runnable {
	BeldelinSmsProxy4telecom$3(BeldelinSmsProxy4telecom proxy, Activity activity, String itemName, String itemCode, Beldelin.PurchaseListener purchaseListener) {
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
			BeldelinToastUtil.hideProgressDialog();
		}
}
