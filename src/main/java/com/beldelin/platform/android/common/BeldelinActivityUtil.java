/*
 * Starts activities for the SDK without letting a failed launch reach the caller.
 */
package com.beldelin.platform.android.common;

import android.app.Activity;
import android.content.Intent;

import com.beldelin.platform.android.BeldelinUtil;

/** Starts the SDK's activities. */
public class BeldelinActivityUtil {
    /** Starts the activity; one that cannot be started is logged, not thrown. */
    public static void startActivity(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any exception is caught, not only ActivityNotFoundException, and the caller gets no
            // sign that nothing started.
            BeldelinUtil.logd("BeldelinActivityUtil", "startActivity: " + e);
        }
    }
}
