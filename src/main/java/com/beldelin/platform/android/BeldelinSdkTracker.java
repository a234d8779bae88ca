/*
 * Two groups of methods. Thin static pass-throughs forward to the Google Analytics, MAT and Party
 * SDK wrappers. Two HTTP reporters, beldelinRegistTracker and beldelinStartTracker, send app and
 * device details to regist.php and start.php under Beldelin.landingPageUrl. The reporters share a
 * lazily created cached thread pool and a SharedPreferences file named after this class. A
 * confirmed reply from either reporter stores tracker_uuid there, and the start report sends
 * first_start as 1 until that has happened. On failure each reporter calls itself again with times
 * plus one, and it does nothing once times reaches 3.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.beldelin.platform.android.tracker.google.GoogleAnalyticsSdk;
import com.beldelin.platform.android.tracker.mat.MATSdk;
import com.beldelin.platform.android.tracker.party.PartySdk;
import com.mobileapptracker.MATResponse;
import com.mobileapptracker.MobileAppTracker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class BeldelinSdkTracker
{
    /**
     * Created on first use by either reporter and shared by both, so a report and its retries run
     * on pool threads rather than the caller's.
     */
    private static ExecutorService cachedThreadPool = null;

    public static final void GoogleAnalyticsActivityStart(Activity activity) {
        GoogleAnalyticsSdk.activityStart(activity);
    }

    public static final void GoogleAnalyticsActivityStop(Activity activity) {
        GoogleAnalyticsSdk.activityStop(activity);
    }

    public static final void MATactivityStart(Activity activity) {
        MATSdk.activityStart(activity);
    }

    /**
     * Returns the tracker built by MATSdk unchanged.
     */
    public static final MobileAppTracker MATnewTracker(Context context, String advertiserId, String conversionKey, boolean debugMode) {
        return MATSdk.newTracker(context, advertiserId, conversionKey, debugMode);
    }

    public static final void MATsetMATResponse(MATResponse matResponse) {
        MATSdk.setMATResponse(matResponse);
    }

    public static final void MATtrackAction(String eventName) {
        MATSdk.trackAction(eventName);
    }

    public static final void MATtrackInstall(Context context) {
        MATSdk.trackInstall(context);
    }

    public static final void MATtrackPurchase(Double price, String currency) {
        MATSdk.trackPurchase(price, currency);
    }

    public static final void MATtrackRegist() {
        MATSdk.trackRegist();
    }

    public static final void beldelinRegistTracker(final Context context, final String logType, final int times) {
        // The register report needs a logged-in user entity, a non-empty landing URL and times
        // below 3. Example: a call started with times 0 allows attempts at 0, 1 and 2. A failure
        // at 2 calls again with 3, which returns here at once.
        if (Beldelin.BELDELIN_USER_ENTITY != null && !"".equals(Beldelin.landingPageUrl) && times < 3) {
            if (cachedThreadPool == null) {
                cachedThreadPool = Executors.newCachedThreadPool();
            }
            // The network request runs on a pool thread, so this method returns at once. Success,
            // failure and retry are all handled on that thread.
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run()
                {
                    try {
                        Bundle parameters = new Bundle();
                        // Request parameter names are fixed. plat_id takes Beldelin.pendingNotice,
                        // and u1 and u2 take the channel id and channel name.
                        parameters.putString("plat_id", Beldelin.pendingNotice);
                        parameters.putString("u1", Beldelin.channelId);
                        parameters.putString("u2", Beldelin.channelName);
                        parameters.putString("product_id", Beldelin.PRODUCT_ID);
                        parameters.putString("package_name", context.getPackageName());
                        parameters.putString("product_version", BeldelinUtil.getApplicationVersion(context));
                        parameters.putString("user_id", Beldelin.BELDELIN_USER_ENTITY.getUserId());
                        parameters.putString("user_name", Beldelin.BELDELIN_USER_ENTITY.getUname());
                        // idfa is always sent as an empty string.
                        parameters.putString("idfa", "");
                        parameters.putString("mac", BeldelinUtil.getLocalMacAddress(context));
                        parameters.putString("openudid", Beldelin.getOpenUDID(context));
                        parameters.putString("aid", BeldelinUtil.getLocalAndroidId(context));
                        parameters.putString("imei", BeldelinUtil.getLocalDeviceId(context));
                        parameters.putString("gaid", BeldelinUtil.getGoogleAdvertisingId(context));
                        parameters.putString("os", "android");
                        parameters.putString("type", Build.BRAND);
                        parameters.putString("model", Build.MODEL);
                        parameters.putString("version", Build.VERSION.RELEASE);
                        // Resolution is the display width and height in pixels joined by x, e.g.
                        // 1080x1920.
                        parameters.putString("resolution", new StringBuilder(String.valueOf(context.getResources().getDisplayMetrics().widthPixels)).append("x").append(context.getResources().getDisplayMetrics().heightPixels).toString());
                        parameters.putString("networking", BeldelinUtil.getLocalNetwordTypeName(context));
                        parameters.putString("operator", BeldelinUtil.getLocalSimOperator(context));
                        parameters.putString("log_type", logType);
                        parameters.putString("times", new StringBuilder(String.valueOf(times)).toString());
                        // landingPageUrl is joined directly to the script name with no separator,
                        // so a base ending in /track/ gives /track/regist.php.
                        JSONObject preJson = BeldelinUtil.parseJson(BeldelinUtil.openUrl(new StringBuilder(String.valueOf(Beldelin.landingPageUrl)).append("regist.php").toString(), "GET", parameters, ""));
                        if (preJson.has("retcode") && preJson.optInt("retcode") == 0) {
                            // Success is stored under tracker_uuid. beldelinStartTracker reads its
                            // presence to decide first_start.
                            context.getSharedPreferences(BeldelinSdkTracker.class.getName(), 0).edit().putString("tracker_uuid", Beldelin.getOpenUDID(context)).commit();
                        }
                        // Retry up to three times while the server does not confirm
                        if (times < 3 && (preJson == null || !preJson.has("retcode") || preJson.optInt("retcode") != 0)) {
                            BeldelinSdkTracker.beldelinRegistTracker(context, logType, times + 1);
                        }
                    } catch (Exception e1) {
                        // An exception from a parameter lookup, the request or parsing retries
                        // under the same bound, and only then is its message logged.
                        if (times < 3) {
                            BeldelinSdkTracker.beldelinRegistTracker(context, logType, times + 1);
                        }
                        BeldelinUtil.logd(BeldelinSdkTracker.class.getName(), ":beldelinRegistTracker:" + e1.getMessage());
                    }
                }
            });
        }
    }

    public static final void beldelinStartTracker(final Context context, final int times) {
        // Unlike the register report, start needs no logged-in user entity, only the landing URL
        // and the attempt bound.
        if (!"".equals(Beldelin.landingPageUrl) && times < 3) {
            if (cachedThreadPool == null) {
                cachedThreadPool = Executors.newCachedThreadPool();
            }
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run()
                {
                    try {
                        // Read before the request. first_start is 1 while no confirmed reply from
                        // either reporter has stored tracker_uuid, and 0 after one has.
                        boolean isNewUser = !context.getSharedPreferences(BeldelinSdkTracker.class.getName(), 0).contains("tracker_uuid");
                        Bundle parameters = new Bundle();
                        parameters.putString("plat_id", Beldelin.pendingNotice);
                        parameters.putString("u1", Beldelin.channelId);
                        parameters.putString("u2", Beldelin.channelName);
                        parameters.putString("product_id", Beldelin.PRODUCT_ID);
                        parameters.putString("package_name", context.getPackageName());
                        parameters.putString("product_version", BeldelinUtil.getApplicationVersion(context));
                        parameters.putString("idfa", "");
                        parameters.putString("mac", BeldelinUtil.getLocalMacAddress(context));
                        parameters.putString("openudid", Beldelin.getOpenUDID(context));
                        parameters.putString("aid", BeldelinUtil.getLocalAndroidId(context));
                        parameters.putString("imei", BeldelinUtil.getLocalDeviceId(context));
                        parameters.putString("gaid", BeldelinUtil.getGoogleAdvertisingId(context));
                        // time is Unix time in whole seconds, e.g. 5999 ms gives 5.
                        parameters.putString("time", new StringBuilder(String.valueOf(System.currentTimeMillis() / 1000)).toString());
                        parameters.putString("first_start", new StringBuilder(String.valueOf(isNewUser ? 1 : 0)).toString());
                        parameters.putString("os", "android");
                        parameters.putString("type", Build.BRAND);
                        parameters.putString("model", Build.MODEL);
                        parameters.putString("version", Build.VERSION.RELEASE);
                        parameters.putString("resolution", new StringBuilder(String.valueOf(context.getResources().getDisplayMetrics().widthPixels)).append("x").append(context.getResources().getDisplayMetrics().heightPixels).toString());
                        parameters.putString("networking", BeldelinUtil.getLocalNetwordTypeName(context));
                        parameters.putString("operator", BeldelinUtil.getLocalSimOperator(context));
                        parameters.putString("times", new StringBuilder(String.valueOf(times)).toString());
                        JSONObject preJson = BeldelinUtil.parseJson(BeldelinUtil.openUrl(new StringBuilder(String.valueOf(Beldelin.landingPageUrl)).append("start.php").toString(), "GET", parameters, ""));
                        // Because of the -1 fallback, a retcode that optInt cannot read as an int
                        // counts as failure.
                        if (preJson.has("retcode") && preJson.optInt("retcode", -1) == 0) {
                            context.getSharedPreferences(BeldelinSdkTracker.class.getName(), 0).edit().putString("tracker_uuid", Beldelin.getOpenUDID(context)).commit();
                        }
                        // Retry up to three times while the server does not confirm
                        if (times < 3 && (preJson == null || !preJson.has("retcode") || preJson.optInt("retcode", -1) != 0)) {
                            BeldelinSdkTracker.beldelinStartTracker(context, times + 1);
                        }
                    } catch (Exception e1) {
                        if (times < 3) {
                            // Same bound as the register report: a retry with times 3 returns
                            // without sending.
                            BeldelinSdkTracker.beldelinStartTracker(context, times + 1);
                        }
                        BeldelinUtil.logd(BeldelinSdkTracker.class.getName(), ":beldelinStartTracker:" + e1.getMessage());
                    }
                }
            });
        }
    }

    public static final void partyEvent(int eventId) {
        PartySdk.event(eventId);
    }

    /**
     * String overload. Both partyEvent overloads forward to PartySdk.event.
     */
    public static final void partyEvent(String eventName) {
        PartySdk.event(eventName);
    }

    /**
     * The order id, float amount, currency and type are passed to PartySdk unchanged.
     */
    public static final void partyPayment(String orderId, float amount, String currency, int type) {
        PartySdk.payment(orderId, amount, currency, type);
    }

    public static final void partySetDebugMode(boolean isOn) {
        PartySdk.setDebugMode(isOn);
    }

    public static final void partySetOptionalParam(String paramName, String paramValue) {
        PartySdk.setOptionalParam(paramName, paramValue);
    }

    public static final void partyStart(Context context, int appId, String appKey) {
        PartySdk.start(context, appId, appKey);
    }
}
