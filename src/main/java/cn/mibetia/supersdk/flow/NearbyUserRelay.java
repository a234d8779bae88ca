/*
 * Wraps the game's nearby-user listener so that its close callback runs on the UI thread. It holds
 * a plain Context and casts it only when an event arrives.
 */
package cn.mibetia.supersdk.flow;

import android.app.Activity;
import android.content.Context;

import cn.mibetia.supersdk.open.SuperNearbyUserListener;

/**
 * Relays the close-view event to the game listener on the UI thread. The context must be an
 * Activity, and with a null listener the event is dropped.
 */
class NearbyUserRelay implements SuperNearbyUserListener {

    final SdkCore sdkCore;

    private final SuperNearbyUserListener listener;

    private final Context context;

    NearbyUserRelay(final SdkCore sdkCore, final SuperNearbyUserListener listener, final Context context) {
        this.sdkCore = sdkCore;
        this.listener = listener;
        this.context = context;
    }

    @Override
	public void onCloseView() {
        if (this.listener != null) {
            // The cast happens only when a listener is present, so a non-Activity context throws
            // ClassCastException here rather than at construction.
            final Activity activity = (Activity) this.context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NearbyUserRelay.this.listener.onCloseView();
                }
            });
        }
    }
}
