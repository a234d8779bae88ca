/*
 * Routes a share to the Sina Weibo, Tencent Weibo or WeChat platform class by platform name, and
 * wraps the caller's listener in an Answer that adds the platform name to each result. The
 * singleton holds one share listener and one screenshot adapter, which the screens and
 * EwanSocialPlatform set and read.
 */
package com.example.ewansocialsdk.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.example.ewansocialsdk.adapter.SocialAdapter;
import com.example.ewansocialsdk.platform.SharePlatform;
import com.example.ewansocialsdk.sinaweibo.SinaWeiboPlatform;
import com.example.ewansocialsdk.txweibo.TxWeiboPlatform;
import com.example.ewansocialsdk.weixin.WXCallbackActivity;
import com.example.ewansocialsdk.weixin.WeixinPlatform;

import org.json.JSONObject;

/**
 * Singleton that sends a share to the chosen platform and tells the share listener the
 * platform's answer. The adapter supplies the screenshots.
 */
public class ShareManager {
	/**
	 * Platform names shared by the server config, the share board and the screenshot dialog.
	 */
	public static final String PLATFORM_SINA = "sina";
	public static final String PLATFORM_TX = "tx";
	public static final String PLATFORM_WXCIRCLE = "wxcircle";

	/** The answer of one share. */
	public interface ShareListener {
		void onSuccess(String platform);

		void onCancel(String platform);

		void onError(String platform, String message);
	}

	private static ShareManager instance;

	private SocialAdapter adapter;
	/**
	 * A single listener serves every share; setting it replaces the previous one.
	 */
	private ShareListener shareListener;

	private ShareManager() {
	}

	public static synchronized ShareManager getInstance() {
		if (instance == null) {
			instance = new ShareManager();
		}
		return instance;
	}

	public SocialAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(SocialAdapter adapter) {
		this.adapter = adapter;
	}

	public ShareListener getShareListener() {
		return shareListener;
	}

	public void setShareListener(ShareListener listener) {
		this.shareListener = listener;
	}

	/** A screenshot from the adapter, or null without one. */
	public Bitmap getScreenShot() {
		return adapter == null ? null : adapter.getScreenShot();
	}

	/** Shares text and picture (and the link, where the platform takes one) on the platform. */
	public void share(Context context, final String platform, String text, Bitmap image, String url, String title) {
		// The listener is captured now, so a later setShareListener does not redirect the answer
		// of a share already under way.
		final ShareListener listener = shareListener;
		if (PLATFORM_SINA.equals(platform)) {
			SinaWeiboPlatform.getInstance().shareImage(text, image, new Answer<JSONObject>(platform, listener));
		} else if (PLATFORM_TX.equals(platform)) {
			TxWeiboPlatform.getInstance().share(text, image, new Answer<String>(platform, listener));
		} else if (PLATFORM_WXCIRCLE.equals(platform)) {
			// The share flag is set before the WeChat activity starts; url and title are used only
			// on this path.
			WeixinPlatform.getInstance().setShareFlag(true);
			WXCallbackActivity.start(context, image, url, title, text, new Answer<String>(platform, listener));
		} else if (listener != null) {
			listener.onError(platform, "unknown platform");
		}
	}

	/** Passes a platform's answer on to the share listener. */
	private static final class Answer<T> implements SharePlatform.AuthCallback<T> {
		private final String platform;
		private final ShareListener listener;

		Answer(String platform, ShareListener listener) {
			this.platform = platform;
			this.listener = listener;
		}

		@Override
		public void onSuccess(String message, T result) {
			if (listener != null) {
				listener.onSuccess(platform);
			}
		}

		@Override
		public void onCancel() {
			if (listener != null) {
				listener.onCancel(platform);
			}
		}

		@Override
		public void onError(String message) {
			if (listener != null) {
				listener.onError(platform, message);
			}
		}
	}
}
