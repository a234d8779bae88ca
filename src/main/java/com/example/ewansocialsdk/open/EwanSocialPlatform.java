/*
 * Singleton that the game calls for every share feature. initSocial stores the ids and starts a
 * thread that posts protocol 0 to the server; applyConfig then fills in the share texts, hands the
 * platform keys to the platform classes and keeps the platforms that initialized.
 * ewanOpenShareBoard and ewanRegisterShakeToScrShot both turn the game's callback into a
 * ShareManager listener through answer. On success, answer starts report, a protocol 1 post that
 * may update the reward text. The fields written on the init and report threads are read by the
 * share screens on the main thread.
 */
package com.example.ewansocialsdk.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.example.ewansocialsdk.activity.ShareBoardActivity;
import com.example.ewansocialsdk.adapter.AppAdapter;
import com.example.ewansocialsdk.core.HttpRequest;
import com.example.ewansocialsdk.core.ShareManager;
import com.example.ewansocialsdk.core.sensor.SensorListener;
import com.example.ewansocialsdk.share.ScreenShotShareAction;
import com.example.ewansocialsdk.sinaweibo.SinaWeiboPlatform;
import com.example.ewansocialsdk.txweibo.TxWeiboPlatform;
import com.example.ewansocialsdk.util.Config;
import com.example.ewansocialsdk.util.ProtocolUrls;
import com.example.ewansocialsdk.util.ResourceLoader;
import com.example.ewansocialsdk.weixin.WeixinPlatform;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The share SDK's face. initSocial asks the social server for the platforms' keys and the share
 * text; then the share board and shake-to-screenshot share to those platforms and answer the
 * caller with CODE_SUCCESS, CODE_CANCEL or CODE_FAIL. Each share that succeeds is reported to the
 * server with the user, server and custom info.
 */
public class EwanSocialPlatform {
	private static final String TAG = "EwanSocialPlatform";

	public static final int CODE_SUCCESS = 200;
	public static final int CODE_CANCEL = 100;
	public static final int CODE_FAIL = 101;

	private static EwanSocialPlatform instance;

	/**
	 * Volatile because it is set on the init thread and read from the caller's thread.
	 */
	private volatile boolean initSuc = false;
	private String appId;
	private String packetId;
	private String shareTitle = "";
	private String shareText = "";
	private String shareUrl = "";
	private String rewardText = "";
	/**
	 * Guarded by its own lock; getPlatforms hands out copies.
	 */
	private final List<String> platforms = new ArrayList<String>();
	private Bitmap boardImage;
	private ScreenShotShareAction shakeAction;

	private EwanSocialPlatform() {
	}

	public static synchronized EwanSocialPlatform getInstance() {
		if (instance == null) {
			instance = new EwanSocialPlatform();
		}
		return instance;
	}

	/**
	 * Loads the resources and asks the server (on its own thread) for the platforms' keys.
	 * isInitSuc() is true once the server has answered.
	 *
	 * @param model not read: the server is the one Config.serverUrl names
	 */
	public void initSocial(Context ctx, String appId, String packetId, int model, ScreenOrientation orientation) {
		// Only the application context is kept, so the init thread holds no activity.
		final Context context = ctx.getApplicationContext();
		this.appId = appId;
		this.packetId = packetId;
		ResourceLoader.loadResources(context);
		Config.screenOrientation = orientation;
		// Both protocols post to the same server address.
		ProtocolUrls.setUrl(ProtocolUrls.PROTOCOL_0, Config.serverUrl);
		ProtocolUrls.setUrl(ProtocolUrls.PROTOCOL_1, Config.serverUrl);
		new Thread() {
			@Override
			public void run() {
				try {
					HttpRequest request = HttpRequest.post(ProtocolUrls.getUrl(ProtocolUrls.PROTOCOL_0))
							.field("protocol", String.valueOf(ProtocolUrls.PROTOCOL_0))
							.field("appid", EwanSocialPlatform.this.appId)
							.field("packetid", EwanSocialPlatform.this.packetId)
							.field("sdkversion", Config.SDK_VERSION);
					// A non-200 status ends the thread with initSuc still false and the earlier
					// config kept.
					if (request.code() != 200) {
						Log.w(TAG, "init: http " + request.code());
						return;
					}
					applyConfig(context, new JSONObject(request.body()));
				} catch (Exception e) {
					Log.w(TAG, "init failed", e);
				}
			}
		}.start();
	}

	private void applyConfig(Context context, JSONObject json) {
		// The body's own code field must also be 200; otherwise nothing is changed.
		if (json.optInt("code") != 200) {
			Log.w(TAG, "init refused: " + json.optString("msg"));
			return;
		}
		shareTitle = json.optString("title");
		shareText = json.optString("content");
		shareUrl = json.optString("url");
		rewardText = json.optString("reward");
		List<String> ready = new ArrayList<String>();
		SinaWeiboPlatform.appKey = json.optString("sina_appkey");
		SinaWeiboPlatform.redirectUrl = json.optString("sina_redirect");
		TxWeiboPlatform.appKey = json.optString("tx_appkey");
		TxWeiboPlatform.appId = json.optString("tx_appid");
		TxWeiboPlatform.redirectUrl = json.optString("tx_redirect");
		// A platform whose init throws IllegalArgumentException is left out of the list, so
		// neither the board nor the dialog offers it. Any other exception reaches the catch in
		// run, and the list and initSuc stay as they were.
		try {
			SinaWeiboPlatform.init(context);
			ready.add(ShareManager.PLATFORM_SINA);
		} catch (IllegalArgumentException e) {
			Log.w(TAG, "sina weibo: " + e.getMessage());
		}
		try {
			TxWeiboPlatform.init(context);
			ready.add(ShareManager.PLATFORM_TX);
		} catch (IllegalArgumentException e) {
			Log.w(TAG, "tencent weibo: " + e.getMessage());
		}
		try {
			WeixinPlatform.init(context, json.optString("wx_appid"));
			ready.add(ShareManager.PLATFORM_WXCIRCLE);
		} catch (IllegalArgumentException e) {
			Log.w(TAG, "weixin: " + e.getMessage());
		}
		// The new list is built first and swapped in under the lock, so a reader sees either the
		// old list or the complete new one.
		synchronized (platforms) {
			platforms.clear();
			platforms.addAll(ready);
		}
		// Set last, so isInitSuc turns true only after the list is in place.
		initSuc = true;
	}

	public boolean isInitSuc() {
		return initSuc;
	}

	/** The platforms whose keys the server gave, in board order. */
	public List<String> getPlatforms() {
		synchronized (platforms) {
			return new ArrayList<String>(platforms);
		}
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getShareText() {
		return shareText;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getRewardText() {
		return rewardText;
	}

	/** The picture the board shares: the one set with setBitmap, else a screenshot. */
	public Bitmap getBoardImage() {
		return boardImage;
	}

	/** Opens the share board; the answer of the platform the user picks goes to callback. */
	public void ewanOpenShareBoard(Context ctx, String userName, int serverId, String customInfo,
			EwanSocialCallbackListener callback) {
		// A picture from setBitmap wins; otherwise the board uses a screenshot of ctx when it is
		// an activity, and null when it is not.
		boardImage = Config.shareBitmap;
		if (boardImage == null && ctx instanceof Activity) {
			boardImage = new AppAdapter((Activity) ctx).getScreenShot();
		}
		// From here on, new shares answer to this callback; shares already started keep their own
		// listener.
		ShareManager.getInstance().setShareListener(answer(userName, serverId, customInfo, callback));
		Intent intent = new Intent(ctx, ShareBoardActivity.class);
		// Starting an activity from a context that is not an activity requires a new task.
		if (!(ctx instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ctx.startActivity(intent);
	}

	/** From now on a shake takes a screenshot of act and offers it in the screenshot dialog. */
	public void ewanRegisterShakeToScrShot(final Activity act, String userName, int serverId, String customInfo,
			EwanSocialCallbackListener callback) {
		// Any earlier registration is stopped first, so only one sensor listener is active.
		ewanUnRegisterShakeToScrShot(act);
		final ScreenShotShareAction action = new ScreenShotShareAction(act);
		action.setAdapter(new AppAdapter(act));
		action.setListener(answer(userName, serverId, customInfo, callback));
		SensorListener sensor = new SensorListener(new SensorListener.OnShakeListener() {
			@Override
			public void onShake() {
				action.execute();
			}
		});
		action.setSensorListener(sensor);
		// Without an accelerometer the action is not kept, so nothing fires and a later unregister
		// has nothing to stop.
		if (sensor.register(act)) {
			shakeAction = action;
		} else {
			Log.w(TAG, "no accelerometer");
		}
	}

	/** Stops the shake listening; nothing happens when none was registered. */
	public void ewanUnRegisterShakeToScrShot(Activity act) {
		// act is not read; the one stored action is stopped whichever activity is passed.
		if (shakeAction != null) {
			if (shakeAction.getSensorListener() != null) {
				shakeAction.getSensorListener().unregister();
			}
			shakeAction.setSensorListener(null);
			shakeAction = null;
		}
	}

	/** The picture the share board shares. */
	public void setBitmap(Bitmap bitmap) {
		Config.shareBitmap = bitmap;
	}

	private ShareManager.ShareListener answer(final String userName, final int serverId,
			final String customInfo, final EwanSocialCallbackListener callback) {
		return new ShareManager.ShareListener() {
			@Override
			public void onSuccess(String platform) {
				report(userName, serverId, customInfo, platform);
				if (callback != null) {
					callback.callback(CODE_SUCCESS);
				}
			}

			@Override
			public void onCancel(String platform) {
				if (callback != null) {
					callback.callback(CODE_CANCEL);
				}
			}

			@Override
			public void onError(String platform, String message) {
				// The message is only logged; the game receives just CODE_FAIL.
				Log.w(TAG, platform + ": " + message);
				if (callback != null) {
					callback.callback(CODE_FAIL);
				}
			}
		};
	}

	/** Tells the server of a share that succeeded; its answer may bring a new reward text. */
	private void report(final String userName, final int serverId, final String customInfo, final String platform) {
		new Thread() {
			@Override
			public void run() {
				try {
					HttpRequest request = HttpRequest.post(ProtocolUrls.getUrl(ProtocolUrls.PROTOCOL_1))
							.field("protocol", String.valueOf(ProtocolUrls.PROTOCOL_1)).field("appid", appId)
							.field("packetid", packetId).field("username", userName)
							.field("serverid", String.valueOf(serverId)).field("custominfo", customInfo)
							.field("platform", platform);
					// Only a 200 answer with a non-empty reward changes rewardText; the share
					// board shows the new text the next time it opens.
					if (request.code() == 200) {
						JSONObject json = new JSONObject(request.body());
						if (!TextUtils.isEmpty(json.optString("reward"))) {
							rewardText = json.optString("reward");
						}
					}
				} catch (Exception e) {
					Log.w(TAG, "report failed", e);
				}
			}
		}.start();
	}
}
