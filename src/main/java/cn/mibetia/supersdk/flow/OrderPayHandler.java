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

    final SdkCore this$0;

    private final Activity val$activity;

    private final SuperPayListener val$listener;

    private final PayInfo val$payInfo;

    OrderPayHandler(final SdkCore sdkCore, final PayInfo payInfo, final Activity activity, final SuperPayListener listener) {
        this.this$0 = sdkCore;
        this.val$payInfo = payInfo;
        this.val$activity = activity;
        this.val$listener = listener;
    }

    @Override
	public void handleMessage(final Message msg) {
        super.handleMessage(msg);
		// msg.obj must be a ResponseOrder; any other type throws ClassCastException.
		final ResponseOrder order = (ResponseOrder) msg.obj;
		this.this$0.dismissProgress();
		// The channel gets a PayInfo built from the caller's, with the order attached as its
		// object.
		final PayInfo newpayinfo = new PayInfo(this.val$payInfo);
		newpayinfo.setObject(order);
		SdkCore.getSdkImpl(this.this$0).pay(this.val$activity, newpayinfo, new SuperPayListener() {
			@Override
            public void onFail(final String errorMsg) {
                // Every outcome shows the float again before notifying the game on the UI thread.
                OrderPayHandler.this.this$0.showFloat(OrderPayHandler.this.val$activity);
				if (OrderPayHandler.this.val$listener != null) {
					OrderPayHandler.this.val$activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							OrderPayHandler.this.val$listener.onFail(errorMsg);
						}
					});
				}
			}

			@Override
            public void onComplete() {
                OrderPayHandler.this.this$0.showFloat(OrderPayHandler.this.val$activity);
				if (OrderPayHandler.this.val$listener != null) {
					OrderPayHandler.this.val$activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							OrderPayHandler.this.val$listener.onComplete();
						}
					});
				}
			}

			@Override
            public void onCancel() {
                OrderPayHandler.this.this$0.showFloat(OrderPayHandler.this.val$activity);
				if (OrderPayHandler.this.val$listener != null) {
					OrderPayHandler.this.val$activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							OrderPayHandler.this.val$listener.onCancel();
						}
					});
				}
			}
		});
		// The float is hidden once pay() returns; each outcome callback above shows it again.
		this.this$0.hideFloat(this.val$activity);
	}
}
