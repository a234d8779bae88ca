/*
 * Runs a third-party OAuth login inside a WebView and hands the result back to the caller. The
 * WebView loads IAroundLogin's login URL and IAroundWebClient shows a loading dialog while pages
 * load. When the provider redirects to its own host, parseLoginResult turns the query string into
 * an IAround model. That model is either returned as an activity result (when started with
 * FROM_PAGE_APP) or passed on to LoginActivity. The fromPage flag read in onCreate decides this
 * branch both for a finished login and for a cancel.
 */
package com.cw.platform.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.model.IAround;
import com.cw.platform.oauth.IAroundLogin;
import com.cw.platform.ui.WebPageView;
import com.cw.platform.util.ApkInstaller;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceIdLoader;

public class IAroundActivity extends BaseDialogActivity implements OnClickListener {

	protected static final String TAG = IAroundActivity.class.getSimpleName();
	public static final String EXTRA_IAROUND = "iaround";

	/**
	 * Result code used with an EXTRA_IAROUND parcelable when the caller is the host app.
	 */
	public static final int RESULT_LOGIN = 256;

	public static final String EXTRA_FROM_PAGE = "from_page";

	//来源于调用sdk的程序本身
	public static final int FROM_PAGE_APP = 1;

	private WebView webView;

	private ProgressDialog loadingDialog2;

	/**
	 * Stays 0 unless the intent says otherwise, and 0 routes results and cancels to LoginActivity.
	 */
	private int fromPage = 0;

	private WebPageView contentLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Logger.info(TAG, "onCreate");

		if(getIntent() != null) {
			fromPage = getIntent().getIntExtra(EXTRA_FROM_PAGE, 0);
		}
		contentLayout = new WebPageView(this);
		// The layout must be attached before initViews reads its child views.
		setContentView(contentLayout);
		initViews();
	}

	private void initViews() {
		contentLayout.getContentTv().setText("第三方登录");
		contentLayout.getBackBtn().setOnClickListener(this);

		webView = contentLayout.getWebView();
		webView.requestFocus(View.FOCUS_DOWN);
		WebSettings settings =  webView.getSettings();
		// Disables the WebView app cache, so login pages are not served from it.
		settings.setAppCacheEnabled(false);
		webView.setWebViewClient(new IAroundWebClient());
		loadingDialog2 = new ProgressDialog(this);
		loadingDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog2.setMessage("加载中...");
		// Any key on the dialog dismisses it. Returning false lets the key be processed further.
		loadingDialog2.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
								 KeyEvent event) {
				onBack();
				return false;
			}

		});
		webView.loadUrl(IAroundLogin.getLoginUrl());
	}

	/**
	 * Exceptions from dismiss are swallowed, for example when the dialog is not attached to a
	 * window.
	 */
	protected void onBack() {
		try {
			loadingDialog2.dismiss();
		}catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		Logger.info(TAG, "onDestroyonDestroy");
		// Cleared to null so that client callbacks arriving after destroy skip the dialog through
		// their null checks.
		if(loadingDialog2 != null && loadingDialog2.isShowing()) {
			loadingDialog2.dismiss();
		}
		loadingDialog2 = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		exit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts, and key repeats fall through to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Cancels the login: stops and hides the page, shows the cancelled toast, then either finishes
	 * back to the host app or opens LoginActivity.
	 */
	private void exit() {
		if(webView != null) {
			webView.stopLoading();
			webView.setVisibility(View.GONE);
		}
		Toast.makeText(IAroundActivity.this, ResourceIdLoader.StringIds.stringCwOperationCanceled, Toast.LENGTH_SHORT).show();
		if(FROM_PAGE_APP == fromPage) {
			finish();
		}
		else {
			openSubActivity(this, LoginActivity.class);
		}
	}

	private class IAroundWebClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Logger.info(TAG, url);
			// This fixed mobile page is hidden, and the loading dialog is not shown for it.
			if (url.equals("http://www.iaround.com/m/android.html")) {
				view.setVisibility(View.INVISIBLE);
			} else if(ApkInstaller.isConnectInternet(IAroundActivity.this)){
				if(loadingDialog2 != null) {
					loadingDialog2.show();
				}
				super.onPageStarted(view, url, favicon);
			}
			else {
				view.loadUrl("error");
				showToast("网络不可用，请检查.");
				view.setVisibility(View.GONE);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Logger.info(TAG, url);
			super.onPageFinished(view, url);
			if(loadingDialog2 != null && loadingDialog2.isShowing()) {
				loadingDialog2.dismiss();
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger.info(TAG, url);
			// Stays false for provider-host URLs, so the WebView still loads them itself, hidden.
			// Other URLs are loaded explicitly and reported as handled.
			boolean handled = false;
			if(url.equals("http://www.iaround.com/m/android.html")) {
				view.setVisibility(View.INVISIBLE);
			}
			else if (url.startsWith("http://www.iaround.com")) {
				if(loadingDialog2 != null && loadingDialog2.isShowing()) {
					loadingDialog2.dismiss();
				}
				view.setVisibility(View.INVISIBLE);
				Logger.info(TAG, "遇见授权=" + url);
				parseLoginResult(url);
			}
			else {
				view.loadUrl(url);
				handled = true;
			}
			return handled;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			handler.cancel();
		}


		private void parseLoginResult(String loginResultUrl) {
			final String paramSeperator = "&";
			final String kvSeperator = "=";
			final String access_token = "access_token";
			final String state = "state";
			final String error = "error";
			final String error_description = "error_description";
			final String expires_in = "expires_in";
			final String openid = "openid";

			// Takes the text after the first '?'; with no '?', indexOf gives -1, so the whole URL
			// is parsed. For example, "?openid=1&access_token=t&expires_in=3600" sets openId "1",
			// token "t" and expiresIn 3600. Parsing stops at the first pair without exactly one
			// "=", such as "state=" or "a=b=c". Unknown keys are skipped.
			String[] params = loginResultUrl.substring(loginResultUrl.indexOf('?') + 1).split(paramSeperator);
			final IAround iu = new IAround();
			for(String param : params) {
				String[] kv = param.split(kvSeperator);
				if(2 == kv.length) {
					if(openid.equals(kv[0])) {
						iu.setOpenId(kv[1]);
					}
					else if(access_token.equals(kv[0])) {
						iu.setToken(kv[1]);
					}
					else if(expires_in.equals(kv[0])) {
						// Long.parseLong throws NumberFormatException if the value is not a whole
						// number.
						iu.setExpiresIn(Long.parseLong(kv[1]));
					}
					else if(state.equals(kv[0])) {
						iu.setState(kv[1]);
					}
					else if(error.equals(kv[0])) {
						iu.setError(kv[1]);
					}
					else if(error_description.equals(kv[0])) {
						iu.setErrorDescription(kv[1]);
					}

				}
				else {
					break;
				}
			}
			// Stamps the model with the local time at which the redirect was parsed.
			iu.setLoginTime(System.currentTimeMillis());

			// The result is delivered on the UI thread because it finishes the activity or starts
			// another one.
			IAroundActivity.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Bundle data = new Bundle();
					data.putParcelable(EXTRA_IAROUND, iu);
					if(FROM_PAGE_APP == fromPage) {
						Intent intent = new Intent();
						intent.putExtras(data);
						setResult(RESULT_LOGIN, intent);
						finish();
					}
					else {
						openSubActivity(IAroundActivity.this, LoginActivity.class, data);
					}
				}
			});
		}
	}
}
