package cn.mibetia.supersdk.flow;

import android.app.Activity;

import cn.mibetia.supersdk.open.SuperLogoutListener;

/**
 * Forwards logout events to the game listener on the activity's UI thread. With a null listener
 * both events are dropped.
 */
class LogoutRelay implements SuperLogoutListener {

    final SdkCore this$0;

    private final SuperLogoutListener val$listener;

    private final Activity val$activity;

    LogoutRelay(final SdkCore sdkCore, final SuperLogoutListener listener, final Activity activity) {
        this.this$0 = sdkCore;
        this.val$listener = listener;
        this.val$activity = activity;
    }

    @Override
	public void onGamePopExitDialog() {
        if (this.val$listener != null) {
            this.val$activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogoutRelay.this.val$listener.onGamePopExitDialog();
                }
            });
        }
    }

    @Override
	public void onGameExit() {
        if (this.val$listener != null) {
            this.val$activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogoutRelay.this.val$listener.onGameExit();
                }
            });
        }
    }
}
