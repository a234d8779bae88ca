package com.beldelin.platform.android.gamecenter.pps;

import com.beldelin.platform.android.Beldelin;
import com.pps.sdk.listener.PPSPlatformListener;

final class BeldelinProxyStubImpl4pps$3 extends PPSPlatformListener
{
	private BeldelinProxyStubImpl4pps stub;
	private final Beldelin.PurchaseDialogListener purchaseDialogListener;
	private final String orderId;

	BeldelinProxyStubImpl4pps$3(BeldelinProxyStubImpl4pps stub, Beldelin.PurchaseDialogListener purchaseDialogListener, String orderId)
	{
		this.stub = stub;
		this.purchaseDialogListener = purchaseDialogListener;
		this.orderId = orderId;
	}

	@Override
	public final void leavePlatform()
	{
		super.leavePlatform();
		// Closing the platform during payment is reported as a cancel with -2.
		this.purchaseDialogListener.onComplete(-2, "pps onPaymentCancel");
	}

	@Override
	public final void paymentResult(int result)
	{
		super.paymentResult(result);
		// Only result 2 counts as success. Every other value is reported as failure with -1.
		if (result == 2) {
			// The global purchase listener, if set, gets the order id before the dialog listener
			// is told.
			if (this.stub.beldelinProxy.purchaseListener != null) {
				this.stub.beldelinProxy.purchaseListener.onComplete(0, this.orderId);
			}
			this.purchaseDialogListener.onComplete(0, "pps onPaymentCompleted");
		} else {
			this.purchaseDialogListener.onComplete(-1, "pps onPaymentFailure");
		}
	}
}
