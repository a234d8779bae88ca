/*
 * Base activity giving subclasses toast, loading, wait, message and confirm dialogs, plus
 * switching of embedded sub-activities. onCreate registers the activity in ActivityStack and loads
 * resource ids; onStop dismisses the loading or wait dialog, and onDestroy closes a still-showing
 * message dialog and unregisters. The host field starts as this activity and is swapped for the
 * parent when a loading or wait dialog finds it embedded, so later dialogs attach to the parent.
 * Loading and wait dialogs are built on the UI thread and closed through dismissLoading; the
 * custom and AlertDialog-based helpers keep their dialog in messageDialog.
 */
package com.cw.platform.activity2;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cw.platform.dialog.ConfirmDialog;
import com.cw.platform.dialog.GravityDialog;
import com.cw.platform.dialog.LoadingDialog;
import com.cw.platform.dialog.PromptDialog;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceIdLoader;
import com.putaolab.ptsdk.activity.GrapeBaseKeyLabelActivity;

public abstract class BaseDialogActivity extends GrapeBaseKeyLabelActivity {
    /**
     * One Toast is reused, so each showToast changes the text of the same toast rather than
     * creating another.
     */
    private Toast toast;
    private ProgressDialog progressDialog;
    /**
     * Last dialog made by showAlertDialog, showScrollableDialog or showColoredDialog; onDestroy
     * dismisses it if showing.
     */
    private Dialog messageDialog;
    /**
     * Wait dialog from showWaitDialog; dismissLoading closes it only when no loading dialog is
     * held.
     */
    private Dialog alertDialog;
    private LoadingDialog loadingDialog;
    /**
     * Activity that owns the dialogs: this activity at first, its parent after a loading or wait
     * dialog runs while embedded.
     */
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
        // A zero layout id means the shared id table is unfilled, so it is loaded once here.
        if (ResourceIdLoader.LayoutIds.layoutActivityPlatform == 0) {
            ResourceIdLoader.init(host);
        }

        // If loading leaves the id zero or negative, the activity finishes instead of running
        // without its layouts.
        if (ResourceIdLoader.LayoutIds.layoutActivityPlatform <= 0) {
            ((GrapeBaseKeyLabelActivity) host).finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the message dialog is handled here; a showing dialog is dismissed so it does not
        // outlive the window it is attached to.
        if (messageDialog != null && messageDialog.isShowing()) {
            Logger.error("DIALOG", "onStop dialog dismiss");
            messageDialog.dismiss();
            messageDialog = null;
        }
        // Matches the push in onCreate so finishAll no longer sees this activity.
        ActivityStack.remove(this);
    }

    /**
     * 显示toast信息
     *
     * @param text toast信息
     */
    protected synchronized void showToast(String text) {
        // Created lazily with empty text and a long duration; synchronized keeps concurrent
        // callers from building two toasts.
        if (toast == null) {
            toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
        }

        toast.setText(text);
        toast.show();
    }

    protected void showToastResource(int msgId) {
        // Resolves the string resource first, so it shares the single toast.
        showToast(getResources().getString(msgId));
    }

    /**
     * 显示loading状态的对话框
     * *
     */
    protected void showLoading(String tips) {
        // Dismissal is queued before the new dialog; runOnUiThread either runs at once on the UI
        // thread or posts in order, so the old dialog always goes first.
        dismissLoading();
        runOnUiThread(new Runnable() {
            public void run() {
                // When embedded, the dialog hangs off the parent activity; host is overwritten, so
                // later dialogs also use the parent.
                if (host.isChild()) {
                    host = host.getParent();
                }
                if (host != null || !host.isFinishing() || !host.isChild()) {
                    windowParams = getWindow().getAttributes();
                    windowParams.gravity = Gravity.CENTER;
                    windowParams.dimAmount = 0.0f;
                    windowParams.alpha = 1.0f;
                    getWindow().setAttributes(windowParams);
                    // Built with layout and style ids from ResourceIdLoader and not cancelable, so
                    // only dismissLoading closes it.
                    loadingDialog = new LoadingDialog(host, 260, 180, ResourceIdLoader.LayoutIds.layoutLayoutLoadingProgressdialog, ResourceIdLoader.StyleIds.styleCwLoadingDialog);
                    loadingDialog.setCancelable(false);
                    // Shown only for a live top-level host; otherwise it is kept unshown in
                    // loadingDialog until dismissLoading clears it.
                    if (host != null && !host.isFinishing() && !host.isChild()) {
                        loadingDialog.show();
                    }
                }
            }
        });


    }

    /**
     * 显示loading状态的对话框
     * *
     */
    protected void showWaitDialog(String tips) {
        // Replaces any loading or wait dialog already open, with the same ordering as showLoading.
        dismissLoading();
        runOnUiThread(new Runnable() {
            public void run() {
                if (host.isChild()) {
                    host = host.getParent();
                }
                if (host != null || !host.isFinishing() || !host.isChild()) {
                    //the tips is not used
                    LayoutInflater inflater = (LayoutInflater) host.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    // The message comes from a fixed string resource and is set on the inflated
                    // layout before the dialog exists.
                    View layout = inflater.inflate(ResourceIdLoader.LayoutIds.layoutSendingSmsDialog, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(host);
                    ((TextView) layout.findViewById(ResourceIdLoader.ViewIds.idCwSendingSmsContent)).setText(getString(ResourceIdLoader.StringIds.stringCwTipSendingSms).toString());
                    // Not cancelable, so the wait dialog stays until dismissLoading runs, for
                    // example from onStop.
                    builder.setCancelable(false);
                    if (host != null && !host.isFinishing() && !host.isChild()) {
                        alertDialog = builder.create();
                        // setContentView must follow show: the first show installs the
                        // AlertDialog's standard layout, which would replace content set earlier.
                        alertDialog.show();
                        alertDialog.getWindow().setContentView(layout);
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
                if (host != null || !host.isFinishing() || !host.isChild()) {
                    // At most one dialog closes per call, the loading dialog first, then the wait
                    // dialog; each field is nulled so the same dialog is not dismissed twice.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    } else if (alertDialog != null) {
                        alertDialog.dismiss();
                        alertDialog = null;
                    }
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Queues closing of a loading or wait dialog once the activity is no longer visible.
        dismissLoading();
    }

    /**
     * 显示错误对话框
     *
     * @param errorCode 错误代码
     */
    protected void showErrorDialog(final int errorCode) {
        runOnUiThread(new Runnable() {
            public void run() {
                String titleText = getString(ResourceIdLoader.StringIds.stringCwPromt).toString();
                // The error code is mapped by ErrorCodes to a string resource id; the title and
                // button text are string resources too.
                String tip = getString(ErrorCodes.getMessageResId(errorCode).intValue()).toString();
                String sureText = getString(ResourceIdLoader.StringIds.stringCwSure).toString();
                // Shown through showOkDialog, with a button that only dismisses.
                showOkDialog(titleText, tip,
                        sureText, new OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

            }
        });

    }

    /**
     * 显示通知对话框
     *
     * @param tip 显示的通知字符串
     */
    protected void showNoticeDialog(final String tip) {
        runOnUiThread(new Runnable() {
            public void run() {
                // The listener can be empty because showScrollableDialog's button handler
                // dismisses the dialog after calling it.
                showPromptDialog(tip, "确定", new OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        return;
                    }
                });
            }
        });
    }


    protected void showMessageDialog(final String tip) {
        runOnUiThread(new Runnable() {
            public void run() {
                // Same as showErrorDialog but shows the caller's text unchanged.
                String sureText = getString(ResourceIdLoader.StringIds.stringCwSure).toString();
                String tipText = getString(ResourceIdLoader.StringIds.stringCwPromt).toString();
                showOkDialog(tipText, tip, sureText, new OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    protected void showPromptDialog(String text, String positiveText, OnClickListener positive) {
        // Adds a fixed title and a cancel-labelled button whose listener only dismisses, beside
        // the caller's label and listener.
        showIconDialog(0, "提示", text, "取消", new OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        }, positiveText, positive);
    }

    protected void showIconDialog(int icon, String title, String text, String positiveText, OnClickListener positive, String negativeText, OnClickListener negative) {
        // Always non-cancelable, shown with the scrollable custom layout.
        showScrollableDialog(false, icon, title, text, positiveText, positive, negativeText, negative);
    }

    protected void showAlertDialog(boolean cancel, int icon, String title, String text,
                                   String positiveText, OnClickListener positive, String negativeText,
                                   OnClickListener negative) {
        // No dialog is built for a finishing host.
        if (((GrapeBaseKeyLabelActivity) host).isFinishing())
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(host);
        // An icon id of zero or below falls back to the info drawable; e.g. 0 gives
        // drawableCwInfo.
        if (icon > 0)
            builder.setIcon(icon);
        else
            builder.setIcon(ResourceIdLoader.DrawableIds.drawableCwInfo);
        builder.setTitle(title);
        builder.setMessage(text);
        if (positive != null && positiveText != null)
            builder.setNegativeButton(positiveText, positive);
        if (negative != null && negativeText != null)
            builder.setPositiveButton(negativeText, negative);
        builder.setCancelable(cancel);
        // Kept in messageDialog so onDestroy can close it.
        messageDialog = builder.create();
        messageDialog.show();
    }

    // 显示一个可滚动的文本，块对话框
    protected void showScrollableDialog(boolean cancel, int icon, String title, String text,
                                        String positiveText, final OnClickListener positive, String negativeText,
                                        final OnClickListener negative) {

        // Returns with nothing shown when host is finishing.
        if (((GrapeBaseKeyLabelActivity) host).isFinishing())
            return;

        LayoutInflater inflater = (LayoutInflater) ((GrapeBaseKeyLabelActivity) host).getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // This layout must hold the message view and both button ids looked up below.
        View layout = inflater.inflate(ResourceIdLoader.LayoutIds.layoutDialogForCancel, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(host);
        // The click listeners below are created before the dialog exists, so they reach it through
        // this final one-element array, filled right after create.
        final Dialog[] shown = new Dialog[1];

        // Text of 15 or more characters is left-aligned and shorter text centred; e.g. 10
        // characters is centred. text must be non-null, and the message view is made scrollable
        // for long text.
        if (text.length() >= 15) {
            ((TextView) layout.findViewById(ResourceIdLoader.ViewIds.idCwDialogCancelMessage)).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            ((TextView) layout.findViewById(ResourceIdLoader.ViewIds.idCwDialogCancelMessage)).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        }
        ((TextView) layout.findViewById(ResourceIdLoader.ViewIds.idCwDialogCancelMessage)).setText(text);
        ((TextView) layout.findViewById(ResourceIdLoader.ViewIds.idCwDialogCancelMessage)).setMovementMethod(new ScrollingMovementMethod());

        // A button whose label or listener is null is hidden, so the dialog can show two, one or
        // no buttons.
        if (positive == null || positiveText == null) {
            layout.findViewById(ResourceIdLoader.ViewIds.idCwDialogCancelPositiveButton).setVisibility(View.GONE);
        } else {
            ((Button) layout.findViewById(ResourceIdLoader.ViewIds.idCwDialogCancelPositiveButton)).setText(positiveText);
            ((Button) layout.findViewById(ResourceIdLoader.ViewIds.idCwDialogCancelPositiveButton)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The listener receives this dialog and the button constant. The dialog then
                    // closes whatever the listener did.
                    positive.onClick(shown[0], AlertDialog.BUTTON_POSITIVE);
                    shown[0].dismiss();

                }
            });
        }

        if (negative == null || negativeText == null) {
            layout.findViewById(ResourceIdLoader.ViewIds.idCwDialogCancelNegativeButton).setVisibility(View.GONE);
        } else {
            ((Button) layout.findViewById(ResourceIdLoader.ViewIds.idCwDialogCancelNegativeButton)).setText(negativeText);
            ((Button) layout.findViewById(ResourceIdLoader.ViewIds.idCwDialogCancelNegativeButton)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Same as the positive button, passing BUTTON_NEGATIVE.
                    negative.onClick(shown[0], AlertDialog.BUTTON_NEGATIVE);
                    shown[0].dismiss();

                }
            });

        }

        // cancel controls whether back can close it; the dialog is stored before show, so a click
        // handler always finds it.
        builder.setCancelable(cancel);
        messageDialog = builder.create();
        shown[0] = messageDialog;
        messageDialog.show();

        // Set after show so the AlertDialog's standard layout, installed on first show, does not
        // replace it.
        messageDialog.getWindow().setContentView(layout);

    }

    // 显示一个可滚动的文本，块对话框
    protected void showColoredDialog(boolean cancel, int icon, String title, String text,
                                     String positiveText, final OnClickListener positive,
                                     String negativeText, final OnClickListener negative) {
        // Same flow as showScrollableDialog, with another layout and a fixed message text colour.
        if (((GrapeBaseKeyLabelActivity) host).isFinishing())
            return;
        LayoutInflater inflater = (LayoutInflater) ((GrapeBaseKeyLabelActivity) host).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This layout must reuse the cancel dialog's message and button ids, since they are looked
        // up by those ids.
        View layout = inflater.inflate(ResourceIdLoader.LayoutIds.layoutDialogForAppgift, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(host);
        final Dialog[] shown = new Dialog[1];
        ((TextView) layout.findViewById(ResourceIdLoader.ViewIds.idCwDialogCancelMessage)).setTextColor(0xffd6d1a7);
        // Same 15-character alignment rule as showScrollableDialog.
        if (text.length() >= 15) {
            ((TextView) layout.findViewById(ResourceIdLoader.ViewIds.idCwDialogCancelMessage)).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            ((TextView) layout.findViewById(ResourceIdLoader.ViewIds.idCwDialogCancelMessage)).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        }
        ((TextView) layout.findViewById(ResourceIdLoader.ViewIds.idCwDialogCancelMessage)).setText(text);
        ((TextView) layout.findViewById(ResourceIdLoader.ViewIds.idCwDialogCancelMessage)).setMovementMethod(new ScrollingMovementMethod());

        // A null label or listener hides that button.
        if (positive == null || positiveText == null) {
            layout.findViewById(ResourceIdLoader.ViewIds.idCwDialogCancelPositiveButton).setVisibility(View.GONE);
        } else {
            ((Button) layout.findViewById(ResourceIdLoader.ViewIds.idCwDialogCancelPositiveButton)).setText(positiveText);
            ((Button) layout.findViewById(ResourceIdLoader.ViewIds.idCwDialogCancelPositiveButton)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    positive.onClick(shown[0], AlertDialog.BUTTON_POSITIVE);
                    shown[0].dismiss();

                }
            });
        }

        if (negative == null || negativeText == null) {
            layout.findViewById(ResourceIdLoader.ViewIds.idCwDialogCancelNegativeButton).setVisibility(View.GONE);
        } else {
            ((Button) layout.findViewById(ResourceIdLoader.ViewIds.idCwDialogCancelNegativeButton)).setText(negativeText);
            ((Button) layout.findViewById(ResourceIdLoader.ViewIds.idCwDialogCancelNegativeButton)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    negative.onClick(shown[0], AlertDialog.BUTTON_NEGATIVE);
                    shown[0].dismiss();

                }
            });

        }

        // Stored before show so the buttons can dismiss it, and in messageDialog for onDestroy.
        builder.setCancelable(cancel);
        messageDialog = builder.create();
        shown[0] = messageDialog;
        messageDialog.show();

        // Set after show so the standard layout does not replace it.
        messageDialog.getWindow().setContentView(layout);
    }

    /**
     * 打开子Activity
     *
     * @param context 子Activity
     * @param clz     class
     */
    protected void openSubActivity(Activity context, Class clz) {
        openSubActivity(context, clz, null);
    }

    /**
     * 打开子Activity
     *
     * @param context 子Activity
     * @param clz     class
     * @param extras  extras
     */
    protected void openSubActivity(Activity context, Class clz, Bundle extras) {
        // context must be embedded in an ActivityGroup; its parent's tabcontent frame holds the
        // sub-activity's view.
        FrameLayout frameLayout = (FrameLayout) ((ActivityGroup) ((GrapeBaseKeyLabelActivity) context).getParent()).getWindow().findViewById(android.R.id.tabcontent);
        // Cleared first so only the new activity's view remains in the frame.
        frameLayout.removeAllViews();
        Intent intent = new Intent(context, clz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // With CLEAR_TOP and every earlier embedded activity removed next, only one sub-activity
        // lives in the group after this call.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((ActivityGroup) ((GrapeBaseKeyLabelActivity) context).getParent()).getLocalActivityManager().removeAllActivities();
        // The class's simple name is the embedded activity's id in the group's
        // LocalActivityManager.
        Window window = ((ActivityGroup) ((GrapeBaseKeyLabelActivity) context).getParent()).getLocalActivityManager().startActivity(clz.getSimpleName(), intent);
        // Adding the returned window's decor view is what makes the sub-activity visible.
        frameLayout.addView(window.getDecorView());
    }

    protected void hideKeyboard() {
        // Acts only when host has a focused view, since the window token comes from it.
        if (((GrapeBaseKeyLabelActivity) host).getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(((GrapeBaseKeyLabelActivity) host).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showSimpleDialog(String text, String positiveText, OnClickListener positive) {
        // Uses the prompt string as title and hands off to showOkDialog.
        String tipText = getString(ResourceIdLoader.StringIds.stringCwPromt).toString();
        showOkDialog(tipText, text, positiveText, positive);
    }

    public void showOkDialog(String title, String text, String positiveText, OnClickListener positive) {
        // Built and shown at once; not stored in messageDialog, so onDestroy does not close it.
        GravityDialog.Builder builder = new GravityDialog.Builder(this);
        builder.setMessage(text);
        builder.setTitle(title);
        builder.setPositiveButton(positiveText, positive);
        builder.build().show();
    }

    public void showContentDialog(String title, String text, String positiveText, OnClickListener positive) {
        // Same as showOkDialog but with PromptDialog.
        PromptDialog.Builder builder = new PromptDialog.Builder(this);
        builder.setMessage(text);
        builder.setTitle(title);
        builder.setPositiveButton(positiveText, positive);
        builder.build().show();
    }

    public void showConfirmDialog(String title, String text, String positiveText, OnClickListener positive, String NegativeText, OnClickListener negative) {
        // Two-button variant using ConfirmDialog.
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setMessage(text);
        builder.setTitle(title);
        builder.setPositiveButton(positiveText, positive);
        builder.setNegativeButton(NegativeText, negative);
        builder.build().show();

    }

    public boolean isSimReady() {
        try {
            // True only for SIM_STATE_READY; absent, locked or unknown states give false, and any
            // exception is printed and treated as not ready.
            int state = ((TelephonyManager) (this.getSystemService(TELEPHONY_SERVICE))).getSimState();
            if (TelephonyManager.SIM_STATE_READY == state)
                return true;
            else
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }


}
