/*
 * Handles a pay request's result. On success it routes a PayResponse by provider code to the
 * activity's e-coin or Yeepay flow. On failure it hides the loading indicator and shows a toast.
 */
package com.cw.platform.activity;

import com.cw.platform.callback.RequestCallback;
import com.cw.platform.model.PayChannel;
import com.cw.platform.response.PayResponse;
import com.cw.platform.response.Response;
import com.cw.platform.util.ErrorResources;
import com.cw.platform.util.StringUtil;

class PayCenterActivity$8 implements RequestCallback {
    final /* synthetic */ PayCenterActivity this$0;

    PayCenterActivity$8(PayCenterActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSuccess(Response response) {
        // A response of any other type is ignored.
        if (response instanceof PayResponse) {
            PayResponse payResponse = (PayResponse) response;
            // whyeepay shares the yeepay path, and any other provider code falls to default and
            // starts nothing.
            switch (PayChannel.fromCode(payResponse.getProviderCode())) {
                case shenzhoufu:
                    this.this$0.startEcoinPay(payResponse);
                    return;
                case yeepay:
                case whyeepay:
                    this.this$0.startYeepay(payResponse);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onFail(int errorCode, String message) {
        this.this$0.dismissLoading();
        // A non-empty message is shown as given; otherwise errorCode is mapped to a string
        // resource id through ErrorResources and that text is shown.
        if (StringUtil.isEmpty(message)) {
            this.this$0.showToast(this.this$0.getString(ErrorResources.getStringId(errorCode).intValue()).toString());
        } else {
            this.this$0.showToast(message);
        }
    }
}
