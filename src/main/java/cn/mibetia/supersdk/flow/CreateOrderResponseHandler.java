/*
 * Answers the order-creation request. A successful order is posted as a Message with what 0 to the
 * Handler given at construction; OrderPayHandler is such a Handler and starts the channel pay from
 * it. Both paths first reset the core's progress and paying state so a new payment can start.
 * Errors reach the game listener as onFail on the UI thread.
 */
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

    final SdkCore sdkCore;

    private final Handler handler;

    private final Activity activity;

    private final SuperPayListener listener;

    CreateOrderResponseHandler(final SdkCore sdkCore, final Handler handler, final Activity activity, final SuperPayListener listener) {
        this.sdkCore = sdkCore;
        this.handler = handler;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
	public void onResponse(final BaseResponse2 response) {
        // Progress and the paying flag are reset before the type check, so even an unexpected
        // reply type unblocks the next payment.
        this.sdkCore.dismissProgress();
		SdkCore.setPaying(this.sdkCore, false);
		// A response of another type ends the flow without any callback to the listener.
		if (response instanceof ResponseOrder) {
			final ResponseOrder order = (ResponseOrder) response;
			final Message msg = this.handler.obtainMessage();
			// what 0 is the only code set here; obj carries the order, which the receiving handler
			// casts back.
			msg.what = 0;
			msg.obj = order;
			this.handler.sendMessage(msg);
		}
	}

	@Override
	public void onError(final int errorCode, final String msg) {
		// As in onResponse, state is reset first so a failed order never leaves paying set.
		this.sdkCore.dismissProgress();
		SdkCore.setPaying(this.sdkCore, false);
		// Error 1008 first shows an alert with the server message; the listener hears of the
		// failure only after the user presses OK.
		if (errorCode == 1008) {
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Progress is dismissed a second time, now on the UI thread, before the alert
					// is built.
					CreateOrderResponseHandler.this.sdkCore.dismissProgress();
					new AlertDialog.Builder(CreateOrderResponseHandler.this.activity).setTitle("提示")
							.setMessage(msg)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(final DialogInterface dialog, final int which) {
									if (CreateOrderResponseHandler.this.listener != null) {
										CreateOrderResponseHandler.this.activity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// The listener gets the message mapped from the
												// error code, not the server's msg.
												CreateOrderResponseHandler.this.listener.onFail(ErrorCodes.getErrorMessage(errorCode));
											}
										});
									}
								}
							}).show();
				}
			});
		} else if (this.listener != null) {
			// Any other error code fails at once without a dialog, with the message mapped through
			// ErrorCodes in the same way.
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CreateOrderResponseHandler.this.listener.onFail(ErrorCodes.getErrorMessage(errorCode));
				}
			});
		}
	}
}
