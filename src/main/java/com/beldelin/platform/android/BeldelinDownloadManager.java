/*
 * Downloads an APK on a background thread, hashing it as it goes, drops it when a given MD5
 * differs and otherwise hands it to ApkInstaller.install. The one shared instance keeps the
 * listener and toast switch from init and the package and file of the last start, which
 * setupComplete reads once a package is installed. Every state change goes through state, so the
 * toast and the listener get the same code and message.
 */
package com.beldelin.platform.android;

import android.content.Context;
import android.net.Uri;

import com.cw.platform.util.ApkInstaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Downloads a new version of the app, checks its md5 and opens the installer. The listener hears
 * each state: 0 started, 1 progress (percent), 2 downloaded, 3 installed, -1 failed.
 */
public class BeldelinDownloadManager {
    private static BeldelinDownloadManager instance;

    private boolean show;
    private Beldelin.DownloadListener listener;
    private String packageName;
    private File file;

    public static synchronized BeldelinDownloadManager getInstance() {
        if (instance == null) {
            instance = new BeldelinDownloadManager();
        }
        return instance;
    }

    /** show: toast the progress. The two other flags are passed false by every caller. */
    public BeldelinDownloadManager init(boolean show, boolean unused1, boolean unused2,
            Beldelin.DownloadListener listener) {
        this.show = show;
        this.listener = listener;
        return this;
    }

    public void start(final Context context, final String appName, String pkg, final String version,
            final String url, final String md5) {
        packageName = pkg;
        // Named from package and version, e.g. com.a.b and 1.2 give com.a.b_1.2.apk, in the
        // external cache or, when there is none, the internal cache.
        file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                pkg + "_" + version + ".apk");
        state(context, 0, appName);
        new Thread() {
            @Override
            public void run() {
                try {
                    URL source = new URL(url);
                    // This is -1 when the server sends no Content-Length; no progress is then
                    // reported, but the download still completes.
                    int length = source.openConnection().getContentLength();
                    InputStream in = source.openStream();
                    OutputStream out = new FileOutputStream(file);
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    byte[] buffer = new byte[8192];
                    long total = 0;
                    int percent = -1;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        digest.update(buffer, 0, n);
                        total += n;
                        // Reports only when the whole percent changes: with length 200000 the
                        // first 8192-byte read gives 4. total is a long, so total * 100 cannot
                        // overflow on files past about 21 MB.
                        if (length > 0 && total * 100 / length != percent) {
                            percent = (int) (total * 100 / length);
                            state(context, 1, String.valueOf(percent));
                        }
                    }
                    in.close();
                    out.close();
                    StringBuilder hex = new StringBuilder();
                    for (byte b : digest.digest()) {
                        hex.append(String.format("%02x", b & 0xff));
                    }
                    // A null or empty md5 skips the check; the digest hex is lower-case, hence
                    // equalsIgnoreCase. On a mismatch the file is deleted and no install starts.
                    if (md5 != null && md5.length() > 0 && !md5.equalsIgnoreCase(hex.toString())) {
                        file.delete();
                        state(context, -1, "md5 mismatch");
                        return;
                    }
                    state(context, 2, file.getPath());
                    ApkInstaller.install(context, file.getPath());
                } catch (Exception e) {
                    // Any failure ends as state -1; String.valueOf turns a null exception message
                    // into the text null.
                    state(context, -1, String.valueOf(e.getMessage()));
                }
            }
        }.start();
    }

    private void state(Context context, int stat, String msg) {
        if (show) {
            BeldelinToastUtil.showMessage(context, msg);
        }
        if (listener != null) {
            listener.onChangeStat(stat, msg);
        }
    }

    /** A package was installed: when it is the downloaded one, its file is removed. */
    public static void setupComplete(Context context, Uri data) {
        BeldelinDownloadManager manager = getInstance();
        // The scheme-specific part of the installed package's URI must equal the last started
        // package; other installs are ignored.
        if (manager.packageName != null && manager.packageName.equals(data.getSchemeSpecificPart())) {
            if (manager.file != null) {
                manager.file.delete();
            }
            manager.state(context, 3, manager.packageName);
        }
    }
}
