package cn.mibetia.supersdk.flow;

import android.app.Activity;

import cn.mibetia.supersdk.callback.ResponseListener;

import com.cw.platform.response2.BaseResponse2;

/**
 * Calls showAfterLogin on any response, whatever its type. Errors are ignored and show nothing.
 */
class CollectDataResponseHandler implements ResponseListener {

    final SdkCore this$0;

    private final Activity val$activity;

    CollectDataResponseHandler(final SdkCore sdkCore, final Activity activity) {
        this.this$0 = sdkCore;
        this.val$activity = activity;
    }

    @Override
	public void onResponse(final BaseResponse2 response) {
        SdkCore.showAfterLogin(this.this$0, this.val$activity);
    }

    @Override
	public void onError(final int code, final String msg) {
    }
}
