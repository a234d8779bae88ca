/* Stand-in for Beldelin's Google Analytics wrapper (the analytics SDK is not here): logs the activity starts and stops. */
package com.beldelin.platform.android.tracker.google;

import android.app.Activity;
import android.util.Log;

public class GoogleAnalyticsSdk {
    public static void activityStart(Activity activity) {
        Log.d("GoogleAnalyticsSdk", "start " + activity.getLocalClassName());
    }

    public static void activityStop(Activity activity) {
        Log.d("GoogleAnalyticsSdk", "stop " + activity.getLocalClassName());
    }
}
