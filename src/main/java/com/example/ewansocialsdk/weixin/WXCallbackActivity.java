/*
 * Hosts the WeChat SDK round trip in an invisible activity. start puts the url, title and content
 * in the Intent and keeps the callback and Bitmap in statics. onCreate and onNewIntent hand each
 * Intent to the WeixinPlatform API, which calls back onReq or onResp. When the activity is created
 * with a callback while the platform's share flag is set, onCreate also starts the share and
 * clears the flag. onResp turns WeChat's result code into a success, cancel or error callback and
 * closes the activity.
 */
package com.example.ewansocialsdk.weixin;

import cn.mibetia.supersdk.channel.ui.Logger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.ewansocialsdk.platform.SharePlatform;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

	private final String TAG = WXCallbackActivity.class.getSimpleName();
	private static SharePlatform.AuthCallback<String> shareListener;
	private static Bitmap shareImage;
	private WeixinPlatform platform;
	private String mUrl;

	private String title;
	private String content;

	public static void start(Context context, Bitmap image, String mUrl,String title,String content,
			SharePlatform.AuthCallback<String> listener) {
		Intent intent = new Intent(context, WXCallbackActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("url", mUrl);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		shareListener = listener;
		// The Bitmap is kept in a static rather than an extra, so each start replaces the previous
		// image and callback.
		shareImage = image;
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_Translucent);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

		TextView view = new TextView(this);
		setContentView(view);

		mUrl = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		content = getIntent().getStringExtra("content");
		
		
		Logger.d(TAG, "### WXCallbackActivity   mUrl==" + mUrl);
		Logger.d(TAG, "### WXCallbackActivity   mTitle==" + title);
		Logger.d(TAG, "### WXCallbackActivity   mContent==" + content);

		Logger.d(TAG, "### WXCallbackActivity   onCreate");

		platform = WeixinPlatform.getInstance();
		// WeixinPlatform must already be set up, because its API dispatches this intent.
		platform.getApi().handleIntent(getIntent(), this);

		 if (shareListener != null&&platform.getShareFlag()) {
			Log.d(TAG, "### WXCallbackActivity   shareWx!!");
			 platform.share(shareImage, mUrl, title, content, true);
			 // Clearing the flag stops a later creation of this activity from sharing again.
			 platform.setShareFlag(false);
			 finish();
		 }
	}

	@Override
	protected final void onNewIntent(Intent intent) {
		Logger.d(TAG, "### WXCallbackActivity   onNewIntent");
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent for this reused instance.
		setIntent(intent);
		platform.getApi().handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Logger.d("onReq", "weixin55555555555555555onReq");
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {

		// Codes other than OK, user cancel and auth denied produce no callback, but the activity
		// still finishes.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			if (shareListener != null) {
			Logger.d(TAG, "### WXCallbackActivity  success!!");
			shareListener.onSuccess("分享成功", "ok");
			}
			Logger.d("", "---ERR_OK");
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Logger.d("", "---ERR_USER_CANCEL");
			if (shareListener != null) {
				shareListener.onCancel();
			}
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Logger.d("", "---ERR_AUTH_DENIED");
			if (shareListener != null) {
				shareListener.onError("授权失败");
			}
			break;
		default:
			break;
		}
		Logger.d("dddddd", "weixin3333333333333333333333");
		finish();
	}
	
}
