package cn.mibetia.supersdk.flow;

import android.app.Activity;
import android.content.Context;

import cn.mibetia.supersdk.open.SuperShareListener;

/**
 * Relays share results to the game listener on the UI thread. The context must be an Activity,
 * since each callback casts it. A null listener drops every event, and messages pass through
 * unchanged.
 */
class ShareShakeRelay implements SuperShareListener {

    final SdkCore this$0;

    private final SuperShareListener val$listener;

    private final Context val$context;

    ShareShakeRelay(final SdkCore sdkCore, final SuperShareListener listener, final Context context) {
        this.this$0 = sdkCore;
        this.val$listener = listener;
        this.val$context = context;
    }

    @Override
	public void onSuccess() {
        if (this.val$listener != null) {
            final Activity activity = (Activity) this.val$context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareShakeRelay.this.val$listener.onSuccess();
                }
            });
        }
    }

    @Override
	public void onFail(final String msg) {
        if (this.val$listener != null) {
            final Activity activity = (Activity) this.val$context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareShakeRelay.this.val$listener.onFail(msg);
                }
            });
        }
    }

    @Override
	public void onCancel() {
        if (this.val$listener != null) {
            final Activity activity = (Activity) this.val$context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareShakeRelay.this.val$listener.onCancel();
                }
            });
        }
    }
}
