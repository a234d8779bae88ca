/*
 * Entry point for Sina Weibo: it authorizes the user, shares text or images, follows users and
 * reads timelines and profiles. The static appKey and redirectUrl must be set before init(), which
 * builds the single instance and loads any saved token; getInstance() then returns that instance.
 * shareText, shareImage, followUser and getUserTimeline check the cached Oauth2AccessToken first.
 * When it is missing or expired, they run AuthActivity, keep the new token and continue. Requests
 * go through WeiboHttpClient or HttpRequest against apiBaseUrl, and their results reach listeners
 * through the notify helpers, which post each call onto the main looper.
 */
package com.example.ewansocialsdk.sinaweibo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.ewansocialsdk.core.HttpRequest;
import com.example.ewansocialsdk.platform.SharePlatform;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboParameters;
import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaWeiboPlatform extends SharePlatform {
	/**
	 * Held until the next init() call, which replaces it with a fresh instance.
	 */
	private static SinaWeiboPlatform instance;
	private static final String platformName = "sina_weibo";
	private static final String sdkVersion = "2013.11.13";

	/**
	 * Both must be non-empty before init(), otherwise the constructor throws
	 * IllegalArgumentException.
	 */
	public static String appKey, redirectUrl;
	private static final String defaultScope = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
	/**
	 * Read each time AuthActivity is started, so a change applies to the next authorization only.
	 */
	public static String scope = defaultScope;
	/**
	 * Endpoint paths such as "statuses/update.json" are appended to this base to form each request
	 * URL.
	 */
	static final String apiBaseUrl = "https://api.weibo.com/2/";

	private Context mContext;
	/**
	 * Null or expired until authorization succeeds; replaced by each successful AuthActivity
	 * result and read by isAuthorized().
	 */
	private Oauth2AccessToken accessToken;
	/**
	 * Bound to the main looper so listener calls posted through postToMain run on the UI thread.
	 */
	private Handler mainHandler;

	/**
	 * Throws IllegalArgumentException if init() has not run yet.
	 */
	public static SinaWeiboPlatform getInstance() {
		if (instance == null)
			throw new IllegalArgumentException("must call init()");
		return instance;
	}

	/**
	 * Each call builds a new instance, so the token is reloaded from SinaAuthStore rather than
	 * carried over.
	 */
	public static SinaWeiboPlatform init(Context context) {
		instance = new SinaWeiboPlatform(context);
		return instance;
	}

	private SinaWeiboPlatform(Context context) {
		if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(redirectUrl))
			throw new IllegalArgumentException(
					"You must first call Platform.initSinaWeiboPlatform()");
		// Stores the application context instead of the given one; this context is later passed to
		// the activities this class starts.
		this.mContext = context.getApplicationContext();

		// May be null when no token is stored; isAuthorized() then reports false.
		accessToken = SinaAuthStore.getToken(mContext);
		mainHandler = new Handler(Looper.getMainLooper());

	}

	/**
	 * 获取平台名称， 全部小写英文。
	 */
	@Override
	public String getName() {
		return platformName;
	}

	/**
	 * 获取平台的SDK版本
	 */
	@Override
	public String getVersion() {
		return sdkVersion;
	}

	/**
	 * 授权
	 */
	public void authorize(final AuthCallback<Oauth2AccessToken> listener) {
		// When a valid token is already cached, the listener gets it immediately on the calling
		// thread and AuthActivity is not started.
		if (isAuthorized() == false)
			AuthActivity.start(mContext, appKey, redirectUrl, scope,
					new AuthCallback<Oauth2AccessToken>() {
						@Override
						public void onSuccess(String message,
								Oauth2AccessToken result) {

							// Cached so later isAuthorized() checks and shares reuse it without
							// authorizing again.
							accessToken = result;

							if (listener != null) {

								listener.onSuccess(message, accessToken);
							}

						}

						@Override
						public void onCancel() {

							if (listener != null) {
								listener.onCancel();
							}
						}

						@Override
						public void onError(String message) {
							if (listener != null) {
								listener.onError(message);
							}

						}
					});
		else if (listener != null)
			listener.onSuccess("授权成功", accessToken);

	}

	public boolean isAuthorized() {
		// True only when a token exists and its session is still valid.
		return accessToken == null || !accessToken.isSessionValid() ? false
				: true;
	}

	/**
	 * 分享文本
	 */
	public void shareText(String text,
			final OnResultListener<JSONObject> listener) {
		// Without a valid token, authorization runs first and the share continues from its success
		// callback; cancel and failure both reach the listener's onError.
		if (this.isAuthorized()) {
			shareTextWithToken(text, accessToken.getToken(), listener);
		} else {
			AuthActivity.start(mContext, appKey, redirectUrl, scope,
					new AuthCallback<Oauth2AccessToken>() {
						@Override
						public void onSuccess(String message,
								Oauth2AccessToken result) {
							accessToken = result;
							shareTextWithToken(text, accessToken.getToken(),
									listener);
						}

						@Override
						public void onCancel() {
							notifyError(listener, "取消授权");
						}

						@Override
						public void onError(String message) {
							notifyError(listener, message);
						}
					});
		}

	}

	// 微博客户端支持时通过客户端分享，否则通过接口发送
	private void shareTextWithToken(String text, String token,
			final OnResultListener<JSONObject> listener) {

		// Each call creates a new share API object and registers a new download listener on it.
		IWeiboShareAPI shareapi = this.createShareApi(mContext, appKey);
		boolean supportclient = shareapi.isWeiboAppSupportAPI();
		if (supportclient) {

			// If the installed Weibo client supports the API, the share goes through
			// ActionActivity; otherwise the text is posted directly to statuses/update.
			ActionActivity.start(mContext, appKey, this.buildTextObject(text),
					null, null, listener);
		} else {
			this.sendStatusUpdate(text, token, listener);
		}

	}

	/**
	 * 分享图片
	 */
	public void shareImage(String description, Bitmap image,
			final AuthCallback<JSONObject> listener) {
		// Takes an AuthCallback instead of an OnResultListener, so a cancelled authorization
		// reaches listener.onCancel rather than onError.
		if (this.isAuthorized()) {
			ShowLoadingActivity.start(mContext, appKey, description,
					accessToken.getToken(), image, listener);
		} else {
			AuthActivity.start(mContext, appKey, redirectUrl, scope,
					new AuthCallback<Oauth2AccessToken>() {
						@Override
						public void onSuccess(String message,
								Oauth2AccessToken result) {
							accessToken = result;
							ShowLoadingActivity.start(mContext, appKey,
									description, accessToken.getToken(), image,
									listener);
						}

						@Override
						public void onCancel() {
							notifyAuthCancel(listener, "取消授权");
						}

						@Override
						public void onError(String message) {
							notifyAuthError(listener, message);
						}
					});
		}

	}

	/**
	 * 分享图文
	 * 
	 * @param text
	 *            文本
	 * @param token
	 *            令牌
	 * @param image
	 *            图片
	 * @param listener
	 *            返回监听
	 */
	public void shareTextWithImage(String text, String token, Bitmap image,
			final OnResultListener<JSONObject> listener) {
		IWeiboShareAPI shareapi = this.createShareApi(mContext, appKey);

		// Uses the caller's token rather than the cached one and never authorizes; a null or
		// recycled bitmap ends the call with no request and no callback.
		if (null == image || image.isRecycled()) {

			return;
		}
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// The bitmap is encoded as PNG into memory and re-read as a stream for the multipart
		// upload; closing the ByteArrayOutputStream does not affect the copied bytes.
		image.compress(Bitmap.CompressFormat.PNG, 100, stream);
		InputStream swapStream = new ByteArrayInputStream(stream.toByteArray());
		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.uploadStatusWithPic(text, token, swapStream, listener);

	}

	private IWeiboShareAPI createShareApi(final Context context, String appkey) {
		IWeiboShareAPI api = WeiboShareSDK.createWeiboAPI(
				context.getApplicationContext(), appkey, true);

		api.registerWeiboDownloadListener(new IWeiboDownloadListener() {

			@Override
			public void onCancel() {
				// Shows a short toast when the user cancels downloading the Weibo client.
				Toast.makeText(context, "取消下载", Toast.LENGTH_SHORT).show();
			}
		});

		return api;
	}

	/**
	 * 通过接口发送文本微博，文本为空时不发送
	 * 
	 * @param text
	 *            微博内容
	 * @param accessToken
	 *            令牌
	 * @param listener
	 *            返回监听
	 */

	private void sendStatusUpdate(String text, String accessToken,
			final OnResultListener<JSONObject> listener) {
		// Null or empty text sends nothing, and the listener is never called.
		if (!TextUtils.isEmpty(text)) {
			WeiboParameters bundle = new WeiboParameters();
			bundle.add("source", appKey);
			bundle.add("access_token", accessToken);
			bundle.add("status", text);
			String url = apiBaseUrl + "statuses/update.json";
			// The parameters go out as a POST; IO errors, Weibo errors and bodies that are not
			// valid JSON all become notifyError with the exception message.
			WeiboHttpClient.request(url, bundle, "POST", new WeiboHttpCallback() {

				@Override
				public void onIOException(IOException arg0) {
					notifyError(listener, arg0.getMessage());
				}

				@Override
				public void onWeiboException(WeiboException arg0) {
					notifyError(listener, arg0.getMessage());
				}

				@Override
				public void onCompleteBinary(ByteArrayOutputStream arg0) {

				}

				@Override
				public void onComplete(String arg0) {
					try {
						notifySuccess(listener, new JSONObject(arg0));
					} catch (JSONException e) {
						notifyError(listener, e.getMessage());
					}

				}
			});
		}

	}

	/**
	 * 上传图片并发送微博，图片流为空时只发送文本
	 * 
	 * @param text
	 *            微博内容
	 * @param accessToken
	 *            令牌
	 * @param picInputStream
	 *            图片流
	 * @param listener
	 *            返回监听
	 */
	private void uploadStatusWithPic(String text, String accessToken,
			final InputStream picInputStream,
			final OnResultListener<JSONObject> listener) {
		// With no image stream, the call falls back to a text-only post through sendStatusUpdate.
		if (picInputStream == null) {
			sendStatusUpdate(text, accessToken, listener);
			return;
		}

		// The blocking request calls run on a new thread, and the notify helpers move each result
		// back to the main thread.
		new Thread() {
			@Override
			public void run() {
				String url = apiBaseUrl + "statuses/upload.json";
				// Multipart POST whose image part is named "pic" with file name "pic" and type
				// image/png.
				HttpRequest request = HttpRequest.post(url)
						.field("source", appKey).field("status", text)
						.field("access_token", accessToken)
						.filePart("pic", "pic", "image/png", picInputStream);
				try {
					picInputStream.close();
				} catch (IOException e) {
					notifyError(listener, e.getMessage());
				}
				try {
					int code = request.code();
					// Only HTTP 200 is parsed as JSON; any other code, such as 400, yields the
					// error "Http StatusCode:400".
					if (code == 200) {
						String resp = request.body();
						try {
							notifySuccess(listener, new JSONObject(resp));
						} catch (JSONException e) {
							notifyError(listener, e.getMessage());
						}
					} else {
						notifyError(listener, "Http StatusCode:" + code);
					}
				} catch (Exception e) {
					notifyError(listener, e.getMessage());
				}
			}
		}.start();
	}

	/**
	 * 关注某人，相当与加好友
	 */
	public void followUser(String userId,
			final OnResultListener<JSONObject> listener) {
		ensureFollowUser(userId, listener);

	}

	private void ensureFollowUser(final String uid,
			final OnResultListener<JSONObject> listener) {
		// A missing or expired token triggers authorize(); on success the token is read again from
		// SinaAuthStore, not taken from the callback argument.
		if (this.accessToken == null
				|| !this.accessToken.isSessionValid())
			authorize(new AuthCallback<Oauth2AccessToken>() {
				@Override
				public void onSuccess(String message, Oauth2AccessToken result) {
					final Oauth2AccessToken mAccessToken = SinaAuthStore
							.getToken(mContext);
					createFriendship(uid, mAccessToken.getToken(), listener);

				}

				@Override
				public void onCancel() {
					notifyError(listener, "取消授权");
				}

				@Override
				public void onError(String message) {
					notifyError(listener, message);
				}
			});
		else
			createFriendship(uid, accessToken.getToken(), listener);

	}

	private void createFriendship(String uid, String accessToken,
			final OnResultListener<JSONObject> listener) {
		// Posts the uid to friendships/create with the app key and token; the response JSON is
		// passed to onSuccess unchanged.
		WeiboParameters bundle = new WeiboParameters();
		bundle.add("source", appKey);
		bundle.add("access_token", accessToken);
		bundle.add("uid", uid);
		String url = apiBaseUrl + "friendships/create.json";
		WeiboHttpClient.request(url, bundle, "POST", new WeiboHttpCallback() {

			@Override
			public void onIOException(IOException arg0) {
				notifyError(listener, arg0.getMessage());
			}

			@Override
			public void onWeiboException(WeiboException arg0) {
				notifyError(listener, arg0.getMessage());
			}

			@Override
			public void onCompleteBinary(ByteArrayOutputStream arg0) {

			}

			@Override
			public void onComplete(String arg0) {
				try {
					notifySuccess(listener, new JSONObject(arg0));
				} catch (JSONException e) {
					notifyError(listener, e.getMessage());
				}

			}
		});
	}

	/**
	 * 获取某用户的时间线信息
	 */
	public void getUserTimeline(String userId, int limit, int page,
			OnResultListener<JSONObject> listener) {
		fetchUserTimeline(userId, limit, page, listener);

	}

	private void fetchUserTimeline(final String uid, final int count,
			final int page, final OnResultListener<JSONObject> listener) {
		// Follows the same authorize-then-request flow as ensureFollowUser, re-reading the stored
		// token after authorization.
		if (this.accessToken == null
				|| !this.accessToken.isSessionValid())
			authorize(new AuthCallback<Oauth2AccessToken>() {
				@Override
				public void onSuccess(String message, Oauth2AccessToken result) {
					Oauth2AccessToken mAccessToken = SinaAuthStore
							.getToken(mContext);
					requestUserTimeline(uid, count, page,
							mAccessToken.getToken(), listener);

				}

				@Override
				public void onCancel() {
					notifyError(listener, "取消授权");
				}

				@Override
				public void onError(String message) {
					notifyError(listener, message);
				}
			});
		else
			requestUserTimeline(uid, count, page, accessToken.getToken(),
					listener);

	}

	private void requestUserTimeline(String uid, int count, int page,
			String accessToken, final OnResultListener<JSONObject> listener) {
		WeiboParameters bundle = new WeiboParameters();
		bundle.add("source", appKey);
		bundle.add("access_token", accessToken);
		bundle.add("uid", uid);
		// count and page are sent as decimal strings, e.g. limit 20 and page 2 become "20" and
		// "2".
		bundle.add("count", String.valueOf(count));
		bundle.add("page", String.valueOf(page));
		String url = apiBaseUrl + "statuses/user_timeline.json";
		WeiboHttpClient.request(url, bundle, "GET", new WeiboHttpCallback() {

			@Override
			public void onIOException(IOException arg0) {
				notifyError(listener, arg0.getMessage());
			}

			@Override
			public void onWeiboException(WeiboException arg0) {
				notifyError(listener, arg0.getMessage());
			}

			@Override
			public void onCompleteBinary(ByteArrayOutputStream arg0) {

			}

			@Override
			public void onComplete(String arg0) {
				try {
					notifySuccess(listener, new JSONObject(arg0));
				} catch (JSONException e) {
					notifyError(listener, e.getMessage());
				}

			}
		});
	}

	/**
	 * 获取当前授权用户的信息
	 */
	public void getCurrentUserInfo(OnResultListener<JSONObject> listener) {
		// When no uid is stored, the listener receives onError with an empty message and no
		// request is made.
		String uid = SinaAuthStore.getUid(mContext);
		if (TextUtils.isEmpty(uid))
			notifyError(listener, "");
		else
			getUserInfo(uid, listener);

	}

	/**
	 * 获取某个用户的信息
	 */
	public void getUserInfo(final String userId,
			final OnResultListener<JSONObject> listener) {
		// Unlike the share and follow calls, an invalid token does not start authorization; it is
		// reported as an empty-message error.
		if (this.accessToken == null
				|| !this.accessToken.isSessionValid())
			notifyError(listener, "");
		else
			requestUserInfo(userId, accessToken.getToken(), listener);
	}

	/**
	 * 根据用户ID获取用户信息
	 * 
	 * @param uid
	 *            需要查询的用户ID。
	 * @param accessToken
	 *            令牌
	 * @param listener
	 *            返回监听
	 */
	private void requestUserInfo(String uid, String accessToken,
			final OnResultListener<JSONObject> listener) {
		WeiboParameters bundle = new WeiboParameters();
		bundle.add("source", appKey);
		bundle.add("access_token", accessToken);
		bundle.add("uid", uid);
		String url = apiBaseUrl + "users/show.json";
		// A GET to users/show for the given uid, with the same error and JSON handling as the
		// other requests.
		WeiboHttpClient.request(url, bundle, "GET", new WeiboHttpCallback() {

			@Override
			public void onIOException(IOException arg0) {
				notifyError(listener, arg0.getMessage());
			}

			@Override
			public void onWeiboException(WeiboException arg0) {
				notifyError(listener, arg0.getMessage());
			}

			@Override
			public void onCompleteBinary(ByteArrayOutputStream arg0) {

			}

			@Override
			public void onComplete(String arg0) {
				try {
					notifySuccess(listener, new JSONObject(arg0));
				} catch (JSONException e) {
					notifyError(listener, e.getMessage());
				}

			}
		});
	}

	/**
	 * A null listener is ignored; otherwise onSuccess runs on the main thread with a fixed message
	 * and the parsed JSON.
	 */
	private void notifySuccess(final OnResultListener<JSONObject> listener,
			final JSONObject msg) {
		if (listener != null) {
			postToMain(new Runnable() {

				@Override
				public void run() {
					listener.onSuccess("成功", msg);

				}
			});
		}
	}

	private void notifyError(final OnResultListener<JSONObject> listener,
			final String msg) {
		if (listener != null) {
			postToMain(new Runnable() {

				@Override
				public void run() {
					listener.onError(msg);

				}
			});

		}

	}

	/**
	 * These mirror the helpers above for AuthCallback listeners; shareImage calls notifyAuthError
	 * and notifyAuthCancel.
	 */
	private void notifyAuthSuccess(final AuthCallback<JSONObject> listener,
			final JSONObject msg) {
		if (listener != null) {
			postToMain(new Runnable() {

				@Override
				public void run() {
					listener.onSuccess("成功", msg);

				}
			});
		}
	}

	private void notifyAuthError(final AuthCallback<JSONObject> listener,
			final String msg) {
		if (listener != null) {
			postToMain(new Runnable() {

				@Override
				public void run() {
					listener.onError(msg);

				}
			});
		}

	}

	private void notifyAuthCancel(final AuthCallback<JSONObject> listener,
			final String msg) {
		if (listener != null) {
			postToMain(new Runnable() {

				@Override
				public void run() {
					listener.onCancel();

				}
			});
		}

	}

	/**
	 * Posting instead of running directly means callbacks run later, even when this is called on
	 * the main thread.
	 */
	private void postToMain(Runnable runnable) {

		mainHandler.post(runnable);
	}

	/**
	 * 创建文本消息对象。
	 * 
	 * @return 文本消息对象。
	 */
	private TextObject buildTextObject(String text) {
		TextObject textObject = new TextObject();
		textObject.text = text;
		return textObject;
	}

	/**
	 * 创建图片消息对象。
	 * 
	 * @return 图片消息对象。
	 */
	private ImageObject buildImageObject(final Bitmap image) {
		// A null bitmap leaves the ImageObject without image data.
		ImageObject imageObject = new ImageObject();
		if (image != null)
			imageObject.setImageObject(image);
		return imageObject;
	}
}
