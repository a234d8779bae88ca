/* Stand-in for the MobileAppTracking SDK's tracker: it logs the events it is given, sends nothing. */
package com.mobileapptracker;

import android.content.Context;
import android.util.Log;

public class MobileAppTracker {
    private static final String TAG = "MobileAppTracker";
    private final String advertiserId;
    private boolean debug;

    public MobileAppTracker(Context context, String advertiserId, String conversionKey) {
        this.advertiserId = advertiserId;
    }

    public void setAllowDuplicates(boolean allow) {
    }

    public void setDebugMode(boolean debug) {
        this.debug = debug;
    }

    /**
     * The listener is dropped here and never called, whereas the MobileAppTracking SDK passes it
     * the server's responses.
     */
    public void setMATResponse(MATResponse response) {
    }

    public void setEventReferrer(String referrer) {
        log("referrer " + referrer);
    }

    public void trackAction(String event) {
        log("action " + event);
    }

    public void trackAction(String event, double revenue, String currency) {
        log("action " + event + " " + revenue + " " + currency);
    }

    public void trackInstall(Context context) {
        log("install " + context.getPackageName());
    }

    private void log(String event) {
        if (debug) {
            Log.d(TAG, advertiserId + ": " + event);
        }
    }
}
