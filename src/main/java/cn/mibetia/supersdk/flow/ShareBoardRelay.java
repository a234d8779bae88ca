/*
 * SdkCore wraps the game's share listener in this before handing it to the channel's
 * enterShareBoardView. The channel may then report from any thread while the game still hears on
 * the UI thread. All three callbacks do the same steps: check the listener, cast the context, post
 * the call.
 */
package cn.mibetia.supersdk.flow;

import android.app.Activity;
import android.content.Context;

import cn.mibetia.supersdk.open.SuperShareListener;

/**
 * Relays share results to the game listener on the UI thread. The context must be an Activity,
 * since each callback casts it. A null listener drops every event, and messages pass through
 * unchanged.
 */
class ShareBoardRelay implements SuperShareListener {

    final SdkCore sdkCore;

    private final SuperShareListener listener;

    private final Context context;

    ShareBoardRelay(final SdkCore sdkCore, final SuperShareListener listener, final Context context) {
        this.sdkCore = sdkCore;
        this.listener = listener;
        this.context = context;
    }

    @Override
	public void onSuccess() {
        if (this.listener != null) {
            // The cast happens on every event, so a context that is not an Activity fails only
            // when the channel reports, not at construction.
            final Activity activity = (Activity) this.context;
            // Runs at once when already on the UI thread; otherwise it is queued and runs after
            // this method returns.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareBoardRelay.this.listener.onSuccess();
                }
            });
        }
    }

    @Override
	public void onFail(final String msg) {
        if (this.listener != null) {
            final Activity activity = (Activity) this.context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareBoardRelay.this.listener.onFail(msg);
                }
            });
        }
    }

    @Override
	public void onCancel() {
        // Cancel is passed on as its own callback rather than as a failure, so the game can tell
        // the two apart.
        if (this.listener != null) {
            final Activity activity = (Activity) this.context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareBoardRelay.this.listener.onCancel();
                }
            });
        }
    }
}
