/*
 * Bridges TxWeiboPlatform.sharePicture to a visible activity. start parks the listener and the
 * bitmap in static fields and passes the text and the token as extras. onCreate takes the statics
 * and clears them, then relays whichever of success, cancel or error sharePicture reports to the
 * caller before finishing. Until that answer comes, the activity shows only a ProgressBar on a
 * translucent theme.
 */
package com.example.ewansocialsdk.txweibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.example.ewansocialsdk.platform.SharePlatform;

/**
 * Shows a progress indicator while the picture is posted to Tencent Weibo, hands the answer to the
 * listener and closes.
 */
public class ShowLoadingActivity extends Activity {

	/** Kept static: the listener and the bitmap cannot travel in the Intent. */
	private static SharePlatform.AuthCallback<String> pendingListener;
	private static Bitmap pendingImage;

	public static void start(Context context, String description, String token, Bitmap image,
			SharePlatform.AuthCallback<String> listener) {
		Intent intent = new Intent(context, ShowLoadingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("description", description);
		intent.putExtra("token", token);
		pendingListener = listener;
		pendingImage = image;
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate, or the window is already built with the
		// theme from the manifest.
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(new ProgressBar(this));
		final SharePlatform.AuthCallback<String> listener = pendingListener;
		Bitmap image = pendingImage;
		// Cleared at once so the statics keep no bitmap or listener after this share. A second
		// start before onCreate would have replaced both.
		pendingListener = null;
		pendingImage = null;
		TxWeiboPlatform.getInstance().sharePicture(getIntent().getStringExtra("description"),
				getIntent().getStringExtra("token"), image, new SharePlatform.AuthCallback<String>() {
					@Override
					public void onSuccess(String message, String result) {
						if (listener != null) {
							listener.onSuccess(message, result);
						}
						finish();
					}

					@Override
					public void onCancel() {
						if (listener != null) {
							listener.onCancel();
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
