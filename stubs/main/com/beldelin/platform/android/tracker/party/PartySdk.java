/* Stand-in for Beldelin's Party tracker wrapper (the tracker SDK is not here): logs the events it is given. */
package com.beldelin.platform.android.tracker.party;

import android.content.Context;
import android.util.Log;

public class PartySdk {
    private static final String TAG = "PartySdk";
    private static boolean debug;

    public static void start(Context context, int appId, String appKey) {
        log("start " + appId);
    }

    public static void setDebugMode(boolean on) {
        debug = on;
    }

    public static void setOptionalParam(String name, String value) {
        log("param " + name + "=" + value);
    }

    public static void event(int eventId) {
        log("event " + eventId);
    }

    public static void event(String eventName) {
        log("event " + eventName);
    }

    public static void payment(String orderId, float amount, String currency, int type) {
        log("payment " + orderId + " " + amount + " " + currency + " " + type);
    }

    private static void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
