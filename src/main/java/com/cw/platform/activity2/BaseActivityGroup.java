/*
 * Base for activity groups that registers each one in ActivityStack for its lifetime, loads
 * resource ids on first use, and manages one loading dialog. showLoading queues dismissLoading and
 * then its own work on the UI thread, so the old dialog is dismissed before a new one replaces the
 * loadingDialog field.
 */
package com.cw.platform.activity2;

import android.app.Activity;
import android.app.ActivityGroup;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.cw.platform.dialog.LoadingDialog;
import com.cw.platform.util.ResourceIdLoader;

public abstract class BaseActivityGroup extends ActivityGroup {
    private LoadingDialog loadingDialog;
    private Activity host;

    /**
     * WindowManager.LayoutParams对象
     */
    private WindowManager.LayoutParams windowParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.push(this);
        host = this;
        // A zero id means the shared id table is still unfilled, so it is loaded once from this
        // context.
        if (ResourceIdLoader.LayoutIds.layoutActivityPayCenter == 0) {
            ResourceIdLoader.init(this);
        }

        // If the id is still zero or negative after loading, the group finishes rather than run
        // without its layouts.
        if (ResourceIdLoader.LayoutIds.layoutActivityPayCenter <= 0) {
            finish();
        }
    }

    /**
     * 显示loading状态的对话框
     * *
     */
    protected void showLoading(String tips) {
        dismissLoading();
        runOnUiThread(new Runnable() {
            public void run() {
                // Inside a parent the dialog is attached to the parent, and host stays replaced
                // for later calls.
                if (host.isChild()) {
                    host = host.getParent();
                }
                if (host != null || !host.isFinishing() || !host.isChild()) {
                    windowParams = getWindow().getAttributes();
                    windowParams.gravity = Gravity.CENTER;
                    windowParams.dimAmount = 0.0f;
                    windowParams.alpha = 1.0f;
                    getWindow().setAttributes(windowParams);
                    loadingDialog = new LoadingDialog(host, 260, 180, ResourceIdLoader.LayoutIds.layoutLayoutLoadingProgressdialog, ResourceIdLoader.StyleIds.styleCwLoadingDialog);
                    // Not cancelable, so only dismissLoading closes it.
                    loadingDialog.setCancelable(false);
                    if (host != null && !host.isFinishing() && !host.isChild()) {
                        loadingDialog.show();
                    }
                }
            }
        });
    }

    /**
     * 收起对话框
     */
    protected void dismissLoading() {
        runOnUiThread(new Runnable() {
            public void run() {
                if ((host != null || !host.isFinishing() || !host.isChild()) && loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Mirrors the push in onCreate so a destroyed group no longer appears to finishAll.
        ActivityStack.remove(this);
    }

}
