/*
 * Hosts the Alipay payment page in a WebView. The page is loaded from intent extras, by GET with a
 * query string or by POST with a URL-encoded body, and each navigation is checked against the
 * callback URL. A match opens a recharge-done or pay-done screen, chosen by GlobalConfig.charge,
 * and finishes this activity. Backing out with no web history, by key or button, asks for
 * confirmation and reports code 105 to the pay result listener. The activity pushes itself onto
 * ActivityStack when created and removes itself when destroyed.
 */
package com.cw.platform.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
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
import com.cw.platform.util.ResourceIdLoader.LayoutIds;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 支付宝支付界面
 */
public class AliPayActivity extends BaseDialogActivity {
    /**
     * Intent extra keys read in initViews; KEY_METHOD must be present because its value is
     * lower-cased without a null check.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_PARAM = "param";
    public static final String KEY_CALLBACK = "callback";
    public static final String KEY_METHOD = "method";
    private static final String TAG = AliPayActivity.class.getSimpleName();
    public static final String KEY_ORDER_NO = "orderno";
    private Button backBtn; // 返回按钮
    private WebView webView; // 浏览器控件
    /**
     * Navigation target that marks the payment as finished; it is compared against every URL the
     * WebView is about to load.
     */
    private String callbackUrl;
    private String orderNo;
    private WebPageView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏显示
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Resource ids are loaded lazily when the layout id is still 0; if it is still not
        // positive after loading, the activity finishes.
        if (LayoutIds.layoutActivityPayCenter == 0) {
            ResourceIdLoader.init(this);
        }
        if (LayoutIds.layoutActivityPayCenter <= 0) {
            finish();
            exit();
        }
        // Pushing onto ActivityStack lets ActivityStack.finishAll close this payment screen along
        // with the others.
        ActivityStack.push(this);

        initViews(); // 初始化视图
        // initViews creates contentView, so it has to run before setContentView.
        setContentView(contentView);
        bindListeners(); // 绑定事件监听器
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.remove(this);
        // Calling exit on every destroy means that, when finishAllOnExit is set, closing this
        // screen in any way finishes all stacked activities.
        exit();
    }

    /** 绑定事件监听器. */
    private void bindListeners() {
        //返回事件
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Same confirmation as the back key: confirming reports 105 to the pay result
                // listener and closes; "继续支付" only dismisses the dialog.
                showConfirmDialog("确认退出支付", "交易未完成，是否结束支付？",
                        "确认退出", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // 回调用户支付结果
                                if (CwPlatform.getInstance()
                                        .getPayResultListener() != null) {
                                    CwPlatform.getInstance()
                                            .getPayResultListener()
                                            .callback(
                                                    105);
                                }
                                dialog.dismiss();
                                finish();
                                exit();
                            }
                        }, "继续支付", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
            }
        });
        //返回上一个界面
        contentView.getBarView().getLeftBtn()
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The bar's left button steps back in the web history; onPageFinished
                        // shows it only when there is history to go back to.
                        if (webView.canGoBack()) {
                            webView.goBack();
                        }
                    }
                });
    }

    /**
     * 初始化视图.
     */
    private void initViews() {
        contentView = new WebPageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);
        contentView.getContentTv().setText("支付宝");
        backBtn = contentView.getBackBtn(); // 返回按钮
        webView = contentView.getWebView();
        final String payUrl = getIntent().getStringExtra(KEY_URL);
        final String param = getIntent().getStringExtra(KEY_PARAM);
        callbackUrl = getIntent().getStringExtra(KEY_CALLBACK);
        orderNo = getIntent().getStringExtra(KEY_ORDER_NO);
        String method = getIntent().getStringExtra(KEY_METHOD);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            //当点击链接时,希望覆盖而不是打开新窗口
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.info(TAG, "shouldOverrideUrlLoading=" + url);
                // Matches when the URL starts with callbackUrl, or when callbackUrl contains the
                // URL as a substring; for example, a callback of "a/cb?ok" matches a URL of "a/cb"
                // through the second test.
                if (url.startsWith(callbackUrl)
                        || callbackUrl.contains(url)) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            //进入支付完成界面
                            if (GlobalConfig.charge <= 0) {
                                // A charge value of 0 or less leads to the recharge-done screen;
                                // any positive value leads to the pay-done screen.
                                startActivity(new Intent(
                                        AliPayActivity.this,
                                        RechargeDoneActivity.class));
                            } else {
                                startActivity(new Intent(
                                        AliPayActivity.this,
                                        PayDoneActivity.class));
                            }
                            finish();
                            exit();
                        }
                    });
                } else {
                    //加载新的url
                    view.loadUrl(url);
                }
                // Returning true means the WebView never handles a navigation itself: it either
                // goes to the callback branch or is reloaded explicitly in this view.
                return true;
            }

            //页面加载完成,调用onPageFinished
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webView.canGoBack()) {
                    contentView.getBarView().getLeftBtn().setVisibility(View.VISIBLE);
                } else {
                    contentView.getBarView().getLeftBtn().setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.i(TAG, "error=" + error.toString());
                // Any SSL error cancels the load; the error is only logged.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.info(TAG, "onPageStarted=" + url);
                super.onPageStarted(view, url, favicon);
            }
        });
        //加载数据
        if (method.toLowerCase().equals("get")) {
            webView.loadUrl(payUrl + "?" + param);
        } else {
            try {
                webView.postUrl(payUrl, URLEncoder.encode(param, "UTF-8").getBytes());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends confirmOrder with the stored order number and the given result for the current login
     * and server; both callbacks ignore the outcome.
     */
    public void reportPayResult(String result) {
        ApiRequests.confirmOrder(this, AccountManager.getLogin(this).getUserId(),
                AccountManager.getLogin(this).getToken(), AccountManager.getServerId(), orderNo, result,
                new ResponseCallback() {

                    @Override
                    public void onSuccess(BaseResponse2 response) {
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {

                    }
                });
    }

    private void exit() {
        // Stacked activities are finished only when finishAllOnExit is set; the call is posted to
        // the UI thread.
        if (GlobalConfig.finishAllOnExit) {
            // 回调主线程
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
        // The back key is always consumed: it steps back in the web history when possible,
        // otherwise it shows the exit confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                showConfirmDialog("确认退出支付", "交易未完成，是否结束支付？",
                        "确认退出", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // 回调用户支付结果
                                if (CwPlatform.getInstance()
                                        .getPayResultListener() != null) {
                                    CwPlatform.getInstance()
                                            .getPayResultListener()
                                            .callback(
                                                    105);
                                }
                                dialog.dismiss();
                                finish();
                                exit();
                            }
                        }, "继续支付", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
