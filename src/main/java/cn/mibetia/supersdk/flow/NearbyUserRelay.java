package cn.mibetia.supersdk.flow;

import android.app.Activity;
import android.content.Context;

import cn.mibetia.supersdk.open.SuperNearbyUserListener;

/**
 * Relays the close-view event to the game listener on the UI thread. The context must be an
 * Activity, and with a null listener the event is dropped.
 */
class NearbyUserRelay implements SuperNearbyUserListener {

    final SdkCore this$0;

    private final SuperNearbyUserListener val$listener;

    private final Context val$context;

    NearbyUserRelay(final SdkCore sdkCore, final SuperNearbyUserListener listener, final Context context) {
        this.this$0 = sdkCore;
        this.val$listener = listener;
        this.val$context = context;
    }

    @Override
	public void onCloseView() {
        if (this.val$listener != null) {
            final Activity activity = (Activity) this.val$context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NearbyUserRelay.this.val$listener.onCloseView();
                }
            });
        }
    }
}
