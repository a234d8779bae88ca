/*
 * Shows the help center in a full-screen WebView. initViews builds a query string from the app id,
 * the logged-in user id and the screen orientation, encrypts it with the config key, and loads
 * helpUrl?<ciphertext> as a GET. The WebViewClient routes links by scheme or content: tel: links
 * dial only when a SIM is present, links to one admin host offer to open an installed companion
 * app, .apk links go to a browser, mailto: links are dropped, and everything else stays in the
 * WebView. isAppInstalled and openApp both read the same comma-separated package list from the
 * account config.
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
import com.cw.platform.open.CwScreenOrientation;
import com.cw.platform.ui.WebPageView;
import com.cw.platform.util.ApkInstaller;
import com.cw.platform.util.CryptoUtils;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceIdLoader;
import com.cw.platform.util.SettingsStore;
import com.cw.platform.util.StringUtil;

/**
 * 信息展示程序
 */
public class HelpActivity extends BaseDialogActivity {

	private static final String TAG = HelpActivity.class.getSimpleName();

	private Button closeButton;
	private Button backButton;
	private WebPageView contentLayout;
	private WebView webView;
	/**
	 * Set only by the encryption in initViews. If that throws, the field stays null and string
	 * concatenation puts "null" after the "?".
	 */
	private String encryptedParams;
	public static final String EXTRA_URL = "url";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Resizes the window when the soft keyboard opens, so input fields in the page stay
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		if (ResourceIdLoader.LayoutIds.layoutActivityPlatform == 0) {
			ResourceIdLoader.init(this);
		}
		if (ResourceIdLoader.LayoutIds.layoutActivityPlatform <= 0) {
			finish();
		}
		// Paired with the removal in onDestroy.
		ActivityStack.push(this);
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
				ResourceIdLoader.StringIds.stringCwPlatformCenterHelp);
		backButton = contentLayout.getBackBtn();
		webView = contentLayout.getWebView();

		final String payUrl = AccountManager.getConfig(HelpActivity.this)
				.getHelpUrl();
		// 0 for landscape, 1 for portrait, and any other orientation value also stays 0.
		int screeno = 0;
		if (CwScreenOrientation.landscape == GlobalConfig.screenOrientation) {
			screeno = 0;
		} else if (CwScreenOrientation.portrait == GlobalConfig.screenOrientation) {
			screeno = 1;
		}
		// For example, appId 5, user 42 and portrait give
		// "protocol=10003&appid=5&userid=42&screenOrientation=1&AppStore=0&version=3". This is the
		// plaintext before encryption.
		String content = "protocol=" + "10003" + "&appid=" + GlobalConfig.appId
				+ "&userid="
				+ AccountManager.getLogin(HelpActivity.this).getUserId()
				+ "&screenOrientation=" + screeno + "&AppStore=0" + "&version="
				+ "3";
		Log.i(TAG, "help content=" + content);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.info(TAG, "shouldOverrideUrlLoading=" + url);
                // tel: links are always consumed. They start the dialer only with a SIM, otherwise
                // a toast is shown.
                if (url.startsWith("tel:")) {
                    if (DeviceUtil.hasSimCard(HelpActivity.this)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                    } else {
                        showToast("请插入SIM卡!");
                    }
                    return true;
                } else if (url.startsWith("http://admin.app.example")) {
                    if (isAppInstalled()) {
                        showScrollableDialog(
                                false,
                                0,
                                "提示",
                                "大侠！我们已经知道您安装乐享游戏助手啦，是否立即打开？",
                                "是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        openApp();
                                    }
                                }, "否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                    }
                                });
                        return true;
                    }
                } else {
                    // Matches ".apk" anywhere in the URL. downloadApk decides whether to ask
                    // first.
                    if (url.indexOf(".apk") != -1) {
                        // 下载
                        downloadApk(url);
                        return true;
                    } else if (url.startsWith("mailto:")) {
                        // 忽略邮件链接
                        return true;
                    }
                }
				// Reached by plain links and by the admin host when no package is installed.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Unlike the forum screen, the back button here shows whenever there is any
				// history.
				if (webView.canGoBack() ) {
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
				handler.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Logger.info(TAG, "onPageStarted=" + url);
				super.onPageStarted(view, url, favicon);
			}
		});
		// Encryption uses the account config's key and must finish before the load below, which
		// reads encryptedParams.
		try {
			encryptedParams = CryptoUtils.Encrypt(content,
					AccountManager.getConfig(HelpActivity.this).getContent());

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		Log.i(TAG, "help =" + payUrl + "?" + encryptedParams);
		webView.loadUrl(payUrl + "?" + encryptedParams);
	}

	/**
	 * Opens the URL in an external browser. When getNetworkType does not return 1, the user must
	 * confirm via a dialog first. Uses the resolved default browser or falls back to the stock
	 * browser component, and a missing browser is only logged.
	 */
	private void downloadApk(final String url) {
		if (1 != app.network.HttpRequest.getNetworkType(HelpActivity.this)) {
			showScrollableDialog(
					false,
					0,
					"提示",
					"当前不是WIFI网络，下载游戏将会产生流量费用（具体资费情况请咨询当地运营商），确认继续下载吗？",
					"是", new DialogInterface.OnClickListener() {
						// 确定下载
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// 判断默认浏览是否为系统浏览器
							ActivityInfo ai = DeviceUtil
									.resolveBrowser(HelpActivity.this);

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
					}, "否", new DialogInterface.OnClickListener() {
						// 取消下载
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
		} else {// 不提示直接下载
			// 判断默认浏览是否为系统浏览器
			ActivityInfo ai = DeviceUtil
					.resolveBrowser(HelpActivity.this);

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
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
	}

	/**
	 * Splits the configured list on commas and checks each entry in order, returning at the first
	 * installed one. For example, "p1,p2" with only p2 installed gives true. If the first entry is
	 * empty it returns false without checking the rest.
	 */
	private Boolean isAppInstalled() {// 处理一个key多个packetName
		String names[] = AccountManager
				.getConfig(HelpActivity.this).getPacketName()
				.split("\\,");
		Boolean isAppinstalled = false;
		if (names != null && !StringUtil.isEmpty(names[0])) {
			for (int i = 0; i < names.length; i++) {
				isAppinstalled = ApkInstaller.isApkInstalled(HelpActivity.this,
						names[i]);
				if (isAppinstalled) {
					return true;
				}

			}
		}
		return false;
	}

	/**
	 * Stores the isOpenApp flag before launching. It launches only the first listed package,
	 * whichever one isAppInstalled matched.
	 */
	private void openApp() {
		SettingsStore.getInstance(this).saveBoolean("isOpenApp", true);
		String names[] = AccountManager
				.getConfig(HelpActivity.this).getPacketName()
				.split("\\,");
		if (names != null && !StringUtil.isEmpty(names[0])) {
			ApkInstaller.launchApp(HelpActivity.this, names[0]);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only walks web history and always consumes the key. The close button is the only
		// way out.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
