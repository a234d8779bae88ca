/*
 * Single manifest receiver that fans each broadcast out: first to every receiver class named as a
 * key in its own manifest meta-data, then to handlers chosen by action. An install-referrer
 * broadcast stores its referrer in a static field that getReferrer returns. Amazon purchase
 * notifications are relayed to a receiver loaded by name, and package-added broadcasts complete
 * downloads. Two more actions call into UserService. Reflection failures are swallowed, so a
 * missing optional class never stops the later handlers.
 */
package com.beldelin.platform.android;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Method;

public class BeldelinReceiver extends BroadcastReceiver {
    /**
     * Last non-empty referrer seen in this process. It is empty until an install-referrer
     * broadcast arrives, and it is lost when the process restarts.
     */
    private static String referrer = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context != null && intent != null) {
            String action = intent.getAction();

            Bundle bundle = new Bundle();
            try {
                ComponentName cn = new ComponentName(context, BeldelinReceiver.class);
                // Reads this receiver's own manifest meta-data. A NameNotFoundException leaves the
                // bundle empty, so forwarding is skipped.
                ActivityInfo activityInfo = context.getPackageManager().getReceiverInfo(cn, PackageManager.GET_META_DATA);
                if (activityInfo.metaData != null) {
                    bundle.putAll(activityInfo.metaData);
                }
            } catch (PackageManager.NameNotFoundException e1) {}

            // Forward the broadcast to every receiver class listed in this receiver's meta-data
            if (!bundle.isEmpty()) {
                for (String recvcls : bundle.keySet()) {
                    try {
                        // Each key must name a BroadcastReceiver subclass with an accessible
                        // no-argument constructor. Meta-data values are ignored. Any failure skips
                        // only that key.
                        Class<?> clazz = Class.forName(recvcls);
                        BroadcastReceiver recv = (BroadcastReceiver) clazz.newInstance();
                        recv.onReceive(context, intent);
                        Log.i("BeldelinReceiver", "Call " + recvcls);
                    } catch (Exception e) {
                    }
                }
            }

            if ("com.android.vending.INSTALL_REFERRER".equals(action) && intent.hasExtra("referrer")) {
                Bundle extras = intent.getExtras();
                String value = extras.getString("referrer");
                Log.i("BeldelinReceiver", "Referrer is: " + value);
                // A null or empty referrer never overwrites one stored earlier.
                if (value != null && !value.equals("")) {
                    referrer = value;
                }
            }
            if ("com.amazon.inapp.purchasing.NOTIFY".equals(action)) {
                Log.i("BeldelinReceiver", "The Action of amazon inapp purchasing relaying");
                try {
                    Class<?> clazz = Class.forName("com.amazon.inapp.purchasing.ResponseReceiver");
                    BroadcastReceiver recv = (BroadcastReceiver)clazz.newInstance();
                    recv.onReceive(context, intent);
                    Log.i("BeldelinReceiver", "The Action of amazon inapp purchasing relayed");
                } catch (Exception e) {
                }
            }

            if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
                Uri data = intent.getData();
                Log.i("BeldelinReceiver", "" + data);
                if (data != null) {
                    // The installed package URI goes to the download manager and, if the class can
                    // be loaded, to DownloadHelper.setupComplete, which is invoked reflectively as
                    // a static method.
                    BeldelinDownloadManager.setupComplete(context, data);
                    try {
                        Class<?> clazz = Class.forName("com.beldelin.platform.android.floatbutton.DownloadHelper");
                        Method m = clazz.getDeclaredMethod("setupComplete", new Class[]{Context.class, Uri.class});
                        m.invoke(clazz, context, data);
                    } catch (Exception e) {
                    }
                }
            }

            if ("com.beldelin.platform.android.UserService.GetMsg".equals(action)) {
                Log.i("BeldelinReceiver", "UserService GetMsg");
                UserService.INSTANCE.fetchMessages(context);
            }

            if ("android.intent.action.BOOT_COMPLETED".equals(action)) {
                UserService.INSTANCE.onBootCompleted(context);
            }
        }
    }

    /**
     * Returns the stored referrer, or an empty string if none has been recorded in this process.
     */
    public static String getReferrer(Context context) {
        return referrer;
    }

}
