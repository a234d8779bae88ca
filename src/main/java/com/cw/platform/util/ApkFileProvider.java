package com.cw.platform.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Hands a downloaded APK to the system installer as content://<package>.apkfiles/<absolute path>,
 * as an app that targets Android 7.0 or later may not hand out file:// links. It serves, read-only,
 * only files inside the app's own folders and the external storage.
 */
public class ApkFileProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(uri.getPath());
        try {
            String path = file.getCanonicalPath();
            for (File root : new File[] {getContext().getFilesDir(), getContext().getCacheDir(),
                    getContext().getExternalFilesDir(null), getContext().getExternalCacheDir(),
                    Environment.getExternalStorageDirectory()}) {
                if (root != null && path.startsWith(root.getCanonicalPath() + File.separator)) {
                    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                }
            }
        } catch (IOException e) {
            // a path that can't be resolved is not served
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public String getType(Uri uri) {
        return "application/vnd.android.package-archive";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
