package com.cw.platform.activity;

import com.cw.platform.model.PayChannel;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.response2.ResponsePay;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.StringUtil;

class PayResponseCallback implements ResponseCallback {

    final PayCenterActivity activity;

    PayResponseCallback(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayResponse(BaseResponse2 res) {
        if (res instanceof ResponsePay) {
            ResponsePay response = (ResponsePay) res;
            switch (PayChannel.fromValue(response.getPayPartner())) {
                case shenzhoufu:
                    activity.handlePayResult(response);
                    break;
                case yeepay:
                case whyeepay:
                    activity.handleSubmitResult(response);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFail(int resultCode, String resultMsg) {
        activity.dismissLoading();
        if (!StringUtil.isEmpty(resultMsg)) {
            activity.showMessageDialog(resultMsg);
        } else {
            activity.showMessageDialog(activity.getString(
                    ErrorCodes.getMessageResId(resultCode).intValue()).toString());
        }
    }
}
