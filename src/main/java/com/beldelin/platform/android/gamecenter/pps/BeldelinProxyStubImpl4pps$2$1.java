package com.beldelin.platform.android.gamecenter.pps;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;

/**
 * Starts the PPS payment. It is run on the UI thread, which the static purchase requires.
 */
final class BeldelinProxyStubImpl4pps$2$1 implements Runnable
{
	private BeldelinProxyStubImpl4pps$2 purchaseHandler;
	private final Activity activity;
	private final int price;
	private final String orderId;
	private final Beldelin.PurchaseDialogListener purchaseDialogListener;

	BeldelinProxyStubImpl4pps$2$1(BeldelinProxyStubImpl4pps$2 purchaseHandler, Activity activity, int price, String orderId, Beldelin.PurchaseDialogListener purchaseDialogListener)
	{
		this.purchaseHandler = purchaseHandler;
		this.activity = activity;
		this.price = price;
		this.orderId = orderId;
		this.purchaseDialogListener = purchaseDialogListener;
	}

	@Override
	public final void run()
	{
		// price is in cents, and integer division drops the remainder: 650 becomes 6, and 50
		// becomes 0.
		BeldelinProxyStubImpl4pps.purchase(this.purchaseHandler.stub, this.activity, this.price / 100, this.orderId, this.purchaseDialogListener);
	}
}
