/*
 * Thin relay: each logout event is re-posted through runOnUiThread so the game handles it on the
 * activity's UI thread, whichever thread calls in. It keeps no state of its own and changes none
 * of the core's.
 */
package cn.mibetia.supersdk.flow;

import android.app.Activity;

import cn.mibetia.supersdk.open.SuperLogoutListener;

/**
 * Forwards logout events to the game listener on the activity's UI thread. With a null listener
 * both events are dropped.
 */
class LogoutRelay implements SuperLogoutListener {

    final SdkCore sdkCore;

    private final SuperLogoutListener listener;

    private final Activity activity;

    LogoutRelay(final SdkCore sdkCore, final SuperLogoutListener listener, final Activity activity) {
        this.sdkCore = sdkCore;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
	public void onGamePopExitDialog() {
        // Only tells the game it may show its exit dialog; the relay itself shows nothing.
        if (this.listener != null) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogoutRelay.this.listener.onGamePopExitDialog();
                }
            });
        }
    }

    @Override
	public void onGameExit() {
        if (this.listener != null) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogoutRelay.this.listener.onGameExit();
                }
            });
        }
    }
}
