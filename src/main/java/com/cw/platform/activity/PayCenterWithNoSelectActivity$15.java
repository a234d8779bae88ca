/*
 * Handles the reply to a balance request. On success it writes the returned balance into the
 * stored login info, then posts the view refresh to the UI thread. Failures are ignored.
 */
package com.cw.platform.activity;

import com.cw.platform.e.RequestCallback;
import com.cw.platform.f.ConfigManager;
import com.cw.platform.i.EcoinPayResponse;
import com.cw.platform.i.LoginInfo;
import com.cw.platform.i.Response;

class PayCenterWithNoSelectActivity$15 implements RequestCallback {
    final /* synthetic */ PayCenterWithNoSelectActivity this$0;

    PayCenterWithNoSelectActivity$15(PayCenterWithNoSelectActivity activity) {
        this$0 = activity;
    }

    @Override
    public void onSuccess(Response response) {
        // The cast requires every success response here to be an EcoinPayResponse. Any other type
        // throws ClassCastException before anything is saved.
        EcoinPayResponse ecoinPayResponse = (EcoinPayResponse) response;
        LoginInfo loginInfo = ConfigManager.getLoginInfo(this$0);
        loginInfo.setRechargeEcoin(ecoinPayResponse.getBalance());
        ConfigManager.saveLoginInfo(this$0, loginInfo);
        this$0.runOnUiThread(new PayCenterWithNoSelectActivity$15$1(this));
    }

    @Override
    public void onFail(int errorCode, String msg) {
    }
}
