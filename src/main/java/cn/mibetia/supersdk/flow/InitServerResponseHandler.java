/*
 * Continues from the init request. saveInit and prepareSession run in that order, then the channel
 * init is nested inside the account status callback, so the game hears the result only at the very
 * end. The only core state it changes is the initialized flag, and only when the channel succeeds.
 * Every game listener call is posted to the activity's UI thread.
 */
package cn.mibetia.supersdk.flow;

import android.app.Activity;

import cn.mibetia.supersdk.callback.ResponseListener;
import cn.mibetia.supersdk.callback.ResultCallback;
import cn.mibetia.supersdk.manager.SdkManager;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.SuperInitListener;
import cn.mibetia.supersdk.openinternal.LogUtil;
import cn.mibetia.supersdk.openinternal.ResponseInit;

import com.cw.platform.response2.BaseResponse2;

/**
 * Handles the init server response: it saves the response, prepares the session, checks the
 * account status, then initialises the channel implementation and reports the result to the game
 * listener.
 */
class InitServerResponseHandler implements ResponseListener {

    final SdkCore sdkCore;

    /**
     * The caller's init settings. A new InitInfo is built from them and the server reply is set on
     * that new object, never on this one.
     */
    private final InitInfo initInfo;

    private final Activity activity;

    private final SuperInitListener listener;

    InitServerResponseHandler(final SdkCore sdkCore, final Activity activity, final SuperInitListener listener, final InitInfo initInfo) {
        this.sdkCore = sdkCore;
        this.activity = activity;
        this.listener = listener;
        this.initInfo = initInfo;
    }

    @Override
	public void onResponse(final BaseResponse2 response) {
		// A response of any other type is dropped, so the game gets neither success nor failure.
		if (response instanceof ResponseInit) {
			final ResponseInit init = (ResponseInit) response;
			// The init data is saved and the session prepared before the account status check,
			// whose callback then drives the channel init.
			SdkManager.getInstance().saveInit(this.activity, init);
			SdkCore.prepareSession(this.sdkCore, this.activity);
			// The status check decides whether init goes on. Any code other than 500 or 502, such
			// as 501, returns from the callback with neither onSuccess nor onFail reaching the
			// game, and the initialized flag stays unchanged.
			this.sdkCore.checkAccountStatus(this.activity, new ResultCallback() {
				@Override
				public void callback(final int resultCode, final String message) {
					// Only status codes 500 and 502 continue with the channel SDK init
					switch (resultCode) {
					case 500:
						break;
					case 502: {
						break;
					}
					default:
						return;
					}
					// The channel implementation gets a new InitInfo built from the caller's, with
					// the server response attached as its object.
					final InitInfo newInitInfo = new InitInfo(InitServerResponseHandler.this.initInfo);
					newInitInfo.setObject(init);
					// getSdkImpl gives the channel implementation held by the core. Its outcome
					// comes back through the anonymous listener below rather than going straight
					// to the game's.
					SdkCore.getSdkImpl(InitServerResponseHandler.this.sdkCore).init(InitServerResponseHandler.this.activity, newInitInfo,
							new SuperInitListener() {
								@Override
								public void onSuccess() {
									// The initialized flag is set only when the channel init
									// succeeds, and before the listener is told.
									InitServerResponseHandler.this.sdkCore.setInitialized(true);
									if (InitServerResponseHandler.this.listener != null) {
										// Listener calls are posted to the UI thread; with a null
										// listener nothing is reported.
										InitServerResponseHandler.this.activity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												InitServerResponseHandler.this.listener.onSuccess();
											}
										});
									}
								}

								@Override
								public void onFail(final String s) {
									// A channel failure leaves the initialized flag untouched and
									// passes the channel's own message through.
									if (InitServerResponseHandler.this.listener != null) {
										InitServerResponseHandler.this.activity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												InitServerResponseHandler.this.listener.onFail(s);
											}
										});
									}
								}
							});
				}
			});
		}
	}

	@Override
	public void onError(final int code, final String msg) {
		// A server error skips the status check and the channel init, and goes straight to onFail
		// with the server message.
		LogUtil.i(SdkCore.getTag(), "超级SDK初始化失败\ncode = " + code + "\nmsg = " + msg);
		// With no listener the failure is only logged.
		if (this.listener != null) {
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					InitServerResponseHandler.this.listener.onFail(msg);
				}
			});
		}
	}
}
