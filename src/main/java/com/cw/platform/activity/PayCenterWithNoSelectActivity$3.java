/*
 * Handles the reply to a channel pay request. A success is routed by its pay type: shenzhoufu goes
 * to access$7400, and yeepay or whyeepay go to access$7300. A failure dismisses the progress
 * dialog and shows the server message, or a fixed fallback text.
 */
package com.cw.platform.activity;

import com.cw.platform.e.RequestCallback;
import com.cw.platform.i.ChannelPayResponse;
import com.cw.platform.i.Response;
import com.cw.platform.model.PayChannel;
import com.cw.platform.util.StringUtil;

class PayCenterWithNoSelectActivity$3 implements RequestCallback {
    final /* synthetic */ PayCenterWithNoSelectActivity this$0;

    PayCenterWithNoSelectActivity$3(PayCenterWithNoSelectActivity activity) {
        this$0 = activity;
    }

    @Override
    public void onSuccess(Response response) {
        // A response that is not a ChannelPayResponse, or a channel with no case, does nothing
        // here. The progress dialog is then not dismissed by this callback.
        if (response instanceof ChannelPayResponse) {
            ChannelPayResponse payResponse = (ChannelPayResponse) response;
            switch (PayChannel.fromType(payResponse.getPayType())) {
                case shenzhoufu:
                    PayCenterWithNoSelectActivity.access$7400(this$0, payResponse);
                    break;
                case yeepay:
                case whyeepay:
                    PayCenterWithNoSelectActivity.access$7300(this$0, payResponse);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFail(int errorCode, String msg) {
        this$0.dismissProgressDialog();
        // An empty msg falls back to the fixed text, so the user always sees some message.
        if (!StringUtil.isEmpty(msg)) {
            this$0.showMessage(msg);
        } else {
            this$0.showMessage("未知错误.");
        }
    }
}
