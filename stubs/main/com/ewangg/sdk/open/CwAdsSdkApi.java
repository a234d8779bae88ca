/* Stand-in for the cw ads SDK: it keeps the ads app it was given and shows no ads; the exit popup closes at once. */
package com.ewangg.sdk.open;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class CwAdsSdkApi {

    private static final String TAG = "CwAdsSdkApi";

    private static long appId;
    private static String appKey;

    public static void init(Context ctx, long id, String key, String appVersion, boolean debug) {
        appId = id;
        appKey = key;
        Log.i(TAG, "init ads app " + id + " version " + appVersion);
    }

    /** The popup the SDK would show on exit: none here, the listener hears it closed. */
    public static void showPopup(Activity activity, CallbackListener listener) {
        Log.i(TAG, "showPopup for ads app " + appId + (appKey == null ? " (not initialised)" : ""));
        if (listener != null) {
            listener.callback(0, "closed");
        }
    }
}
