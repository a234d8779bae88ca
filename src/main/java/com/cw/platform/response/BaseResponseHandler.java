/*
 * Turns a raw server reply into a BaseResponse2 that carries only the status, and reports the
 * outcome through the ResponseCallback given at construction. onComplete URL-decodes the body,
 * parses it as JSON and branches on status 200. onException maps a transport error code to a
 * localized message read through the stored Context.
 */
package com.cw.platform.response;

import android.content.Context;

import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.StringUtil;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponseHandler implements ResponseListener {

	private Context context;

	private ResponseCallback callback;

	public BaseResponseHandler(Context context, ResponseCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onComplete(String ret, Object obj) {
		if (!StringUtil.isEmpty(ret)) {
			try {
				// Decoding the whole body turns '+' into spaces and %xx escapes into characters. A
				// malformed escape throws, is caught here, and leaves the body as received.
				ret = URLDecoder.decode(ret, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			JSONObject jsonObj = new JSONObject(ret);
			int status = jsonObj.getInt("status");
			BaseResponse2 response = new BaseResponse2();
			response.setStatus(status);
			if (200 == status) {
				callback.onSuccess(response);
			} else {
				response.setError(jsonObj.getInt("error"));
				response.setErrorMsg(jsonObj.getString("errorMsg"));
				callback.onFail(response.getError(), response.getErrorMsg());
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
