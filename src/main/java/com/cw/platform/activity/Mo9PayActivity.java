/*
 * Runs a web payment page in a full-screen WebView and turns the page's navigation into a payment
 * outcome. The caller passes the pay URL, parameters, HTTP method, callback URL and order number
 * as intent extras. initViews either loads payUrl?params when the method is "get" or POSTs the
 * URL-encoded params. When the page navigates to a URL that matches the callback, the activity
 * opens RechargeDoneActivity or PayDoneActivity, depending on GlobalConfig.charge, and closes.
 * Leaving early through the close button or the back key needs confirmation and sends code 105 to
 * the pay result listener. exit() runs on every finishing path and in onDestroy, and closes all
 * activities on ActivityStack when GlobalConfig.finishOnExit is set.
 */
package com.cw.platform.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cw.platform.activity2.ActivityStack;
import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.ui.WebPageView;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceIdLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 先玩后付
 */
public class Mo9PayActivity extends BaseDialogActivity {
    /**
     * Intent extra keys read in initViews. initViews calls toLowerCase on the METHOD_EXTRA value,
     * so callers are expected to supply it.
     */
    public static final String METHOD_EXTRA = "method";
    public static final String ORDER_NO_EXTRA = "orderno";
    public static final String CALLBACK_EXTRA = "callback";
    public static final String PARAM_EXTRA = "param";
    public static final String URL_EXTRA = "url";

    private static final String TAG = Mo9PayActivity.class.getSimpleName();

    private WebPageView pageLayout;
    private WebView webView;
    /**
     * Order number from the intent. Only reportResult reads it, to confirm the order with the
     * server.
     */
    private String orderNo;
    private Button closeBtn;
    /**
     * Marks the end of payment. shouldOverrideUrlLoading checks every navigation against it.
     */
    private String callbackUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A layout id of 0 means ResourceIdLoader has not loaded its ids yet, so init runs only
        // then.
        if (ResourceIdLoader.LayoutIds.layoutActivityPayCenter == 0) {
            ResourceIdLoader.init(this);
        }

        // If the id is still not positive after init, the activity finishes, and exit() may also
        // close the rest of ActivityStack.
        if (ResourceIdLoader.LayoutIds.layoutActivityPayCenter <= 0) {
            finish();
            exit();
        }

        ActivityStack.push(this);
        initViews();
        setContentView(pageLayout);
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.remove(this);
        // Because exit() also runs here, any destruction of this activity closes the whole stack
        // when finishOnExit is set, including the finish paths that already called exit().
        exit();
    }

    private void bindListeners() {
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The close button asks for confirmation first. "确认退出" sends 105 to the pay result
                // listener if one is registered, then finishes. "继续支付" only dismisses the dialog
                // and keeps the payment page.
                showConfirmDialog("确认退出支付", "交易未完成，是否结束支付？", "确认退出",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                if (CwPlatform.getInstance()
                                        .getPayResultListener() != null) {
                                    CwPlatform
                                            .getInstance()
                                            .getPayResultListener()
                                            .callback(105);
                                }
                                dialog.dismiss();
                                finish();
                                exit();
                            }
                        }, "继续支付", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });

            }
        });

    }

    private void initViews() {
        pageLayout = new WebPageView(this);

        LinearLayout.LayoutParams lpPage = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        pageLayout.setLayoutParams(lpPage);

        pageLayout.getContentTv().setText("先玩后付");
        closeBtn = pageLayout.getBackBtn();
        webView = pageLayout.getWebView();

        String payUrl = getIntent().getStringExtra(URL_EXTRA);
        String params = getIntent().getStringExtra(PARAM_EXTRA);
        callbackUrl = getIntent().getStringExtra(CALLBACK_EXTRA);
        orderNo = getIntent().getStringExtra(ORDER_NO_EXTRA);
        String method = getIntent().getStringExtra(METHOD_EXTRA);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.info(TAG, "shouldOverrideUrlLoading=" + url);
                boolean retValue = true;
                // A navigation counts as completion when the URL starts with callbackUrl or is
                // contained in it. For example, with callbackUrl "cb/ok", both "cb/ok?r=1"
                // (prefix) and "cb" (substring) match.
                if (url.startsWith(callbackUrl)
                        || callbackUrl.contains(url)) {
                    // The switch to the done screen is posted through runOnUiThread, and the
                    // method returns the default WebViewClient result, false. The WebView
                    // therefore also loads the callback URL itself while the done activity starts.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // A GlobalConfig.charge value at or below 0 selects
                            // RechargeDoneActivity, and a positive value selects PayDoneActivity.
                            if (GlobalConfig.charge <= 0) {
                                startActivity(new Intent(
                                        Mo9PayActivity.this,
                                        RechargeDoneActivity.class));
                            } else {
                                startActivity(new Intent(
                                        Mo9PayActivity.this,
                                        PayDoneActivity.class));
                            }
                            finish();
                            exit();
                        }

                    });
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    // Any other URL is loaded in this same WebView, and true is returned so no
                    // other app takes the navigation.
                    view.loadUrl(url);
                    retValue = true;
                }
                return retValue;
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {

                android.util.Log.i(TAG, "error=" + error.toString());
                // Any SSL error cancels the load.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                Logger.info(TAG, "onPageStarted=" + url);
                super.onPageStarted(view, url, favicon);
            }

        });
        // The method is compared case-insensitively with "get". Any other value, "post" included,
        // takes the POST branch.
        if (method.toLowerCase().equals("get")) {
            webView.loadUrl(payUrl + "?" + params);
        } else {
            try {
                // The whole parameter string is URL-encoded as one value and sent as the POST
                // body. For example, "a=1&b=2" becomes "a%3D1%26b%3D2". An encoding failure is
                // only printed, and nothing is loaded.
                webView.postUrl(payUrl, URLEncoder.encode(params, "UTF-8").getBytes());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sends resultCode and orderNo to the server through ApiRequests.confirmOrder, with the
     * logged-in user's id and token and the current server id. Both callbacks are empty, so the
     * reply does not change this screen.
     */
    public void reportResult(String resultCode) {

        ApiRequests.confirmOrder(this, AccountManager.getLogin(this).getUserId(),
                AccountManager.getLogin(this).getToken(),
                AccountManager.getServerId(),
                orderNo, resultCode, new ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse2 response) {
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                    }
                });
    }

    private void exit() {
        // Nothing happens unless finishOnExit is set. runOnUiThread keeps finishAll on the main
        // thread, whichever thread calls exit.
        if (GlobalConfig.finishOnExit) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ActivityStack.finishAll();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and shows the same confirmation as the close button, so
        // it never leaves the payment page directly. Other keys go to the superclass.
        boolean retValue = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            showConfirmDialog("确认退出支付", "交易未完成，是否结束支付？", "确认退出",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {

                            if (CwPlatform.getInstance()
                                    .getPayResultListener() != null) {
                                CwPlatform
                                        .getInstance()
                                        .getPayResultListener()
                                        .callback(105);
                            }
                            dialog.dismiss();
                            finish();
                            exit();
                        }
                    }, "继续支付", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });
        } else {
            retValue = super.onKeyDown(keyCode, event);
        }
        return retValue;
    }
}
