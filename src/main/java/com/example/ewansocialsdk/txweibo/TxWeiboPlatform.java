/*
 * Implements Tencent Weibo picture sharing as a SharePlatform singleton. Callers set the static
 * appKey and appId, call init, then call share. If a token is already saved in the Tencent Util
 * store, share goes straight to ShowLoadingActivity. Otherwise it launches AuthActivity and
 * registers an SSO listener that saves the new token and then opens ShowLoadingActivity, or
 * switches to Authorize.start when the SSO helper reports no client or a version mismatch.
 * sharePicture posts the image with a token, and its results reach the caller's callback through
 * notify helpers that post to the main thread.
 */
package com.example.ewansocialsdk.txweibo;

import cn.mibetia.supersdk.channel.ui.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.ewansocialsdk.platform.SharePlatform;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class TxWeiboPlatform extends SharePlatform {
	// weibo public url prefix.
	static final String BASE_URL = "https://api.weibo.com/2/";

	/** 应用的APP_KEY */
	public static String appKey;

	/** 腾讯分配的APP ID */
	public static String appId;

	/** 授权之后跳转的地址 */
	public static String redirectUrl;

	private static final String VERSION = "2014.05.17";

	private static final String PLATFORM_NAME = "tx_weibo";

	/**
	 * Set only by init, and each init call replaces it.
	 */
	private static TxWeiboPlatform instance;

	/**
	 * Refreshed from persistent storage by hasAccessToken; share reads it right after that call.
	 */
	private String accessToken;

	private Context mContext;

	/**
	 * Bound to the main looper, so runOnMain delivers callbacks on the UI thread whatever thread
	 * the HTTP result arrives on.
	 */
	private Handler mainHandler;

	public Boolean shareFlag=false;
	/**
	 * AuthActivity.start sets this, and AuthActivity reports a stored token to it.
	 */
	private AuthCallback<String> listener;

	private TxWeiboPlatform(Context context) {
		// Both static keys must be set before init, otherwise construction fails.
		if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appId)) {
			throw new IllegalArgumentException(
					"You must first call Platform.initSinaWeiboPlatform()");
		}
		// The application context is kept so that the singleton holds no Activity.
		mContext = context.getApplicationContext();
		mainHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * 获取腾讯微博平台
	 */
	public static TxWeiboPlatform getInstance() {
		// Fails rather than creating the instance lazily, because construction needs a Context.
		if (instance == null) {
			throw new IllegalArgumentException("must call init()");
		} else {
			return instance;
		}
	}

	public static TxWeiboPlatform init(Context context) {
		instance = new TxWeiboPlatform(context);

		return instance;
	}

	@Override
	public String getName() {
		return PLATFORM_NAME;
	}

	@Override
	public String getVersion() {
		return VERSION;
	}

	public boolean hasAccessToken() {
		// Stores the read value in accessToken as a side effect, so callers can use it after a
		// true result.
		accessToken = Util.getSharePersistent(mContext, "ACCESS_TOKEN");
		if (accessToken == null || "".equals(accessToken)) {
			return false;
		}
		return true;
	}

	public void share(final String description, final Bitmap image,
			final AuthCallback<String> listener) {

		if (hasAccessToken()) {
			Logger.i("TxWeiboPlatform", "token====" + accessToken);
			ShowLoadingActivity.start(mContext, description,
					accessToken, image, listener);
		} else {

			// AuthActivity.start makes this the platform listener. If AuthActivity then finds a
			// stored token, it forwards the token here and sharing continues with the caller's
			// listener.
			AuthCallback<String> tempListener = new AuthCallback<String>() {

				public void onSuccess(String access_type, String token) {
					handleToken(access_type, token);
				}

				public void handleToken(String accessType, String token) {
					Logger.i("TxWeiboPlatform", "description====="+description);
					Logger.i("TxWeiboPlatform", "token====" + token);
					Logger.i("TxWeiboPlatform", "image====" + image);
					ShowLoadingActivity.start(mContext, description, token, image, listener);
				}

				@Override
				public void onCancel() {
					notifyCancel(listener, "取消授权");
				}

				@Override
				public void onError(String message) {
					notifyError(listener, message);
				}
			};

			// startActivity returns before AuthActivity is created. When share runs on the main
			// thread, the SSO registration below is therefore in place before AuthActivity calls
			// AuthHelper.auth.
			AuthActivity.start(mContext, appKey, appId,
					redirectUrl, tempListener);
			authorizeAndShare(listener, image, description);
		}
	}

	private void authorizeAndShare(final AuthCallback<String> listener,
			final Bitmap image, final String description) {
		// appId must parse as a long, or Long.valueOf throws NumberFormatException. Each branch of
		// this listener unregisters before moving on.
		AuthHelper.register(mContext, Long.valueOf(appId), appKey,
				new OnAuthListener() {

					@Override
					public void onWeiBoNotInstalled() {
						Logger.i("", "onWeiBoNotInstalled");
						AuthHelper.unregister(mContext);
						// Authorisation moves to Authorize, and the token it returns opens
						// ShowLoadingActivity just as the SSO path does.
						Authorize.start(mContext, appKey, appId,
								redirectUrl, new AuthCallback<String>() {

									public void onSuccess(
											String access_type,
											String token) {
										handleToken(access_type,
												token);
									}

									@Override
									public void onError(String message) {
										notifyError(listener, message);
									}

									public void handleToken(
											String accessType,
											String token) {
										ShowLoadingActivity.start(mContext, description,
												token, image, listener);
									}

									@Override
									public void onCancel() {
										notifyCancel(listener, "取消授权");
									}
								});

					}

					@Override
					public void onWeiboVersionMisMatch() {
						Toast.makeText(mContext, "onWeiboVersionMisMatch",
								1000).show();
						Logger.i("", "onWeiboVersionMisMatch");
						AuthHelper.unregister(mContext);
						// Here Authorize gets the caller's listener directly rather than a wrapper
						// that opens ShowLoadingActivity.
						Authorize.start(mContext, appKey, appId,
								redirectUrl, listener);
					}

					@Override
					public void onAuthPassed(String name,
							WeiboToken token) {
						Logger.i("passed", "ACCESS_TOKEN===="
								+ token.accessToken);
						// Saves the token under the same ACCESS_TOKEN key that hasAccessToken and
						// AuthActivity read, so later shares skip authorisation. AUTHORIZETIME is
						// stored in seconds since the epoch.
						Util.saveSharePersistent(mContext, "ACCESS_TOKEN",
								token.accessToken);
						Util.saveSharePersistent(mContext, "EXPIRES_IN",
								String.valueOf(token.expiresIn));
						Util.saveSharePersistent(mContext, "OPEN_ID",
								token.openID);
						Util.saveSharePersistent(mContext, "REFRESH_TOKEN",
								"");
						Util.saveSharePersistent(mContext, "CLIENT_ID", appId);
						Util.saveSharePersistent(
								mContext,
								"AUTHORIZETIME",
								String.valueOf(System.currentTimeMillis() / 1000L));
						AuthHelper.unregister(mContext);

						ShowLoadingActivity.start(mContext, description, token.accessToken,
								image, listener);

					}

					@Override
					public void onAuthFail(int result, String err) {
						// Releases the registration, as every branch of this listener does.
						AuthHelper.unregister(mContext);
					}
				});
	}

	public void sharePicture(String description, String access_token,
			Bitmap image, final AuthCallback<String> listener) {
		AccountModel tTokenModel = new AccountModel(access_token);
		WeiboAPI weiboAPI = new WeiboAPI(tTokenModel);
		try {
			// An exception thrown while starting the request goes to onError with its message.
			// Results that arrive later go through the HttpCallback.
			weiboAPI.addPic(mContext, description, "json", 0.0, 0.0, image, 0,
					0, new HttpCallback() {

						@Override
						public void onResult(Object object) {
							// 处理返回的结果
							ModelResult result = (ModelResult) object;
							// 检查Token 是否过期
							if (result.isExpires()) {
								// Expiry is checked before success, so an expired token is
								// reported as an error and the server's message is shown.
								Toast.makeText(mContext,
										result.getError_message(),
										Toast.LENGTH_SHORT).show();
								notifyError(listener, "发送失败");
								return;
							}
							// 成功
							if (result.isSuccess()) {
								Toast.makeText(mContext, "发送成功",
										Toast.LENGTH_SHORT).show();
								// A successful post reports an empty token string.
								notifySuccess(listener, "");
								return;
							}
							// 其他情况
							else {
								Toast.makeText(mContext,
										result.getError_message(),
										Toast.LENGTH_SHORT).show();
								notifyError(listener, "发送失败");
								return;
							}
						}
					}, null, 4);
		} catch (Exception e) {
			notifyError(listener, e.getMessage());
		}
	}

	private void notifySuccess(final AuthCallback<String> listener,
			final String token) {
		// A null listener is ignored. Otherwise the call is posted, so it runs later on the main
		// thread even when the caller is already on it.
		if (listener != null) {
			runOnMain(new Runnable() {

				@Override
				public void run() {
					listener.onSuccess("成功", token);
				}
			});
		}
	}

	private void notifyError(final AuthCallback<String> listener,
			final String message) {
		if (listener != null) {
			runOnMain(new Runnable() {
				@Override
				public void run() {
					listener.onError(message);
				}
			});
		}
	}

	private void notifyCancel(final AuthCallback<String> listener,
			final String message) {
		if (listener != null) {
			runOnMain(new Runnable() {

				@Override
				public void run() {
					listener.onCancel();
				}
			});
		}
	}

	private void runOnMain(Runnable runnable) {
		this.mainHandler.post(runnable);
	}

	/**
	 * 生成一个用于微博的跨进程消息结构体
	 * 
	 * @return 一个微博的跨进程消息结构体
	 */
	private TextObject buildTextObject(String message) {
		TextObject textObject = new TextObject();
		textObject.text = message;

		return textObject;
	}

	private ImageObject buildImageObject(Bitmap image) {
		ImageObject imageObject = new ImageObject();
		// A null image leaves the ImageObject without image data.
		if (image != null) {
			imageObject.setImageObject(image);
		}

		return imageObject;
	}

	public AuthCallback<String> getListener() {
		return listener;
	}

	public void setListener(AuthCallback<String> lister) {
		this.listener = lister;
	}

	public Boolean getShareFlag() {
		return shareFlag;
	}

	public void setShareFlag(Boolean shareFlag) {
		this.shareFlag = shareFlag;
	}
}
