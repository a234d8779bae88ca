/*
 * Keeps a logged-in user's messages coming. init flags Beldelin as initialized, sets an hourly
 * inexact alarm that broadcasts ACTION_GET_MSG to BeldelinReceiver, and fetches messages at once.
 * fetchMessages sends the session identifiers with Beldelin.bindEmail as the request target, then
 * shows the content of each entry in the response's data array. The alarm is set again on boot and
 * cancelled in exit. Both build the same PendingIntent, so the cancel finds the alarm that
 * schedule set.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The signed-in user's service: after the first login it registers the device with the push
 * server (Beldelin.bindEmail) and fetches the user's messages every hour through the receiver's
 * GetMsg broadcast, showing each one.
 */
public enum UserService {
    INSTANCE;

    static final String ACTION_GET_MSG = "com.beldelin.platform.android.UserService.GetMsg";
    private static final long INTERVAL = AlarmManager.INTERVAL_HOUR;

    /** Runs once per session after a login: marks the SDK initialized and starts the messages. */
    public void init(Context context) {
        Beldelin.initialized = true;
        schedule(context);
        fetchMessages(context);
    }

    /** Asks the push server for the user's messages; nothing is sent before Beldelin is set up. */
    public void fetchMessages(final Context context) {
        if ("".equals(Beldelin.bindEmail) || !Beldelin.isLogin()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("pid", Beldelin.PRODUCT_ID);
        params.putString("uid", Beldelin.getUserId());
        params.putString("klsso", Beldelin.getKLSSO());
        params.putString("openudid", Beldelin.getOpenUDID(context));
        params.putString("package", context.getPackageName());
        Beldelin.asyncRequest(Beldelin.bindEmail, params, "GET", new Beldelin.RequestListener() {
            @Override
            public void onComplete(String response) {
                try {
                    JSONArray messages = BeldelinUtil.parseJson(response).optJSONArray("data");
                    // A response without a data array leaves messages null, so the loop shows
                    // nothing. An entry that is not an object makes getJSONObject throw; the catch
                    // logs it and the remaining entries are skipped.
                    for (int i = 0; messages != null && i < messages.length(); i++) {
                        JSONObject message = messages.getJSONObject(i);
                        BeldelinToastUtil.showMessage(context, message.optString("content"));
                    }
                } catch (Exception e) {
                    BeldelinUtil.logd("UserService", "fetchMessages: " + e.getMessage());
                }
            }

            @Override
            public void onFileNotFoundException(java.io.FileNotFoundException e) {
                BeldelinUtil.logd("UserService", "fetchMessages: " + e.getMessage());
            }

            @Override
            public void onIOException(java.io.IOException e) {
                BeldelinUtil.logd("UserService", "fetchMessages: " + e.getMessage());
            }

            @Override
            public void onMalformedURLException(java.net.MalformedURLException e) {
                BeldelinUtil.logd("UserService", "fetchMessages: " + e.getMessage());
            }
        });
    }

    /** Alarms do not survive a reboot: set the message alarm again. */
    public void onBootCompleted(Context context) {
        schedule(context);
    }

    /** Stops the messages; Beldelin shows no exit dialog of its own, so the game shows its own. */
    public void exit(Activity activity, Beldelin.ExitCallback callback) {
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        alarms.cancel(getMsgIntent(activity));
        callback.onNodialog();
    }

    private static void schedule(Context context) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device, and the first fire comes one interval from now, not at
        // once. The PendingIntent is the same on every call, so calling this again replaces the
        // alarm instead of adding a second one.
        alarms.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + INTERVAL, INTERVAL,
                getMsgIntent(context));
    }

    private static PendingIntent getMsgIntent(Context context) {
        Intent intent = new Intent(ACTION_GET_MSG).setClass(context, BeldelinReceiver.class);
        // Request code 0 and an identical intent give back the same PendingIntent on every call,
        // which cancel relies on. Newer Android releases require a mutability flag on it.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
                | PendingIntent.FLAG_IMMUTABLE);
    }
}
