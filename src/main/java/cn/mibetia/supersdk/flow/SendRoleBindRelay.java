/*
 * SdkCore.sendRoleBindData passes this to the server request; it turns the server's response or
 * error into the game listener's onSuccess or onFail.
 */
package cn.mibetia.supersdk.flow;

import android.app.Activity;
import android.content.Context;

import cn.mibetia.supersdk.callback.ResponseListener;
import cn.mibetia.supersdk.open.SuperSendRoleBindDataListener;

import com.cw.platform.response2.BaseResponse2;

/**
 * Reports the result of sending role bind data. The context must be an Activity, and any response
 * counts as success without its content being read.
 */
class SendRoleBindRelay implements ResponseListener {

    final SdkCore sdkCore;

    private final SuperSendRoleBindDataListener listener;

    private final Context context;

    SendRoleBindRelay(final SdkCore sdkCore, final SuperSendRoleBindDataListener listener, final Context context) {
        this.sdkCore = sdkCore;
        this.listener = listener;
        this.context = context;
    }

    @Override
	public void onResponse(final BaseResponse2 response) {
        // Checked when the response arrives; a null listener drops the result.
        if (this.listener != null) {
            final Activity activity = (Activity) this.context;
            // runOnUiThread runs the task at once when already on the UI thread and queues it
            // otherwise, so onSuccess may come after this method returns.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SendRoleBindRelay.this.listener.onSuccess();
                }
            });
        }
    }

    @Override
	public void onError(final int errorCode, final String msg) {
        // The error code is dropped, and only the message reaches the game.
        if (this.listener != null) {
            final Activity activity = (Activity) this.context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SendRoleBindRelay.this.listener.onFail(msg);
                }
            });
        }
    }
}
