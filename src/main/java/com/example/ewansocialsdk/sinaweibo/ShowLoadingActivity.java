/*
 * Bridges a share request into an activity. start stashes the listener and picture in static
 * fields and launches the activity; onCreate takes them back and posts through
 * SinaWeiboPlatform.shareTextWithImage. Either answer is passed to the listener before the
 * activity finishes.
 */
package com.example.ewansocialsdk.sinaweibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.example.ewansocialsdk.platform.SharePlatform;

import org.json.JSONObject;

/**
 * Shows a progress indicator while the text and picture are posted to Sina Weibo, hands the answer
 * to the listener and closes.
 */
public class ShowLoadingActivity extends Activity {

	/** Kept static: the listener and the bitmap cannot travel in the Intent. */
	private static SharePlatform.AuthCallback<JSONObject> pendingListener;
	private static Bitmap pendingImage;

	public static void start(Context context, String appKey, String description, String token, Bitmap image,
			SharePlatform.AuthCallback<JSONObject> listener) {
		Intent intent = new Intent(context, ShowLoadingActivity.class);
		// The flag lets start be called with a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("appkey", appKey);
		intent.putExtra("description", description);
		intent.putExtra("token", token);
		// Only one share can be pending: a second start before onCreate replaces the first
		// listener and picture.
		pendingListener = listener;
		pendingImage = image;
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(new ProgressBar(this));
		final SharePlatform.AuthCallback<JSONObject> listener = pendingListener;
		Bitmap image = pendingImage;
		// The statics are cleared right away so the bitmap and listener are used once and not held
		// afterwards.
		pendingListener = null;
		pendingImage = null;
		// A recycled bitmap cannot be drawn, so it fails the same way as a missing one.
		if (image == null || image.isRecycled()) {
			if (listener != null) {
				listener.onError("no picture");
			}
			finish();
			return;
		}
		SinaWeiboPlatform.getInstance().shareTextWithImage(getIntent().getStringExtra("description"),
				getIntent().getStringExtra("token"), image, new SharePlatform.OnResultListener<JSONObject>() {
					@Override
					public void onSuccess(String message, JSONObject result) {
						if (listener != null) {
							listener.onSuccess(message, result);
						}
						finish();
					}

					@Override
					public void onError(String message) {
						if (listener != null) {
							listener.onError(message);
						}
						finish();
					}
				});
	}
}
