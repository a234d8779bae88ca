package com.beldelin.platform.android.carrier;

import com.beldelin.platform.android.Beldelin;

final class BeldelinSmsProxy4telecom$2$1 implements Beldelin.PurchaseListener {

	@Override
	public void onComplete(int arg0, String arg1) {
	}
}
