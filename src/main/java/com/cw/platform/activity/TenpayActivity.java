/*
 * Shows a payment web page in a WebView. onCreate reads the URL, parameters, callback URL, order
 * number, HTTP method and title from the intent, then loads the page by GET, with the parameters
 * appended after "?", or by POST, with the parameter bytes as the body; the activity sits in
 * ActivityStack until onDestroy. Navigation is intercepted: a URL that starts with the callback
 * URL opens a done screen chosen by GlobalConfig.charge, and when the title is "MyCard" two fixed
 * prefixes post to resultHandler for a result dialog. Leaving through the back button or the back
 * key asks for confirmation and reports 105 to the pay result listener.
 */
package com.cw.platform.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.cw.platform.util.StringUtil;

/**
 * 功能：财付通充值web页
 */

public class TenpayActivity extends BaseDialogActivity {
	/**
	 * Intent extra keys that callers fill; method is read without a null check, so it must be
	 * supplied.
	 */
	public static final String urlKey = "url";
	public static final String paramKey = "param";
	public static final String callbackKey = "callback";
	public static final String orderNoKey = "orderno";
	public static final String methodKey = "method";
	public static final String titleNameKey = "titlename";

	/**
	 * Built in initWebView, which also sets webView and backButton; this is why initWebView runs
	 * before setContentView and bindListeners.
	 */
	private WebPageView payView;
	private WebView webView;
	private Button backButton;
	private String orderNo;
	private String callbackUrl;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN ,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Paired with ActivityStack.remove in onDestroy.
		ActivityStack.push(this);

		initWebView();
		setContentView(payView);

		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.remove(this);
	}

	private void bindListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Confirming passes 105 to the pay result listener when one is registered, then
				// closes; "继续支付" only dismisses the dialog.
				showConfirmDialog(
						"确认退出支付",
						"交易未完成，是否结束支付？",
						"确认退出",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (CwPlatform.getInstance()
										.getPayResultListener() != null) {
									CwPlatform.getInstance()
											.getPayResultListener()
											.callback(105);
								}
								dialog.dismiss();
								finish();
							}
						}, "继续支付",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								return;
							}
						});
			}
		});

		// Steps back through the page history; onPageFinished shows this button only when there is
		// history.
		payView.getBarView().getLeftBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webView.canGoBack()) {
					webView.goBack();
				}
			}
		});
	}

	private void initWebView() {
		String url = getIntent().getStringExtra(urlKey);
		String param = getIntent().getStringExtra(paramKey);
		callbackUrl = getIntent().getStringExtra(callbackKey);
		orderNo = getIntent().getStringExtra(orderNoKey);
		String method = getIntent().getStringExtra(methodKey);
		// The title defaults when the extra is absent; it also decides whether the MyCard URL
		// checks apply.
		title = getIntent().hasExtra(titleNameKey) ? getIntent().getStringExtra(titleNameKey) : "财付通";
		payView = new WebPageView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		payView.setLayoutParams(params);// 设置布局

		payView.getContentTv().setText(title);

		backButton = payView.getBackBtn();
		webView = payView.getWebView();
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any URL that starts with the callback URL ends the page. A charge of 0 or less
				// opens RechargeDoneActivity, otherwise PayDoneActivity, and this activity
				// finishes.
				if (!StringUtil.isEmpty(callbackUrl)
						&& url.startsWith(callbackUrl)) {
					if (GlobalConfig.charge <= 0) {
						startActivity(new Intent(TenpayActivity.this,
								RechargeDoneActivity.class));
					} else {
						startActivity(new Intent(TenpayActivity.this,
								PayDoneActivity.class));
					}
					finish();
					return false;
				} else if ("MyCard".equals(title)) {
					if (url.startsWith("http://success.cw")) {
						resultHandler.sendEmptyMessage(0);
						return false;
					} else if (url.startsWith("http://fail.cw")) {
						resultHandler.sendEmptyMessage(1);
						return false;
					}
				}

				// Other URLs are loaded in the same WebView; returning true tells it the load was
				// handled here.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (webView.canGoBack()) {
					payView.getBarView().getLeftBtn().setVisibility(View.VISIBLE);
				} else {
					payView.getBarView().getLeftBtn().setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				Log.i("alipay", "error=" + error.toString());
				// Any SSL error cancels the load, so the page never continues over a failed
				// certificate check.
				handler.cancel();
			}
		});

		Logger.info("1111", "url = " + url);
		Logger.info("1111", "param = " + param);
		Logger.info("1111", "method = " + method);

		// The method is compared in lower case, so "GET" and "get" both choose GET. With param
		// "a=1&b=2", the page loads url?a=1&b=2; any other method posts the same string's bytes in
		// the platform's default charset.
		if (method.toLowerCase().equals("get")) {
			webView.loadUrl(url + "?" + param);
		} else {
			webView.postUrl(url, param.getBytes());
		}
	}

	/**
	 * what 0 shows the success dialog with the service phone, and what 1 the failure dialog; both
	 * cannot be cancelled and close the activity on OK.
	 */
	Handler resultHandler = new Handler() {

		AlertDialog.Builder alertBuilder = null;

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				AlertDialog.Builder builder1 = new AlertDialog.Builder(
						TenpayActivity.this)
						.setTitle("cw_promt")
						.setMessage(
								"若1-5分钟内没到账，请致电客服"
										+ AccountManager.getConfig(
												TenpayActivity.this)
												.getServicePhone())
						.setCancelable(false)
						.setPositiveButton(
								getString(
										
										ResourceIdLoader.StringIds.stringCwSure)
										.toString(),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										finish();
									}
								});
				builder1.create().show();
				break;

			case 1:
				AlertDialog.Builder builder2 = new AlertDialog.Builder(
						TenpayActivity.this)
						.setTitle(
								
								ResourceIdLoader.StringIds.stringCwPromt)
						.setMessage(
								getString(
										
										ResourceIdLoader.StringIds.stringCwTipTenpayPayFail)
										.toString())
						.setCancelable(false)
						.setPositiveButton(
								getString(
										
										ResourceIdLoader.StringIds.stringCwSure)
										.toString(),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										finish();
									}
								});
				builder2.create().show();
				break;

			}
		}
	};

	/**
	 * Sends the order confirmation with the stored user id, session id, server id, order number
	 * and given result; both callbacks are empty, so the outcome is ignored.
	 */
	protected void reportResult(String result) {
		ApiRequests.confirmOrder(this, AccountManager
				.getLogin(this).getUserId(), AccountManager.getLogin(this)
				.getSessionId(), AccountManager.getServerId(), orderNo, result, new ResponseCallback() {

			@Override
			public void onSuccess(BaseResponse2 response) {

			}

			@Override
			public void onFail(int errorCode, String msg) {

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through web history and asks for confirmation only on the first page;
		// the key is always consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				showConfirmDialog(
						"确认退出支付",
						"交易未完成，是否结束支付？",
						"确认退出",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (CwPlatform.getInstance()
										.getPayResultListener() != null) {
									CwPlatform.getInstance()
											.getPayResultListener()
											.callback(105);
								}
								dialog.dismiss();
								finish();
							}
						}, "继续支付",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								return;
							}
						});
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	};
};
