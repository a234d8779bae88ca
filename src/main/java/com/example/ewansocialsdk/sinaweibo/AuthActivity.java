/*
 * Obtains a Weibo OAuth token and hands it to a caller-supplied AuthCallback. start() passes the
 * app key, redirect URL and scope in the Intent and keeps the callback in a static field. onCreate
 * returns a still-valid stored token at once; otherwise it starts WeiboAuth authorization with an
 * AuthListener. That listener saves a valid parsed token through AccessTokenStore, where
 * SinaAuthStore.getToken later finds it, and reports success, error or cancel. Every listener
 * branch finishes the activity.
 */
package com.example.ewansocialsdk.sinaweibo;

import cn.mibetia.supersdk.channel.ui.Logger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ewansocialsdk.base.BaseAuthActivity;
import com.example.ewansocialsdk.platform.SharePlatform.AuthCallback;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

public class AuthActivity extends BaseAuthActivity {
	private String appKey;
	private String redirectUrl;
	private String scope;
	/** 微博授权认证类 */
	private WeiboAuth weiboAuth;
	private SsoHandler ssoHandler;
	/**
	 * Static because it cannot go in the Intent. start() sets it and onDestroy clears it unless a
	 * later start() replaced it, so only the latest caller is notified.
	 */
	private static AuthCallback<Oauth2AccessToken> callback;
	/** The callback that was current when this instance was created. */
	private AuthCallback<Oauth2AccessToken> ownCallback;


	public static void start(Context context, String appkey, String redirectUrl, String scope,
			AuthCallback<Oauth2AccessToken> listener) {
		Intent intent = new Intent(context, AuthActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Brings an existing instance to the top and clears the activities above it instead of
		// stacking another one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("appkey", appkey);
		intent.putExtra("redirectUrl", redirectUrl);
		intent.putExtra("scope", scope);
		callback = listener;

		context.startActivity(intent);

	}

	protected void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_Translucent);
		// Window features must be requested before any content is set, so this runs ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(new TextView(this));
		appKey = getIntent().getStringExtra("appkey");
		redirectUrl = getIntent().getStringExtra("redirectUrl");
		scope = getIntent().getStringExtra("scope");
		// Snapshot compared in onDestroy so a later start() keeps its own callback.
		ownCallback = callback;

		Oauth2AccessToken mAccessToken = SinaAuthStore.getToken(this);
		// A cached valid token skips the authorization round trip entirely.
		if (mAccessToken != null && mAccessToken.isSessionValid()) {
			if (callback != null) {
				callback.onSuccess("授权成功", mAccessToken);
			}
			finish();
		} else {
			authorize();
		}

	}

	private void authorize() {
		weiboAuth = new WeiboAuth(this, appKey, redirectUrl, scope);

		weiboAuth.anthorize(new AuthListener());
	}

	protected void onDestroy() {
		if (callback == ownCallback) {
			callback = null;
		}
		super.onDestroy();
	}

	/**
	 * @see {@link Activity#onActivityResult}
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the activity result only when an SSO handler has been set.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * 微博认证授权回调类。
	 */
	private class AuthListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			// Only a valid token is persisted, so the next onCreate can return it without
			// authorizing again.
			if (mAccessToken.isSessionValid()) {
				// 保存 Token
				AccessTokenStore.writeAccessToken(AuthActivity.this, mAccessToken);

				if (callback != null) {
					callback.onSuccess("授权成功", mAccessToken);
				}
			} else {
				// On an invalid token, the "code" entry from the result bundle goes to onError. It
				// is appended to the toast text only when non-empty.
				String code = values.getString("code");
				String message = "授权失败";
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				if (callback != null) {
					callback.onError(code);
				}
				Toast.makeText(AuthActivity.this, message, Toast.LENGTH_LONG).show();
			}
			finish();
		}

		@Override
		public void onCancel() {
			if (callback != null) {
				callback.onCancel();
			}
			finish();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			if (callback != null) {
				callback.onError(e.getMessage());
			}
			// Logs the exception message after the callback has been told about the error.
			Logger.i("AuthListener", "e.getMessage() ==" + e.getMessage());
			finish();
		}
	}


}
