/*
 * Shows the pay page from the account config in a full-screen WebPageView and keeps browsing
 * inside the WebView, except for links containing ".apk", which go to an external browser. When
 * the network type is not 1, a confirmation dialog comes first. onCreate makes sure resource ids
 * are loaded, registers the activity with ActivityStack, builds the view in initView (which also
 * starts loading the pay URL) and only then wires the buttons. The WebViewClient drives the
 * loading indicator and the bar's left button from page start and finish events. The hardware back
 * key and the left button both step back through WebView history.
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
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cw.platform.activity2.ActivityStack;
import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.config.AccountManager;
import com.cw.platform.ui.WebPageView;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.ResourceIdLoader;
import com.cw.platform.util.Logger;

public class LoadUrlActivity extends BaseDialogActivity {

	public static final String URL_KEY = "url";
	private static final String TAG = LoadUrlActivity.class.getSimpleName();

	private WebPageView contentView;
	private WebView webView;
	private Button backButton;

	String content = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// A layout id of 0 means ResourceIdLoader has not been initialised yet, so it is
		// initialised here and the id is checked again below.
		if (ResourceIdLoader.LayoutIds.layoutActivityPlatform == 0) {
			ResourceIdLoader.init(this);
		}
		if (ResourceIdLoader.LayoutIds.layoutActivityPlatform <= 0) {
			finish();
		}
		// Pushed here and removed in onDestroy, so ActivityStack holds this activity only between
		// creation and destruction.
		ActivityStack.push(this);
		// initView must run first, because it creates contentView and assigns backButton and
		// webView, which setContentView and bindListeners then use.
		initView();
		setContentView(contentView);
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.remove(this);
	}

	private void bindListeners() {
		// The back button always closes the whole screen, whereas the bar's left button below only
		// steps back in page history.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LoadUrlActivity.this.finish();
			}
		});

		contentView.getBarView().getLeftBtn()
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// With no history this click does nothing; onPageFinished hides the button
						// in that state anyway.
						if (webView.canGoBack()) {
							webView.goBack();
						}
					}
				});

	}

	/**
	 * 初始化 webview
	 */
	private void initView() {
		contentView = new WebPageView(this);
		LinearLayout.LayoutParams webViewLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		contentView.setLayoutParams(webViewLp);
		contentView.getLeftIv().setVisibility(View.GONE);
		contentView.getRightIv().setVisibility(View.GONE);
		backButton = contentView.getBackBtn();
		webView = contentView.getWebView();
		// Read once while the view is built. It is loaded only at the end of initView, after both
		// clients are attached, so the first page already gets the loading indicator and the
		// title.
		final String payUrl = AccountManager.getConfig(this).getPayUrl();

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				Logger.info(TAG, "shouldOverrideUrlLoading=" + url);
				// The match is a plain substring test anywhere in the URL, so both ".../game.apk"
				// and "...?file=x.apk&v=2" leave the WebView. Every other URL is loaded in place.
				if (url.indexOf(".apk") != -1) {
					// For any type other than 1, the dialog text warns about data charges before
					// downloading. Its "否" button has an empty listener, so the current page
					// simply stays.
					if (1 != app.network.HttpRequest.getNetworkType(LoadUrlActivity.this)) {
						showScrollableDialog(
								false,
								0,
								"提示",
								"当前不是WIFI网络，下载游戏将会产生流量费用（具体资费情况请咨询当地运营商），确认继续下载吗？",
								"是", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Uses the browser that DeviceUtil.resolveBrowser returns.
										// Without one, it targets the com.android.browser activity
										// by explicit class name, and a missing target is only
										// logged.
										ActivityInfo activityInfo = DeviceUtil.resolveBrowser(LoadUrlActivity.this);
										Intent intent = new Intent(
												Intent.ACTION_VIEW, Uri
														.parse(url));
										if (activityInfo != null) {
											intent.setClassName(
													activityInfo.packageName,
													activityInfo.name);
										} else {
											intent.setClassName(
													"com.android.browser",
													"com.android.browser.BrowserActivity");
										}
										try {
											LoadUrlActivity.this
													.startActivity(intent);
										} catch (ActivityNotFoundException e) {
											Log.e(TAG, "no browser to open " + url, e);
										}
									}
								}, "否",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
					} else {
						ActivityInfo activityInfo = DeviceUtil.resolveBrowser(LoadUrlActivity.this);
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						if (activityInfo != null) {
							intent.setClassName(activityInfo.packageName,
									activityInfo.name);
						} else {
							intent.setClassName("com.android.browser",
									"com.android.browser.BrowserActivity");
						}
						try {
							LoadUrlActivity.this.startActivity(intent);
						} catch (ActivityNotFoundException e) {
							Log.e(TAG, "no browser to open " + url, e);
						}
					}
				} else {
					view.loadUrl(url);
				}
				// Returning true in every branch means the WebView never loads a URL on its own;
				// non-apk URLs are loaded by the explicit view.loadUrl above.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Pairs with showLoading in onPageStarted. The left bar button is made visible
				// only when there is history to go back to.
				dismissLoading();
				if (webView.canGoBack()) {
					contentView.getBarView().getLeftBtn()
							.setVisibility(View.VISIBLE);
				} else {
					contentView.getBarView().getLeftBtn()
							.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				Log.i(TAG, "error=" + error.toString());
				// The page with the certificate error is not loaded and no dialog is shown; the
				// error is only logged.
				handler.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showLoading("网页正在加载...");
			}
		});
		
		webView.setWebChromeClient(new WebChromeClient() {
			
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The bar text follows each page's title as the WebView reports it.
				contentView.getContentTv().setText(title);
			}
			
		});
		
		webView.loadUrl(payUrl);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back walks WebView history first and finishes the activity only from the first page. The
		// key counts as consumed in both cases.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
