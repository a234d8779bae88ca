/*
 * Wraps the WeChat IWXAPI for sharing. init builds the API from the application context, registers
 * the app id and replaces the singleton; getInstance throws until init has run. share builds a web
 * page message or an image message, adds a thumbnail and sends it through the API. The WeChat
 * client answers asynchronously, outside this class. shareFlag is plain state that other code sets
 * and reads through its getter and setter.
 */
package com.example.ewansocialsdk.weixin;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.example.ewansocialsdk.platform.SharePlatform;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * WeChat share platform, kept as a singleton. Shares go to the WeChat client; its answer comes back
 * to WXCallbackActivity.
 */
public class WeixinPlatform extends SharePlatform {
	private static final String PLATFORM_NAME = "weixin";
	private static final String VERSION = "2014.03.21";
	private static final int THUMB_SIZE = 120;

	private static WeixinPlatform instance;

	private final IWXAPI api;
	private boolean shareFlag = false;

	private WeixinPlatform(Context context, String appId) {
		if (TextUtils.isEmpty(appId)) {
			throw new IllegalArgumentException("WeChat appId is empty");
		}
		// The application context keeps the API from holding on to an activity. The third argument
		// is the SDK's signature-check flag.
		api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
		api.registerApp(appId);
	}

	public static WeixinPlatform init(Context context, String appId) {
		// Each call replaces the previous instance, so a later init with another app id switches
		// every later getInstance caller to it.
		instance = new WeixinPlatform(context, appId);
		return instance;
	}

	public static WeixinPlatform getInstance() {
		if (instance == null) {
			throw new IllegalArgumentException("must call init()");
		}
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

	public IWXAPI getApi() {
		return api;
	}

	/** Set while a share waits for WXCallbackActivity to send it. */
	public boolean getShareFlag() {
		return shareFlag;
	}

	public void setShareFlag(boolean shareFlag) {
		this.shareFlag = shareFlag;
	}

	/**
	 * Sends a web page (when url is given) or the image, with the title and content, to the
	 * moments (timeline) or to a chat.
	 */
	public void share(Bitmap image, String url, String title, String content, boolean timeline) {
		WXMediaMessage.IMediaObject mediaObject;
		// A URL wins over the image: when both are given, the image serves only as the thumbnail.
		// When neither is given, nothing is sent.
		if (!TextUtils.isEmpty(url)) {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			mediaObject = webpage;
		} else if (image != null) {
			mediaObject = new WXImageObject(image);
		} else {
			return;
		}
		WXMediaMessage message = new WXMediaMessage(mediaObject);
		message.title = title;
		message.description = content;
		if (image != null) {
			// The thumbnail is 120 wide and keeps the aspect ratio, so a 600x400 image gives
			// 120x80. The max(1, ...) guards stop a zero width from dividing by zero and a very
			// wide image from getting height 0.
			int height = Math.max(1, THUMB_SIZE * image.getHeight() / Math.max(1, image.getWidth()));
			message.setThumbImage(Bitmap.createScaledBitmap(image, THUMB_SIZE, height, true));
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The millisecond clock gives each request its own transaction string.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = message;
		// true posts to the moments timeline; false sends to a chat chosen in WeChat.
		req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}
}
