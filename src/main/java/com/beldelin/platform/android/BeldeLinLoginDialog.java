/*
 * Runs a Beldelin page in a dialog and reports its outcome once. showLogin or showWeb sets the
 * listener, then open builds the WebView, loads the page and shows the dialog. The page's
 * onComplete call is posted to BeldelinToastUtil.handler and turned into a code, a message and,
 * for a login, a BeldelinEntity. finish then dismisses the dialog and calls the listener. The back
 * key leads to the same finish with -1, and because both paths share the done flag, whichever
 * comes first is the only one reported.
 */
package com.beldelin.platform.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

/**
 * A Beldelin web page (login, user center, redirect) in a full-screen dialog. The page reports its
 * result through the script object "beldelin": beldelin.onComplete(json) with the login reply
 * ({"retcode":..,"retmsg":..,"data":{user}}); closing it asks first and gives -1.
 */
public class BeldeLinLoginDialog extends Dialog {
    private final String url;
    private Beldelin.LoginListener loginListener;
    private Beldelin.DialogListener dialogListener;
    /**
     * Never reset, so each dialog reports one result; open a new dialog for each page.
     */
    private boolean done;

    public BeldeLinLoginDialog(Context context, String url) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.url = url;
    }

    /** Shows the page as a login: the listener gets the user the page signed in. */
    public void showLogin(Beldelin.LoginListener listener) {
        loginListener = listener;
        open();
    }

    /** Shows the page; the listener gets the page's code and message. */
    public void showWeb(Beldelin.DialogListener listener) {
        dialogListener = listener;
        open();
    }

    private void open() {
        // requestWindowFeature must precede setContentView, so open can run only once per dialog.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView web = new WebView(getContext());
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        // Exposes this dialog's @JavascriptInterface methods to the page under the name beldelin.
        web.addJavascriptInterface(this, "beldelin");
        setContentView(web, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        web.loadUrl(url);
        show();
    }

    @JavascriptInterface
    public void onComplete(final String json) {
        // Script calls arrive on a WebView background thread, so the work is posted to
        // BeldelinToastUtil.handler.
        BeldelinToastUtil.handler.post(new Runnable() {
            @Override
            public void run() {
                // The presence of a login listener decides the parsing: the reply goes to
                // BeldelinEntity, whose retcode and retmsg become the result.
                if (loginListener != null) {
                    BeldelinEntity entity = new BeldelinEntity(json);
                    finish(entity.getRetCode(), entity.getRetMsg(), entity);
                } else {
                    JSONObject reply = new JSONObject();
                    // If parseJson fails, the empty object stays, so the result is -1 with an
                    // empty message.
                    try {
                        reply = BeldelinUtil.parseJson(json);
                    } catch (Exception e) {
                    }
                    finish(reply.optInt("retcode", -1), reply.optString("retmsg"), null);
                }
            }
        });
    }

    private void finish(int code, String msg, BeldelinEntity entity) {
        if (done) {
            return;
        }
        done = true;
        dismiss();
        // When both listeners are set, only the login listener is called.
        if (loginListener != null) {
            loginListener.onComplete(code, msg, entity);
        } else if (dialogListener != null) {
            dialogListener.onComplete(code, msg);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the back key. Cancel only closes the question, while confirming finishes
            // with -1 and "close".
            new AlertDialog.Builder(getContext()).setMessage(Beldelin.NOTICE_LANAGE_4)
                    .setNegativeButton(Beldelin.NOTICE_LANAGE_3, null)
                    .setPositiveButton(Beldelin.NOTICE_LANAGE_2, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish(-1, "close", null);
                        }
                    }).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
