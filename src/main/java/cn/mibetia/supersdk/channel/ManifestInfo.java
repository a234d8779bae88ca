/*
 * Single static lookup that loads the package's meta-data again on every call; nothing is cached.
 */
package cn.mibetia.supersdk.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's meta-data as text: android:value="true" reads as "true", whatever type
 * the manifest gave it. A missing key reads as null.
 */
public class ManifestInfo {

    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A key present with a null value passes this check and reads as the text "null"
            // through String.valueOf.
            if (metaData == null || !metaData.containsKey(key)) {
                return null;
            }
            // Numbers and booleans become their string form, for example an integer 5 reads as
            // "5".
            return String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
