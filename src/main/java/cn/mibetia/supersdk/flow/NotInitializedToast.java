/*
 * A Runnable, so it can be handed to runOnUiThread; run only builds and shows the toast and
 * changes no SDK state.
 */
package cn.mibetia.supersdk.flow;

import android.app.Activity;
import android.widget.Toast;

/**
 * Runnable that shows a toast telling the user to initialise the SDK successfully first.
 */
class NotInitializedToast implements Runnable {

    final SdkCore sdkCore;

    private final Activity activity;

    NotInitializedToast(final SdkCore sdkCore, final Activity activity) {
        this.sdkCore = sdkCore;
        this.activity = activity;
    }

    @Override
	public void run() {
        Toast.makeText(this.activity, "Sdk尚未初始化成功，请先初始化SDK！", Integer.MAX_VALUE).show();
    }
}
