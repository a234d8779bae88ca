/*
 * Shows an invisible full-screen activity that either reports an already stored Tencent Weibo
 * access token or hands off to the Tencent SSO helper. The static start method stores the callback
 * and points the TxWeiboPlatform singleton's listener at it before launching, so
 * TxWeiboPlatform.init must have run first. onCreate then reads the launch extras and reports
 * through the platform's listener rather than through the static field.
 */
package com.example.ewansocialsdk.txweibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.example.ewansocialsdk.platform.SharePlatform;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;

public class AuthActivity extends Activity {

	private static SharePlatform.AuthCallback<String> authListener;
	/** 腾讯微博平台 */
	private static TxWeiboPlatform platform;
	
	private WeiboAuth weiboAuth;
	// Authorize接口实例
	private SsoHandler ssoHandler;
	private String appKey;
	private String appId;
	private String redirectUrl;

	public static void start(Context context, String appKey, String appId, String redirectUrl, SharePlatform.AuthCallback<String> authListener) {
		Intent intent = new Intent(context, AuthActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("appkey", appKey);
		intent.putExtra("appid", appId);
		intent.putExtra("redirectUrl", redirectUrl);
		// Callbacks are kept in statics because they can't be put in an Intent. getInstance throws
		// if the platform was never initialised.
		AuthActivity.authListener = authListener;
		platform = TxWeiboPlatform.getInstance();
		platform.setListener(AuthActivity.authListener);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		super.onCreate(savedInstanceState);
		
		TextView view = new TextView(this);
		setContentView(view);
		
		appKey = getIntent().getStringExtra("appkey");
		appId = getIntent().getStringExtra("appid");
		redirectUrl = getIntent().getStringExtra("redirectUrl");
		
		// 判断是否已经授权
		String mAccessToken = Util.getSharePersistent(this, "ACCESS_TOKEN");
		// A null token and an empty token both count as not authorised.
		if (mAccessToken != null && !"".equals(mAccessToken)) {	// 已经获得授权
			if (platform.getListener() != null) {
				platform.getListener().onSuccess("授权成功", mAccessToken);
			}
			finish();
		} else {
			startTencentAuth();
		}
	}
	
	private void startTencentAuth() {
		// The activity finishes right after starting SSO, so the SSO outcome is handled by the
		// OnAuthListener registered with AuthHelper.register, as TxWeiboPlatform does, and not by
		// onActivityResult.
		AuthHelper.auth(this, "");
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears only the static callback; the platform keeps the reference it was given in start.
		authListener = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
}
