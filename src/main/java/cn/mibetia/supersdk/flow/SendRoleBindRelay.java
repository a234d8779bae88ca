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

    final SdkCore this$0;

    private final SuperSendRoleBindDataListener val$listener;

    private final Context val$context;

    SendRoleBindRelay(final SdkCore sdkCore, final SuperSendRoleBindDataListener listener, final Context context) {
        this.this$0 = sdkCore;
        this.val$listener = listener;
        this.val$context = context;
    }

    @Override
	public void onResponse(final BaseResponse2 response) {
        if (this.val$listener != null) {
            final Activity activity = (Activity) this.val$context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SendRoleBindRelay.this.val$listener.onSuccess();
                }
            });
        }
    }

    @Override
	public void onError(final int errorCode, final String msg) {
        if (this.val$listener != null) {
            final Activity activity = (Activity) this.val$context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SendRoleBindRelay.this.val$listener.onFail(msg);
                }
            });
        }
    }
}
