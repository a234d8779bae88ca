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

    final SdkCore this$0;

    private final InitInfo val$initInfo;

    private final Activity val$activity;

    private final SuperInitListener val$listener;

    InitServerResponseHandler(final SdkCore sdkCore, final Activity activity, final SuperInitListener listener, final InitInfo info) {
        this.this$0 = sdkCore;
        this.val$activity = activity;
        this.val$listener = listener;
        this.val$initInfo = info;
    }

    @Override
	public void onResponse(final BaseResponse2 response) {
		// A response of any other type is dropped, so the game gets neither success nor failure.
		if (response instanceof ResponseInit) {
			final ResponseInit init = (ResponseInit) response;
			// The init data is saved and the session prepared before the account status check,
			// whose callback then drives the channel init.
			SdkManager.getInstance().saveInit(this.val$activity, init);
			SdkCore.prepareSession(this.this$0, this.val$activity);
			this.this$0.checkAccountStatus(this.val$activity, new ResultCallback() {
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
					final InitInfo newInitInfo = new InitInfo(InitServerResponseHandler.this.val$initInfo);
					newInitInfo.setObject(init);
					SdkCore.getSdkImpl(InitServerResponseHandler.this.this$0).init(InitServerResponseHandler.this.val$activity, newInitInfo,
							new SuperInitListener() {
								@Override
								public void onSuccess() {
									// The initialized flag is set only when the channel init
									// succeeds, and before the listener is told.
									InitServerResponseHandler.this.this$0.setInitialized(true);
									if (InitServerResponseHandler.this.val$listener != null) {
										// Listener calls are posted to the UI thread; with a null
										// listener nothing is reported.
										InitServerResponseHandler.this.val$activity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												InitServerResponseHandler.this.val$listener.onSuccess();
											}
										});
									}
								}

								@Override
								public void onFail(final String s) {
									if (InitServerResponseHandler.this.val$listener != null) {
										InitServerResponseHandler.this.val$activity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												InitServerResponseHandler.this.val$listener.onFail(s);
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
		if (this.val$listener != null) {
			this.val$activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					InitServerResponseHandler.this.val$listener.onFail(msg);
				}
			});
		}
	}
}
