/*
 * Collects device and app facts as plain strings. Most of these calls are guarded, so a missing
 * permission, service or value yields "" or false instead of an exception. getDeviceID is the only
 * stateful one: when ANDROID_ID can't be read, it falls back to an identifier kept in
 * SettingsStore and creates that identifier on first use, so later calls return the same value.
 */
package com.cw.platform.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceUtil {

    private static final String DEVICE_CODE = "device_code";

    /**
     * 设备码: ANDROID_ID, 没有时生成一个并保存
     */
    public static String getDeviceID(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            // 取不到时使用保存的设备码
        }
        // isEmpty also counts a whitespace-only value as missing, so a blank ANDROID_ID triggers
        // the fallback too.
        if (StringUtil.isEmpty(id)) {
            SettingsStore store = SettingsStore.getInstance(context);
            id = store.getString(DEVICE_CODE);
            if (StringUtil.isEmpty(id)) {
                // A random UUID with the dashes removed, 32 hex characters, is stored under
                // DEVICE_CODE so this branch reads it back on the next call.
                id = UUID.randomUUID().toString().replace("-", "");
                store.saveString(DEVICE_CODE, id);
            }
        }
        return id;
    }

    public static String getIMEI(Context context) {
        try {
            // getDeviceId may throw SecurityException when the phone-state permission is not
            // granted; the catch turns that into "".
            String imei = telephony(context).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIMSI(Context context) {
        try {
            String imsi = telephony(context).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        try {
            // The application context is used for the Wi-Fi service so that the service does not
            // hold on to an Activity.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean hasSimCard(Context context) {
        try {
            // Only SIM_STATE_READY counts, so an absent, locked or unknown SIM gives false.
            return telephony(context).getSimState() == TelephonyManager.SIM_STATE_READY;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 分辨率 "宽x高"
     */
    public static String getResolution(Context context) {
        // Gives, for example, "1080x1920". The numbers come from the current display metrics, so
        // they follow the current orientation.
        return getWidth(context) + "x" + getHeight(context);
    }

    public static int getWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static String getPlatType() {
        return "android";
    }

    public static String getLocalLanguage() {
        Locale locale = Locale.getDefault();
        // Gives, for example, "zh_CN". With no country set, the result ends in an underscore, as
        // in "en_".
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null when the manifest sets none, so null is turned into "".
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 处理网页链接的默认浏览器, 没有时返回null
     */
    public static ActivityInfo resolveBrowser(Context context) {
        // A bare http URI is enough for the system to pick the activity that handles web links.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        // MATCH_DEFAULT_ONLY limits matches to activities that declare CATEGORY_DEFAULT, as
        // startActivity would.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info == null ? null : info.activityInfo;
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
