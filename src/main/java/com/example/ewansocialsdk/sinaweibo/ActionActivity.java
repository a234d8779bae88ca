/*
 * Shares text, image and media objects to the Weibo client and reports the outcome to a
 * caller-supplied listener. start() packs the objects and app key into the Intent and parks the
 * listener in a static field; onCreate reads them back and checks the stored token from
 * SinaAuthStore. With a valid token, update() builds and sends a share request; otherwise the
 * failure is reported and the activity closes. After a successful send the activity stays open
 * until the Weibo client's reply arrives through onNewIntent, which hands it to onResponse for
 * notification and finish().
 */
package com.example.ewansocialsdk.sinaweibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ewansocialsdk.platform.SharePlatform.OnResultListener;
import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.json.JSONObject;

/**
 * Translucent activity that sends one Weibo share request and reports the result to the listener
 * given to start(). It finishes once the Weibo client replies or the request is rejected.
 */
public class ActionActivity extends Activity implements IWeiboHandler.Response {

	/**
	 * Created only in update(); onNewIntent depends on it to decode the Weibo client's reply.
	 */
	private IWeiboShareAPI weiboApi;
	private String appKey;
	private TextObject textObject;
	private ImageObject imageObject;
	private BaseMediaObject mediaObject;
	/**
	 * Static because the listener cannot travel in the Intent. Each start() call overwrites it, so
	 * only the latest caller is notified. onDestroy clears it unless a later start() replaced it.
	 */
	private static OnResultListener<JSONObject> pendingCallback;
	/** The listener that was current when this instance was created. */
	private OnResultListener<JSONObject> ownCallback;

	public static void start(Context context, String appkey, TextObject textObject, ImageObject imageObject,
			BaseMediaObject mediaObject, OnResultListener<JSONObject> listener) {
		Intent intent = new Intent(context, ActionActivity.class);
		// Required because the caller may pass a non-Activity context, such as the application
		// context, which cannot start an activity without a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("textobject", textObject);
		intent.putExtra("imageobject", imageObject);
		intent.putExtra("mediaobject", mediaObject);
		intent.putExtra("appkey", appkey);
		// Set before startActivity so that onCreate on the new instance can snapshot it.
		pendingCallback = listener;

		context.startActivity(intent);

	}

	protected void onCreate(Bundle savedInstanceState) {
		// Applied before super.onCreate so the translucent theme takes effect on the window.
		setTheme(android.R.style.Theme_Translucent);
		super.onCreate(savedInstanceState);
		setContentView(new TextView(this));
		appKey = getIntent().getStringExtra("appkey");
		textObject = getIntent().getParcelableExtra("textobject");
		imageObject = getIntent().getParcelableExtra("imageobject");
		mediaObject = getIntent().getParcelableExtra("mediaobject");
		// Snapshot used by onDestroy to tell whether a later start() has replaced the static
		// listener.
		ownCallback = pendingCallback;
		Oauth2AccessToken mAccessToken = SinaAuthStore.getToken(this);
		// A missing token or an expired session ends the flow with a failure and no share attempt.
		if (mAccessToken != null && mAccessToken.isSessionValid()) {
			update();
		} else {
			notifyFailure(pendingCallback, "授权过期");
			finish();
		}
	}

	private void update() {
		weiboApi = WeiboShareSDK.createWeiboAPI(this, appKey);
		if (weiboApi.isWeiboAppSupportAPI()) {
			if (weiboApi.registerApp()) {
				// 客户端支持的 API 版本 >= 10351 时，文字、图片和多媒体一起发送
				if (weiboApi.getWeiboAppSupportAPI() >= 10351) {
					WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

					weiboMessage.textObject = textObject;
					weiboMessage.imageObject = imageObject;
					weiboMessage.mediaObject = mediaObject;

					SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
					request.multiMessage = weiboMessage;
					// The current time in milliseconds serves as the transaction id for the
					// request.
					request.transaction = String.valueOf(System.currentTimeMillis());
					if (!weiboApi.sendRequest(request)) {
						notifyFailure(pendingCallback, "发送请求到微博失败");
					} else {
						// The result arrives in onResponse.
						return;
					}
				} else {
					// The single-message path carries only one object, so each later non-null
					// check overwrites the earlier one: media wins over image, and image wins over
					// text. For example, with text and image set and media null, only the image is
					// sent.
					WeiboMessage weiboMessage = new WeiboMessage();
					if (textObject != null) {
						weiboMessage.mediaObject = textObject;
					}

					if (imageObject != null) {
						weiboMessage.mediaObject = imageObject;
					}
					if (mediaObject != null) {
						weiboMessage.mediaObject = mediaObject;
					}

					SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
					request.message = weiboMessage;
					request.transaction = String.valueOf(System.currentTimeMillis());

					if (!weiboApi.sendRequest(request)) {
						notifyFailure(pendingCallback, "发送请求到微博失败");
					} else {
						// The result arrives in onResponse.
						return;
					}
				}
			}
		}else{
			notifyFailure(pendingCallback, "微博不支持SSO访问");
		}
		// Reached when registerApp returns false, when sendRequest fails, or when the client lacks
		// API support; in each of these cases the activity closes here.
		finish();
	}

	/**
	 * Posts to the UI thread so the listener runs there; a null listener is skipped. onResponse
	 * passes a null payload.
	 */
	private void notifySuccess(final OnResultListener<JSONObject> listener, final JSONObject msg) {
		if (listener != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					listener.onSuccess("成功", msg);
				}
			});
		}
	}

	private void notifyFailure(final OnResultListener<JSONObject> listener, final String msg) {
		if (listener != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					listener.onError( msg);
				}
			});
		}
	}

	/**
	 * Builds the API from the application context and registers a download listener that shows a
	 * toast when the user cancels the client download.
	 */
	private IWeiboShareAPI createShareApi(final Context context, String appkey) {
		IWeiboShareAPI api = WeiboShareSDK.createWeiboAPI(context.getApplicationContext(), appkey, true);
		api.registerWeiboDownloadListener(new IWeiboDownloadListener() {
			public void onCancel() {
				Toast.makeText(context, "取消下载", Toast.LENGTH_SHORT).show();
			}
		});
		return api;
	}


	protected void onDestroy() {
		// Clears the static field only when it still holds this instance's listener, so a newer
		// caller's listener survives this instance's destruction.
		if (pendingCallback == ownCallback) {
			pendingCallback = null;
		}
		super.onDestroy();
	}

	/**
	 * @see {@link Activity#onNewIntent}
	 */
	protected void onNewIntent(Intent intent) {
		// The Weibo client returns its result as a new Intent to this activity;
		// handleWeiboResponse parses it and calls back onResponse on this instance.
		weiboApi.handleWeiboResponse(intent, this);
		super.onNewIntent(intent);
	}

	/**
	 * 接收微博分享的返回结果。
	 * 
	 * @param baseResp
	 *            微博返回数据对象
	 */
	public void onResponse(BaseResponse baseResp) {
		// Codes 0, 1 and 2 map to success, user cancel and failure, and each finishes the
		// activity. Any other code neither notifies nor finishes.
		switch (baseResp.errCode) {
		case 0:
			notifySuccess(pendingCallback, null);
			finish();
			break;
		case 1:
			notifyFailure(pendingCallback, "用户取消操作");
			finish();
			break;
		case 2:
			notifyFailure(pendingCallback, "请求到微博失败");
			finish();
			break;
		}
	}
}
