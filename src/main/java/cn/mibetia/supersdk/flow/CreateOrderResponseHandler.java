package cn.mibetia.supersdk.flow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import app.network.ErrorCodes;

import cn.mibetia.supersdk.callback.ResponseListener;
import cn.mibetia.supersdk.open.SuperPayListener;
import cn.mibetia.supersdk.openinternal.ResponseOrder;

import com.cw.platform.response2.BaseResponse2;

/**
 * Handles the order-creation response. It clears the progress and the paying flag, then hands the
 * order to the handler or reports the error.
 */
class CreateOrderResponseHandler implements ResponseListener {

    final SdkCore this$0;

    private final Handler val$handler;

    private final Activity val$activity;

    private final SuperPayListener val$listener;

    CreateOrderResponseHandler(final SdkCore sdkCore, final Handler handler, final Activity activity, final SuperPayListener listener) {
        this.this$0 = sdkCore;
        this.val$handler = handler;
        this.val$activity = activity;
        this.val$listener = listener;
    }

    @Override
	public void onResponse(final BaseResponse2 response) {
        this.this$0.dismissProgress();
		SdkCore.setPaying(this.this$0, false);
		// A response of another type ends the flow without any callback to the listener.
		if (response instanceof ResponseOrder) {
			final ResponseOrder order = (ResponseOrder) response;
			final Message msg = this.val$handler.obtainMessage();
			msg.what = 0;
			msg.obj = order;
			this.val$handler.sendMessage(msg);
		}
	}

	@Override
	public void onError(final int errorCode, final String msg) {
		this.this$0.dismissProgress();
		SdkCore.setPaying(this.this$0, false);
		// Error 1008 first shows an alert with the server message; the listener hears of the
		// failure only after the user presses OK.
		if (errorCode == 1008) {
			this.val$activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CreateOrderResponseHandler.this.this$0.dismissProgress();
					new AlertDialog.Builder(CreateOrderResponseHandler.this.val$activity).setTitle("提示")
							.setMessage(msg)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(final DialogInterface dialog, final int which) {
									if (CreateOrderResponseHandler.this.val$listener != null) {
										CreateOrderResponseHandler.this.val$activity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// The listener gets the message mapped from the
												// error code, not the server's msg.
												CreateOrderResponseHandler.this.val$listener.onFail(ErrorCodes.getErrorMessage(errorCode));
											}
										});
									}
								}
							}).show();
				}
			});
		} else if (this.val$listener != null) {
			this.val$activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CreateOrderResponseHandler.this.val$listener.onFail(ErrorCodes.getErrorMessage(errorCode));
				}
			});
		}
	}
}
