/*
 * Keeps one controller per activity. getInstance replaces it when asked for a different activity,
 * and the new controller cannot reach the float or loading dialog of the one it replaced. The
 * float is a text view added to the window's decor view; tapping it opens the platform through
 * SuperPlatform. The loading dialog is created once, then shown and dismissed on request.
 */
package cn.mibetia.supersdk.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.mibetia.supersdk.open.SuperPlatform;

/**
 * The SuperSDK's own views over the game's activity: its float, for channels without one, and the
 * loading view shown while a login is confirmed. Call on the UI thread.
 */
public class ViewController {

    private static ViewController instance;

    private final Activity activity;
    private TextView floatView;
    private ProgressDialog loading;

    private ViewController(Activity activity) {
        this.activity = activity;
    }

    public static synchronized ViewController getInstance(Activity activity) {
        // Activities are compared by identity, and a new controller starts with no float and no
        // loading dialog.
        if (instance == null || instance.activity != activity) {
            instance = new ViewController(activity);
        }
        return instance;
    }

    public void execute(FloatAction action) {
        // Hiding removes the float from whatever parent holds it; with no float, it does nothing.
        if (action == FloatAction.HIDE_ACTION) {
            if (floatView != null) {
                ((ViewGroup) floatView.getParent()).removeView(floatView);
                floatView = null;
            }
            return;
        }
        // Showing is idempotent: while a float exists, another DEFAULT_ACTION adds nothing.
        if (floatView != null) {
            return;
        }
        floatView = new TextView(activity);
        floatView.setText("星河");
        floatView.setTextColor(Color.WHITE);
        floatView.setBackgroundColor(0xff1e6fb8);
        floatView.setPadding(16, 16, 16, 16);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuperPlatform.getInstance().enterPlatform(activity);
            }
        });
        // The decor view holds the float above the activity's content, and the gravity in these
        // FrameLayout params places it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(floatView, params);
    }

    public void showLoading() {
        // One dialog per controller is reused by every showLoading; dismiss keeps it for the next
        // show.
        if (loading == null) {
            loading = new ProgressDialog(activity);
            loading.setMessage("加载中……");
        }
        loading.show();
    }

    /** Takes the loading view down. */
    public void dismiss() {
        if (loading != null) {
            loading.dismiss();
        }
    }
}
