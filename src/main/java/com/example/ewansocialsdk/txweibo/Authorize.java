/*
 * Runs the OAuth2 token flow for Tencent Weibo inside a WebView activity. start parks the listener
 * in a static field because it cannot travel in the Intent; onCreate takes it over and clears the
 * static. The WebView client watches every page start, and once a URL begins with redirectUrl,
 * onRedirect parses the fragment, stores the token fields with Util.saveSharePersistent and
 * reports. onRedirect clears listener before finishing, so onDestroy can tell a finished login
 * from an abandoned one.
 */
package com.example.ewansocialsdk.txweibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.ewansocialsdk.platform.SharePlatform;
import com.tencent.weibo.sdk.android.api.util.Util;

/**
 * Tencent Weibo login in a web page, for when no Tencent Weibo client can authorize. The page
 * redirects to redirectUrl with the token in the fragment; the token is stored under the keys
 * TxWeiboPlatform reads, then handed to the listener. Leaving the page cancels.
 */
public class Authorize extends Activity {

	private static final String AUTHORIZE_URL = "https://open.t.qq.com/cgi-bin/oauth2/authorize";

	/**
	 * Holds the listener only between start and onCreate. A second start before the activity is
	 * created replaces it, so only the latest caller is told.
	 */
	private static SharePlatform.AuthCallback<String> pendingListener;

	private SharePlatform.AuthCallback<String> listener;
	private String redirectUrl;
	private String appId;

	public static void start(Context context, String appKey, String appId, String redirectUrl,
			SharePlatform.AuthCallback<String> listener) {
		Intent intent = new Intent(context, Authorize.class);
		// NEW_TASK lets start be called with a context that is not an activity, such as the
		// application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("appkey", appKey);
		intent.putExtra("appid", appId);
		intent.putExtra("redirectUrl", redirectUrl);
		pendingListener = listener;
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Taken and cleared at once, so the static field holds no caller's listener beyond this
		// login.
		listener = pendingListener;
		pendingListener = null;
		appId = getIntent().getStringExtra("appid");
		redirectUrl = getIntent().getStringExtra("redirectUrl");
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// A prefix match catches the redirect even with its fragment appended. stopLoading
				// keeps the WebView from loading the redirect address itself. An empty redirectUrl
				// is never matched, since it would match every URL.
				if (url != null && !TextUtils.isEmpty(redirectUrl) && url.startsWith(redirectUrl)) {
					view.stopLoading();
					onRedirect(url);
				} else {
					super.onPageStarted(view, url, favicon);
				}
			}
		});
		setContentView(webView);
		// response_type=token asks for the token in the URL fragment, which is where onRedirect
		// reads it.
		webView.loadUrl(AUTHORIZE_URL + "?client_id=" + Uri.encode(appId) + "&response_type=token&redirect_uri="
				+ Uri.encode(redirectUrl));
	}

	private void onRedirect(String url) {
		// The fragment is wrapped as a query so Uri can parse it. For example,
		// ...#access_token=abc&expires_in=3600&openid=x becomes
		// ?access_token=abc&expires_in=3600&openid=x. A URL with no '#' yields no token and so
		// reports an error.
		Uri fields = Uri.parse("?" + (url.contains("#") ? url.substring(url.indexOf('#') + 1) : ""));
		String token = fields.getQueryParameter("access_token");
		SharePlatform.AuthCallback<String> callback = listener;
		// Cleared before finish, so onDestroy does not also report a cancel for a login that
		// already answered.
		listener = null;
		if (TextUtils.isEmpty(token)) {
			if (callback != null) {
				callback.onError("授权失败");
			}
		} else {
			Util.saveSharePersistent(this, "ACCESS_TOKEN", token);
			Util.saveSharePersistent(this, "EXPIRES_IN", fields.getQueryParameter("expires_in"));
			Util.saveSharePersistent(this, "OPEN_ID", fields.getQueryParameter("openid"));
			Util.saveSharePersistent(this, "REFRESH_TOKEN", "");
			Util.saveSharePersistent(this, "CLIENT_ID", appId);
			// Stored in whole seconds: currentTimeMillis divided by 1000, so 12,345 ms becomes 12.
			Util.saveSharePersistent(this, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000L));
			if (callback != null) {
				callback.onSuccess("token", token);
			}
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		// Leaving before the redirect is a cancel.
		if (listener != null) {
			listener.onCancel();
			listener = null;
		}
		super.onDestroy();
	}
}
