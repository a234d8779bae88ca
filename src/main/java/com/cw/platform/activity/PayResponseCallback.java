package com.cw.platform.activity;

import com.cw.platform.model.PayChannel;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.response2.ResponsePay;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.StringUtil;

class PayResponseCallback implements ResponseCallback {

	final EpayCenterActivity activity;
	PayResponseCallback(EpayCenterActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onResponse(BaseResponse2 response) {
		// Other response types are ignored. Partners other than these three are ignored too, and
		// loading is not dismissed here.
		if (response instanceof ResponsePay)
			switch (PayChannel
					.fromPartner(((ResponsePay) response).getPayPartner())) {
			case shenzhoufu:
				activity.submitPayRecord((ResponsePay) response);
				break;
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
		activity.dismissLoading();
		// A non-empty message from the response wins. Otherwise the error code is mapped to a
		// string resource.
		if(!StringUtil.isEmpty(msg)){
			activity.showMessageDialog(msg);
		}else{
			activity.showMessageDialog(activity.getString(
					ErrorCodes.getMessageResId(errorCode))
					.toString());
		}
	}

}
