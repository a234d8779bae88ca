/*
 * Stores bitmaps as lossless PNG files in one directory, with file names reduced to a fixed
 * character set from any string, such as an image address.
 */
package com.cw.platform.config;

import android.graphics.Bitmap;

import com.cw.platform.util.GlobalConfig;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片保存到sd卡上的应用目录
 */
public class BitmapCache {

    public static final String DIR = GlobalConfig.appDir + "/image";

    /**
     * 以名字(或图片地址)保存为png文件, 返回文件; 失败时返回null
     */
    public File save(Bitmap bitmap, String name) {
        if (bitmap == null || name == null) {
            return null;
        }
        File dir = new File(DIR);
        File file = new File(dir, name.replaceAll("[^A-Za-z0-9._-]", "_"));
        try {
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
