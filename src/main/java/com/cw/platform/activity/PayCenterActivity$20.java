/*
 * Handles a request answered with an EcoinPayResponse: it saves the returned access token into the
 * stored login info, then posts the payment start to the UI thread.
 */
package com.cw.platform.activity;

import com.cw.platform.callback.RequestCallback;
import com.cw.platform.config.ConfigManager;
import com.cw.platform.response.EcoinPayResponse;
import com.cw.platform.response.LoginInfo;
import com.cw.platform.response.Response;

class PayCenterActivity$20 implements RequestCallback {
    final /* synthetic */ PayCenterActivity this$0;

    PayCenterActivity$20(PayCenterActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSuccess(Response response) {
        // The cast throws ClassCastException if another response type arrives.
        EcoinPayResponse res = (EcoinPayResponse) response;
        LoginInfo info = ConfigManager.getLoginInfo(this.this$0);
        info.setAccessToken(res.getAccessToken());
        // Saving first means the new token is persisted before startPay runs.
        ConfigManager.saveLoginInfo(this.this$0, info);
        this.this$0.runOnUiThread(new PayCenterActivity$20$1(this));
    }

    @Override
    public void onFail(int type, String message) {
    }
}
