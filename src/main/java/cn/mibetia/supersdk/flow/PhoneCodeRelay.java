/*
 * Adapts the generic server ResponseListener to the game's get-code listener. A reply is cast to
 * PhoneCodeResponse and its code handed on, while an error hands on only its message and drops the
 * code. Both paths post to the UI thread.
 */
package cn.mibetia.supersdk.flow;

import android.app.Activity;
import android.content.Context;

import cn.mibetia.supersdk.callback.ResponseListener;
import cn.mibetia.supersdk.open.SuperGetCodeListener;

import com.cw.platform.response2.BaseResponse2;

/**
 * Delivers the phone code result. The context must be an Activity, because it is cast in order to
 * post to the UI thread.
 */
class PhoneCodeRelay implements ResponseListener {

    final SdkCore sdkCore;

    private final SuperGetCodeListener listener;

    private final Context context;

    /**
     * The context is stored as given and cast to Activity only when a result goes to a non-null
     * listener.
     */
    PhoneCodeRelay(final SdkCore sdkCore, final SuperGetCodeListener listener, final Context context) {
        this.sdkCore = sdkCore;
        this.listener = listener;
        this.context = context;
    }

    @Override
	public void onResponse(final BaseResponse2 baseResponse) {
        // The response must be a PhoneCodeResponse; another type throws ClassCastException even
        // when there is no listener.
        final PhoneCodeResponse response = (PhoneCodeResponse) baseResponse;
        if (this.listener != null) {
            final Activity activity = (Activity) this.context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // getPhoneCode is read inside the runnable on the UI thread, and a null code
                    // is passed on as null.
                    PhoneCodeRelay.this.listener.onSuccess(response.getPhoneCode());
                }
            });
        }
    }

    @Override
	public void onError(final int errorCode, final String msg) {
        if (this.listener != null) {
            final Activity activity = (Activity) this.context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PhoneCodeRelay.this.listener.onFail(msg);
                }
            });
        }
    }
}
