/*
 * Signs the user in to Sina Weibo through an OAuth page in a WebView, with a progress dialog shown
 * while pages load. WeiboWebViewClient watches each page start: when the redirect to the callback
 * address begins, it stops loading and handleAuthCallback reads the token fields from the URL
 * fragment into a Weibo object. The result goes back to the caller through setResult when the
 * activity was opened from the main page, and otherwise LoginActivity is opened with it. Back key
 * and back button both cancel with a toast and follow the same two-way split.
 */
package com.cw.platform.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.model.Weibo;
import com.cw.platform.oauth.WeiboAuth2;
import com.cw.platform.ui.WebPageView;
import com.cw.platform.util.ApkInstaller;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceIdLoader;
import com.cw.platform.util.StringUtil;

public class WeiboActivity extends BaseDialogActivity {
    /**
     * Intent extra that tells where the activity was opened from; it decides between returning a
     * result and opening LoginActivity.
     */
    public static final String FROM_PAGE_KEY = "from_page";

    public static final int FROM_PAGE_MAIN = 1;

    /**
     * Result code paired with the EXTRA_WEIBO bundle when the caller is the main page.
     */
    public static final int RESULT_WEIBO_LOGIN = 512;

    public static final String EXTRA_WEIBO = "weibo";

    private static final String TAG = WeiboActivity.class.getSimpleName();

    private WebPageView weiboLayout;
    private ProgressDialog progressDialog2;
    private Button backButton;
    private WebView webView;
    /**
     * Stays 0 when the extra is absent, which takes the LoginActivity branch.
     */
    private int fromPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A zero layout id means the resource ids were not loaded yet, so they are loaded from
        // this context.
        if (ResourceIdLoader.LayoutIds.layoutActivityPayCenter == 0) {
            ResourceIdLoader.init(this);
        }
        if (ResourceIdLoader.LayoutIds.layoutActivityPayCenter <= 0) {
            finish();
        }
        if (getIntent() != null)
            fromPage = getIntent().getIntExtra(FROM_PAGE_KEY, 0);

        weiboLayout = new WebPageView(this);
        setContentView(weiboLayout);
        initViews();
        initListeners();
    }

    /**
     * Dismisses the loading dialog; exceptions from dismiss are ignored.
     */
    protected void onBack() {
        try {
            progressDialog2.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still on screen so it does not outlive the activity, then drops the
        // reference.
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            progressDialog2.dismiss();
        }
        progressDialog2 = null;
    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }

        });
        // Any key on the loading dialog dismisses it; returning false still lets the dialog handle
        // the key itself.
        progressDialog2.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                onBack();
                return false; // return false for dismiss
            }
        });
    }

    private void initViews() {
        weiboLayout.getContentTv().setText("第三方登录");

        backButton = weiboLayout.getBackBtn();
        webView = weiboLayout.getWebView();

        // Created before the first page load, because onPageStarted shows this dialog as soon as
        // loading begins.
        progressDialog2 = new ProgressDialog(this);
        progressDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog2.setMessage("加载中...");

        webView.requestFocus(View.FOCUS_DOWN);
        webView.setWebViewClient(new WeiboWebViewClient());
        // Starts the flow on the authorize page; later pages are observed through
        // WeiboWebViewClient.
        webView.loadUrl(WeiboAuth2.getAuthUrl());
    }

    private void handleAuthCallback(String url) {
        // 授权结果在 # 之后
        String param = url
                .substring(url.indexOf('#') + 1);
        if (StringUtil.isEmpty(param))
            return;

        String[] params = param.split("&");
        final Weibo weibo = new Weibo();
        for (String s : params) {
            String[] keyValuePair = s.split("=");
            if (keyValuePair.length != 2) {
                // Parsing stops at the first part that isn't exactly key=value, so the fields
                // after it are not read.
                break;
            }
            if ("access_token".equals(keyValuePair[0])) {
                weibo.setToken(keyValuePair[1]);
            } else if ("remind_in".equals(keyValuePair[0])) {
                long value = StringUtil.parseLong(keyValuePair[1]);
                // remind_in and expires_in are multiplied by 1000, so expires_in=3600 is stored as
                // 3600000.
                weibo.setRemindIn(value * 1000);
            } else if ("expires_in".equals(keyValuePair[0])) {
                long value = StringUtil.parseLong(keyValuePair[1]);
                weibo.setExpiresIn(value * 1000);
            } else if ("uid".equals(keyValuePair[0])) {
                long value = StringUtil.parseLong(keyValuePair[1]);
                weibo.setUid(value);
            }
        }
        // Login time is the moment the callback is parsed, and the expiry values count from it.
        weibo.setLoginTime(System.currentTimeMillis());
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                Bundle bundle = new Bundle();
                bundle.putParcelable(EXTRA_WEIBO, weibo);
                // A main-page caller gets the Weibo object through setResult and this activity
                // closes; any other caller sees LoginActivity opened with the same bundle.
                if (FROM_PAGE_MAIN == fromPage) {
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_WEIBO_LOGIN, intent);
                    finish();
                } else {
                    openSubActivity(WeiboActivity.this, LoginActivity.class,
                            bundle);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on its first press cancels the sign-in like the back button, instead of closing the
        // activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            exit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // Loading stops and the page is hidden before leaving, so no further callback is handled
        // during the exit.
        if (webView != null) {
            webView.stopLoading();
            webView.setVisibility(View.GONE);
        }
        Toast.makeText(WeiboActivity.this,
                ResourceIdLoader.StringIds.stringCwOperationCanceled,
                Toast.LENGTH_SHORT).show();
        if (FROM_PAGE_MAIN == fromPage) {
            finish();
        } else {
            openSubActivity(WeiboActivity.this, LoginActivity.class);
        }
    }

    private class WeiboWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug("Weibo-WebView", "Redirect URL: " + url);
            Logger.info(TAG, "url=" + url);
            boolean result = false;
            // sms: links open the SMS app with a preset message and return true, so the WebView
            // does not try to load them.
            if (url.startsWith("sms:")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra("sms_body",
                        "我正在使用@示例游戏中心 分享游戏到新浪微博，还是挺简单方便滴，独乐乐不如众乐乐，分享好游戏也是快乐。");
                startActivity(intent);
                result = true;
            } else {
                result = super.shouldOverrideUrlLoading(view, url);
            }
            return result;

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url,
                                  android.graphics.Bitmap favicon) {
            Logger.info(TAG, "onPageStarted=" + url);
            // 授权回调地址
            if (url.startsWith("http://sdk.example")) {
                view.setVisibility(View.INVISIBLE);
                view.stopLoading();
                handleAuthCallback(url);
            } else {
                // On the Weibo logout page the authorize page is loaded again, so the user can
                // sign in with another account.
                if (url.contains("http://api.weibo.cn/interface/f/login/logout.php")) {// 退出新浪微博帐号
                    view.loadUrl(WeiboAuth2.getAuthUrl());
                }

                super.onPageStarted(view, url, favicon);
                // With a connection the loading dialog is shown; without one the page is replaced,
                // a toast is shown and the view is hidden until a page finishes.
                if (ApkInstaller
                        .isConnectInternet(WeiboActivity.this)) {
                    if (progressDialog2 != null) {
                        progressDialog2.show();
                    }
                } else {
                    view.loadUrl("error");
                    showToast("网络不可用，请检查.");
                    view.setVisibility(View.GONE);
                }
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.debug(TAG, "onPageFinished URL: " + url);
            super.onPageFinished(view, url);
            // Dismisses the loading dialog started in onPageStarted, and making the view visible
            // undoes a hide done there.
            if (progressDialog2 != null && progressDialog2.isShowing()) {
                progressDialog2.dismiss();
            }
            webView.setVisibility(View.VISIBLE);
        }

        /**
         * Cancelling stops the page load on any certificate error, and no message is shown to the
         * user.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // 证书错误时不继续加载
            handler.cancel();
        }
    }

}
