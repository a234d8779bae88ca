/* Stand-in for Beldelin's wrapper of a third-party event tracker (the tracker SDK is not here): tracks nothing. */
package com.beldelin.platform.android.tracker.party;

import android.content.Context;

public final class PartySdk {

    private PartySdk() {
    }

    public static void event(int eventId) {
    }

    public static void event(String eventName) {
    }

    public static void payment(String orderId, float amount, String currency, int type) {
    }

    public static void setDebugMode(boolean on) {
    }

    public static void setOptionalParam(String name, String value) {
    }

    public static void start(Context context, int appId, String appKey) {
    }
}
