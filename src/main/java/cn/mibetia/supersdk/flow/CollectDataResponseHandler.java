/*
 * Links the data-collection request to the post-login display: the core and activity captured at
 * construction are exactly what showAfterLogin receives once a reply comes in.
 */
package cn.mibetia.supersdk.flow;

import android.app.Activity;

import cn.mibetia.supersdk.callback.ResponseListener;

import com.cw.platform.response2.BaseResponse2;

/**
 * Calls showAfterLogin on any response, whatever its type. Errors are ignored and show nothing.
 */
class CollectDataResponseHandler implements ResponseListener {

    final SdkCore sdkCore;

    private final Activity activity;

    CollectDataResponseHandler(final SdkCore sdkCore, final Activity activity) {
        this.sdkCore = sdkCore;
        this.activity = activity;
    }

    @Override
	public void onResponse(final BaseResponse2 response) {
        // The response object is never inspected.
        SdkCore.showAfterLogin(this.sdkCore, this.activity);
    }

    @Override
	public void onError(final int code, final String msg) {
    }
}
