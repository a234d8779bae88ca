/*
 * Shows the forum in a full-screen WebView and signs the user in by POSTing an encrypted
 * credential string to the configured forum URL. onCreate joins the stored username, password and
 * sync-login URL and encrypts them with the config key into content. initViews must run after
 * that, because it installs the WebViewClient and posts "content=<ciphertext>" to the forum URL.
 * The client keeps most navigation inside the WebView and sends .apk links to a browser. The
 * isPayUrlLoaded and payReturnUrl fields remember the first page navigated to after the forum URL
 * starts loading, so the in-page back button can be hidden on that page.
 */
package com.cw.platform.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.cw.platform.ui.WebPageView;
import com.cw.platform.util.CryptoUtils;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceIdLoader;
import com.cw.platform.util.SettingsStore;
import com.cw.platform.util.StringUtil;

/**
 * 论坛
 */
public class ForumActivity extends BaseDialogActivity {

	private static final String TAG = ForumActivity.class.getSimpleName();

	private WebPageView contentLayout;

	private Button backButton;
	/**
	 * Holds the encrypted credential string built in onCreate. It stays "" if encryption throws,
	 * and initViews later prefixes it with "content=".
	 */
	String content = "";

	private WebView webView;
	/**
	 * Set by onPageStarted when the forum URL starts loading. The next overridden navigation
	 * consumes it and clears it.
	 */
	private Boolean isPayUrlLoaded;

	/**
	 * The first URL navigated to after the forum page began loading. onPageFinished hides the back
	 * button while this page is shown.
	 */
	private String payReturnUrl;
	public static final String EXTRA_URL = "url";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// A value of 0 means the resource ids have not been loaded yet, so they are loaded once
		// here.
		if (ResourceIdLoader.LayoutIds.layoutActivityPlatform == 0) {
			ResourceIdLoader.init(this);
		}
		if (ResourceIdLoader.LayoutIds.layoutActivityPlatform <= 0) {
			finish();
		}
		// Registered here and removed again in onDestroy, so the stack only holds live instances.
		ActivityStack.push(this);
		try {

			// Builds "username|password|syncLoginUrl". For example, user "a" and password "b" give
			// "a|b|" followed by the sync URL; missing settings become empty fields.
			StringBuilder forum = new StringBuilder();
			forum.append(
					SettingsStore.getInstance(this).getString("username", ""))
					.append("|")
					.append(SettingsStore.getInstance(this).getString(
							"password", "")).append("|")
							.append(AccountManager.getConfig(ForumActivity.this).getSyncLoginUrl());
			content = CryptoUtils.Encrypt(forum.toString(), AccountManager.getConfig(
					ForumActivity.this).getContent());
		} catch (Exception e) {
			e.printStackTrace();
		}
		initViews();
		setContentView(contentLayout);
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.remove(this);
	}

	private void bindListeners() {
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The bar's left button steps back through web history only. Its visibility is set in
		// onPageFinished.
		contentLayout.getBarView().getLeftBtn()
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (webView.canGoBack()) {
							webView.goBack();
						}
					}
				});
	}

	private void initViews() {

		contentLayout = new WebPageView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		contentLayout.setLayoutParams(lp);
		contentLayout.getContentTv().setText(
				ResourceIdLoader.StringIds.stringCwPlatformCenterForum);

		backButton = contentLayout.getBackBtn();
		webView = contentLayout.getWebView();
		isPayUrlLoaded = false;
		// The forum URL is both the POST target and the page whose start arms isPayUrlLoaded.
		final String payUrl = AccountManager.getConfig(ForumActivity.this).getForumUrl();
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.info(TAG, "shouldOverrideUrlLoading=" + url);
				// Matches ".apk" anywhere in the URL, not only at the end. Such links never load
				// in the WebView.
				if (url.indexOf(".apk") != -1) {
					// When getNetworkType returns anything other than 1, the user must confirm
					// first. "是" opens the browser and "否" does nothing.
					if (1 != app.network.HttpRequest.getNetworkType(ForumActivity.this)) {
						showScrollableDialog(
								false,
								0,
								"提示",
								"当前不是WIFI网络，下载游戏将会产生流量费用（具体资费情况请咨询当地运营商），确认继续下载吗？",
								"是", new DialogInterface.OnClickListener() {
									// 确定下载
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										// 判断默认浏览是否为系统浏览器
										ActivityInfo ai = DeviceUtil
												.resolveBrowser(ForumActivity.this);

										// Uses the resolved default browser if there is one,
										// otherwise the stock browser component. If neither
										// exists, the exception is only logged.
										Intent intent = new Intent(Intent.ACTION_VIEW,
												Uri.parse(url));
										if (ai != null) {
											intent.setClassName(
													ai.packageName, ai.name);
										} else {
											intent.setClassName(
													"com.android.browser",
													"com.android.browser.BrowserActivity");
										}
										try {
											startActivity(intent);
										} catch (ActivityNotFoundException e) {
											Log.e(TAG, "no browser to open " + url, e);
										}

									}
								}, "否", new DialogInterface.OnClickListener() {
									// 取消下载
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
					} else {// 不提示直接下载
						// 判断默认浏览是否为系统浏览器
						ActivityInfo ai = DeviceUtil
								.resolveBrowser(ForumActivity.this);

						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						if (ai != null) {
							intent.setClassName(ai.packageName, ai.name);
						} else {
							intent.setClassName("com.android.browser",
									"com.android.browser.BrowserActivity");
						}
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							Log.e(TAG, "no browser to open " + url, e);
						}
					}
				} else {
					// Only the first navigation after the forum page starts is recorded, because
					// the flag is cleared right away.
					if (isPayUrlLoaded) {
						payReturnUrl = url;
						isPayUrlLoaded = false;
					}
					// Loads the URL in this same WebView. Returning true stops the WebView from
					// also handling it.
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The button shows only when there is history and the page is not payReturnUrl.
				// Both URLs are compared by isSameUrl, so a null payReturnUrl never matches.
				if (webView.canGoBack()
						&& !isSameUrl(payReturnUrl, url)) {
					contentLayout.getBarView().getLeftBtn()
							.setVisibility(View.VISIBLE);
				} else {
					contentLayout.getBarView().getLeftBtn()
							.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				Log.i(TAG, "error=" + error.toString());
				// Cancelling means a page with a certificate error is never shown.
				handler.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Logger.info(TAG, "onPageStarted=" + url);
				super.onPageStarted(view, url, favicon);
				if (isSameUrl(url, payUrl)) {
					isPayUrlLoaded = true;
				}
			}

		});

		Log.i("testing", "payUrl=" + payUrl);
		Log.i("testing", "contentbyte=" + content.getBytes());
		content = "content=" + content;
		// postUrl sends the bytes as the POST body of the forum URL.
		webView.postUrl(payUrl, content.getBytes());
	}

	private boolean isSameUrl(String a, String b) {
		if (!StringUtil.isEmpty(a) && !StringUtil.isEmpty(b)) {
			String urlA = a;
			String urlB = b;
			if (a.endsWith("/")) {
				urlA = a.substring(0, a.length() - 1);
			}

			if (b.endsWith("/")) {
				urlB = b.substring(0, b.length() - 1);
			}
			Logger.info("", "urla = " + urlA + "\turlB = " + urlB);
			return urlA.equals(urlB);
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only walks web history and always consumes the key, so it never closes the
		// activity. Closing goes through backButton.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
