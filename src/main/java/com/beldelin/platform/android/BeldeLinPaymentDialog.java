/*
 * Builds and loads the WebView in the constructor, so the page starts loading before the caller
 * shows the dialog. Paid orders come in through onPaid, which stores the order with
 * Beldelin.saveCheckOrder and restarts BeldelinTimer. The payment flag decides what the back key
 * does. A payment page asks before closing and reports the close to Beldelin.purchaseClose; a
 * history page closes like an ordinary dialog.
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

/**
 * The Beldelin payment page (or the purchase history) in a full-screen dialog. When the player
 * has paid, the page calls beldelin.onPaid(orderId): the order is kept in the order list and
 * checked with the server until it is confirmed. Closing a payment page asks first and closes the
 * purchase.
 */
public class BeldeLinPaymentDialog extends Dialog {
    private final String url;
    private final boolean payment;

    public BeldeLinPaymentDialog(Context context, String url) {
        // Without the flag, the page is treated as a payment.
        this(context, url, true);
    }

    public BeldeLinPaymentDialog(Context context, String url, boolean payment) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.url = url;
        this.payment = payment;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView web = new WebView(context);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        web.addJavascriptInterface(this, "beldelin");
        setContentView(web, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        web.loadUrl(url);
    }

    @JavascriptInterface
    public void onPaid(String orderId) {
        Beldelin.saveCheckOrder(orderId);
        BeldelinTimer.reStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && payment) {
            new AlertDialog.Builder(getContext()).setMessage(Beldelin.NOTICE_LANAGE_1)
                    .setNegativeButton(Beldelin.NOTICE_LANAGE_3, null)
                    .setPositiveButton(Beldelin.NOTICE_LANAGE_2, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog is dismissed before purchaseClose is called, with this
                            // class's name given as the source.
                            dismiss();
                            Beldelin.purchaseClose("BeldeLinPaymentDialog");
                        }
                    }).show();
            return true;
        }
        // A history page, or any key other than back, gets the default Dialog handling.
        return super.onKeyDown(keyCode, event);
    }
}
