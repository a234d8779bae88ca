/*
 * Every public call posts to a handler on the main looper, so callers on any thread can show
 * toasts and the progress dialog. The single progressDialog field is touched only inside those
 * posted runnables, which means only on the UI thread, so show and hide run in the order they were
 * called.
 */
package com.beldelin.platform.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Toasts and the one progress dialog of the SDK, shown on the UI thread whatever thread calls. */
public class BeldelinToastUtil {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private static ProgressDialog progressDialog;

    public static void showMessage(final Context context, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /** Shows a progress dialog; a dialog still showing is replaced. */
    public static void showProgressDialog(final Context context, final String title, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismiss();
                try {
                    // The dialog is indeterminate and not cancelable, so it stays until
                    // hideProgressDialog or the next showProgressDialog; a context that cannot
                    // host a window throws, which is only logged and leaves no dialog.
                    progressDialog = ProgressDialog.show(context, title, message, true, false);
                } catch (Exception e) {
                    BeldelinUtil.logd("BeldelinToastUtil", "showProgressDialog: " + e.getMessage());
                }
            }
        });
    }

    public static void hideProgressDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    /**
     * Dismiss errors, for example when the dialog's activity is gone, are ignored, and the field
     * is cleared either way so the next call starts fresh.
     */
    private static void dismiss() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
            progressDialog = null;
        }
    }
}
