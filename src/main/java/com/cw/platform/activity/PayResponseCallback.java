/*
 * Receives the outcome of pay requests for three payment screens and routes it back to the screen
 * that issued the request. On success, only a ResponsePay is acted on. Its pay partner is
 * converted into a PayChannel, and that channel decides which screen method continues the flow. On
 * failure, each callback first hides the loading indicator. It then shows the server message, or a
 * fallback text when that message is empty.
 */
package com.cw.platform.activity;

import com.cw.platform.model.PayChannel;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.response2.ResponsePay;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.StringUtil;

/**
 * Callback for EpayCenterActivity. It holds the screen so that results can be sent straight to it.
 */
class PayResponseCallback implements ResponseCallback {

	final EpayCenterActivity activity;
	PayResponseCallback(EpayCenterActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onSuccess(BaseResponse2 response) {
		// Responses of any other type are ignored here, as are partners that match no case below.
		if (response instanceof ResponsePay)
			switch (PayChannel
					.fromPartner(((ResponsePay) response).getPayPartner())) {
			case shenzhoufu:
				activity.submitPayRecord((ResponsePay) response);
				break;
			// The yeepay and whyeepay channels both continue through the same Yeepay submit step.
			case yeepay:
				activity.submitYeepayPay((ResponsePay) response);
				break;
			case whyeepay:
				activity.submitYeepayPay((ResponsePay) response);
				break;
			}
	}

	@Override
	public void onFail(int errorCode, String msg) {
		// The indicator is dismissed on both branches, before any dialog is shown.
		activity.dismissLoading();
		if(!StringUtil.isEmpty(msg)){
			activity.showMessageDialog(msg);
		}else{
			// With no message, the error code is mapped to a string resource id, so the text comes
			// from the app's resources.
			activity.showMessageDialog(activity.getString(
					ErrorCodes.getMessageResId(errorCode))
					.toString());
		}
	}

	static class ForPayCenter implements ResponseCallback {

	    final PayCenterActivity activity;

	    ForPayCenter(PayCenterActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public void onSuccess(BaseResponse2 res) {
	        if (res instanceof ResponsePay) {
	            ResponsePay response = (ResponsePay) res;
	            // Unlike the other two callbacks, this one maps the partner with fromValue rather
	            // than fromPartner.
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

	/**
	 * Callback for PayCenterWithNoSelectActivity. Its failure path never consults ErrorCodes.
	 */
	static class ForPayCenterWithNoSelect implements ResponseCallback {
		final PayCenterWithNoSelectActivity activity;
	
		ForPayCenterWithNoSelect(PayCenterWithNoSelectActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(BaseResponse2 response) {
	            if (response instanceof ResponsePay) {
	            	ResponsePay pay = (ResponsePay) response;
            	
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
			activity.dismissLoading();
        
	        if (!StringUtil.isEmpty(msg)) {
	        	activity.showMessageDialog(msg);
	        } else {
	        	// An empty message falls back to one fixed text instead of a per-code resource.
	        	activity.showMessageDialog("未知错误.");
	        }
		}

	}

}
