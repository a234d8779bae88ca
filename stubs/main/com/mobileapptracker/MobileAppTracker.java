/* Stand-in for the MobileAppTracker attribution SDK: tracks nothing and sends nothing. */
package com.mobileapptracker;

import android.content.Context;

public class MobileAppTracker {

    public MobileAppTracker(Context context, String advertiserId, String conversionKey) {
    }

    public void setAllowDuplicates(boolean allow) {
    }

    public void setDebugMode(boolean debug) {
    }

    public void setMATResponse(MATResponse response) {
    }

    public void setEventReferrer(String referrer) {
    }

    public void trackAction(String eventName) {
    }

    public void trackAction(String eventName, double revenue, String currency) {
    }

    public void trackInstall(Context context) {
    }
}
