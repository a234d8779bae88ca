package com.beldelin.platform.android.carrier;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinTimer;

final class BeldelinSmsProxy4telecom$2 implements Beldelin.PurchaseListener {
	BeldelinSmsProxy4telecom$2(BeldelinSmsProxy4telecom proxy, String itemCode, int price, Beldelin.PurchaseListener purchaseListener){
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

				BeldelinTimer.platFormPurchase("sms", itemCode+":"+message, price+"", proxy.orderId, proxy.token, new BeldelinSmsProxy4telecom$2$1());
			}
			purchaseListener.onComplete(responseCode, message);
		}
}
