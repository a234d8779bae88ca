/* Stand-in for Beldelin's Google Analytics wrapper (the analytics SDK is not here): tracks nothing. */
package com.beldelin.platform.android.tracker.google;

import android.app.Activity;

public final class GoogleAnalyticsSdk {

    private GoogleAnalyticsSdk() {
    }

    public static void activityStart(Activity activity) {
    }

    public static void activityStop(Activity activity) {
    }
}
