package com.cw.platform.activity;

import com.cw.platform.model.PayChannel;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.response2.ResponsePay;
import com.cw.platform.util.StringUtil;

/**
 * Routes a pay-order response by its partner. Failures dismiss the loading state and show a
 * dialog.
 */
class PayResponseCallback implements ResponseCallback {
	final PayCenterWithNoSelectActivity activity;
	
	PayResponseCallback(PayCenterWithNoSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse2 response) {
            if (response instanceof ResponsePay) {
            	ResponsePay pay = (ResponsePay) response;
            	
            	// Only shenzhoufu, yeepay and whyeepay are acted on. Other partners, and responses
            	// that are not ResponsePay, are dropped without any change.
            	switch (PayChannel.fromPartner(pay.getPayPartner())) {
                    case shenzhoufu:
                        activity.verifyPayment(pay);
                        break;
                    case yeepay:
                    case whyeepay:
                    	activity.startPayFlow(pay);
                        break;
                    default:
                        break;
                }
            }
	}

	@Override
	public void onFail(int errorCode, String msg) {
		// The loading state is dismissed before the dialog is shown.
		activity.dismissLoading();
        
        // A null or empty message falls back to a fixed text.
        if (!StringUtil.isEmpty(msg)) {
        	activity.showMessageDialog(msg);
        } else {
        	activity.showMessageDialog("未知错误.");
        }
	}

}
