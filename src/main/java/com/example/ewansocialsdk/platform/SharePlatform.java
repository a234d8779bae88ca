/*
 * Share platforms extend this class. ShareManager's Answer implements AuthCallback for shares the
 * user may cancel, while OnResultListener has no cancel and answers single requests such as the
 * upload in ShowLoadingActivity.
 */
package com.example.ewansocialsdk.platform;

/**
 * Base of the share platforms (Sina Weibo, Tencent Weibo, WeChat) and the callback types they
 * answer through.
 */
public abstract class SharePlatform {

	/** Lower-case platform name. */
	public abstract String getName();

	/** Version of the platform's SDK. */
	public abstract String getVersion();

	/** Answer of an authorization or share that the user may cancel. */
	public interface AuthCallback<T> {
		void onSuccess(String message, T result);

		void onCancel();

		void onError(String message);
	}

	/** Answer of a request. */
	public interface OnResultListener<T> {
		void onSuccess(String message, T result);

		void onError(String message);
	}
}
