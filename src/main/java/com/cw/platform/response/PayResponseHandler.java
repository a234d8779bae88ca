/*
 * Turns the reply to a charge request into a ResponsePay for the callback. Unlike the other
 * handlers, it parses the body without URL-decoding it first; only the url and parameter fields
 * are decoded, each on its own. A 200 status fills in the payment details. Other statuses report
 * either server-busy, when a parameter field is present, or the server's own error and message.
 */
package com.cw.platform.response;

import android.content.Context;

import com.cw.platform.response2.ResponsePay;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtil;
import com.cw.platform.util.StringUtil;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计费请求返回处理类
 * 
 */
public class PayResponseHandler implements ResponseListener {

	private Context context;

	private ResponseCallback callback;

	public PayResponseHandler(Context context, ResponseCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onComplete(String ret, Object obj) {
		try {
			JSONObject jsonObj = new JSONObject(ret);
			int status = jsonObj.getInt("status");
			ResponsePay responsePay = new ResponsePay();
			responsePay.setStatus(status);

			if (200 == status) {
				String url = JsonUtil.getString(jsonObj, "url");
				if (!StringUtil.isEmpty(url)) {
					try {
						// A decode failure is caught and leaves url as received.
						url = URLDecoder.decode(url, "UTF-8");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				responsePay.setUrl(url);
				responsePay.setMethod(JsonUtil.getString(jsonObj, "method"));
				responsePay.setOrdernum(JsonUtil.getString(jsonObj, "ordernum"));
				responsePay.setSignkey(JsonUtil.getString(jsonObj, "signkey"));
				try {
					// If the parameter is missing or cannot be decoded, it is left unset.
					responsePay.setParameter(URLDecoder.decode(JsonUtil.getString(jsonObj, "parameter"), "UTF-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				responsePay.setPayPartner(JsonUtil.getString(jsonObj, "typeid"));
				// callbackurl is set only when the key exists. Otherwise ResponsePay keeps
				// whatever value it had after construction.
				if (jsonObj.has("callbackurl")) {
					responsePay.setCallback(JsonUtil.getString(jsonObj, "callbackurl"));
				}
				callback.onSuccess(responsePay);
			} else {
				try {
					String strSrc = JsonUtil.getString(jsonObj, "parameter");
					// A non-empty parameter on a failed reply wins over error and errorMsg: the
					// callback gets ERROR_SERVER_BUSY and the rest of the branch is skipped. An
					// exception inside this block is swallowed and the normal error path runs.
					if (strSrc != null && !StringUtil.isEmpty(strSrc)) {
						callback.onFail(ErrorCodes.ERROR_SERVER_BUSY, context.getString(ErrorCodes.getMessageResId(ErrorCodes.ERROR_SERVER_BUSY).intValue()).toString());
						return;
					}
				} catch (Exception e) {
				}

				responsePay.setError(jsonObj.getInt("error"));
				callback.onFail(responsePay.getError(), jsonObj.getString("errorMsg"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFail(ErrorCodes.ERROR_JSON_PARSE, context.getString(ErrorCodes.getMessageResId(ErrorCodes.ERROR_SERVER_BUSY).intValue()).toString());
		}
	}

	@Override
	public void onException(int errorCode, Exception e) {
		callback.onFail(errorCode, context.getString(ErrorCodes.getMessageResId(errorCode).intValue()).toString());
	}

}
