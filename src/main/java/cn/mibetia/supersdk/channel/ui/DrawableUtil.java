/*
 * Static helper; try-with-resources closes the asset stream whether decoding succeeds or not.
 */
package cn.mibetia.supersdk.channel.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a drawable from the app's assets, or gives null when the file is not there.
 */
public class DrawableUtil {

    public static Drawable getDrawable(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return Drawable.createFromStream(in, assetPath);
        } catch (IOException e) {
            // Only a failed open or close lands here. Drawable.createFromStream can itself return
            // null for data it cannot decode, so callers get null in both cases.
            Logger.w(Logger.TAG, "no asset " + assetPath);
            return null;
        }
    }
}
