/*
 * Receives the created order as a Message and launches the channel's pay with it. handleMessage
 * runs on the Looper this Handler was bound to, which the implicit no-argument Handler constructor
 * takes from the creating thread. The game's PayInfo stays as passed in while the channel works on
 * a derived one. The channel's three outcomes are relayed one to one to the game's listener on the
 * UI thread.
 */
package cn.mibetia.supersdk.flow;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperPayListener;
import cn.mibetia.supersdk.openinternal.ResponseOrder;

/**
 * Handler that takes the order created by the server and starts the channel pay flow with it.
 */
class OrderPayHandler extends Handler {

    final SdkCore sdkCore;

    private final Activity activity;

    /**
     * May be null, in which case every outcome only restores the float.
     */
    private final SuperPayListener listener;

    /**
     * The game's original pay request, never modified here; each message builds a new PayInfo from
     * it.
     */
    private final PayInfo payInfo;

    OrderPayHandler(final SdkCore sdkCore, final PayInfo payInfo, final Activity activity, final SuperPayListener listener) {
        this.sdkCore = sdkCore;
        this.payInfo = payInfo;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
	public void handleMessage(final Message msg) {
        // msg.what is not checked, so every message reaching this handler is treated as an order.
        super.handleMessage(msg);
		// msg.obj must be a ResponseOrder; any other type throws ClassCastException.
		final ResponseOrder order = (ResponseOrder) msg.obj;
		// Progress is dismissed before the channel pay is started.
		this.sdkCore.dismissProgress();
		// The channel gets a PayInfo built from the caller's, with the order attached as its
		// object.
		final PayInfo newpayinfo = new PayInfo(this.payInfo);
		newpayinfo.setObject(order);
		SdkCore.getSdkImpl(this.sdkCore).pay(this.activity, newpayinfo, new SuperPayListener() {
			@Override
            public void onFail(final String errorMsg) {
                // Every outcome shows the float again before notifying the game on the UI thread.
                OrderPayHandler.this.sdkCore.showFloat(OrderPayHandler.this.activity);
				if (OrderPayHandler.this.listener != null) {
					OrderPayHandler.this.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The channel's error text reaches the game as given.
							OrderPayHandler.this.listener.onFail(errorMsg);
						}
					});
				}
			}

			@Override
            public void onComplete() {
                OrderPayHandler.this.sdkCore.showFloat(OrderPayHandler.this.activity);
				if (OrderPayHandler.this.listener != null) {
					OrderPayHandler.this.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							OrderPayHandler.this.listener.onComplete();
						}
					});
				}
			}

			@Override
            public void onCancel() {
                OrderPayHandler.this.sdkCore.showFloat(OrderPayHandler.this.activity);
				if (OrderPayHandler.this.listener != null) {
					OrderPayHandler.this.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							OrderPayHandler.this.listener.onCancel();
						}
					});
				}
			}
		});
		// The float is hidden once pay() returns; each outcome callback above shows it again.
		this.sdkCore.hideFloat(this.activity);
	}
}
