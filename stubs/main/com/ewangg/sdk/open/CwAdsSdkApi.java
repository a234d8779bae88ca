// Stand-in for the ads SDK's entry point (com.ewangg.sdk.open): keeps what init was given; showPopup shows no ad and calls back at once.
package com.ewangg.sdk.open;

import android.app.Activity;
import android.content.Context;

public final class CwAdsSdkApi {

    private static long adsId;

    private CwAdsSdkApi() {
    }

    public static void init(Context context, long id, String key, String appVersionName, boolean debug) {
        adsId = id;
    }

    /** Code 0 with no ad: no ads server stands behind this stand-in. */
    public static void showPopup(Activity activity, CallbackListener listener) {
        if (listener != null) {
            listener.callback(0, adsId == 0 ? "ads not initialized" : "no ad");
        }
    }
}
