/*
 * Parses the reply to a validation-code request into a ResponseValidateCode and passes it to the
 * callback. The body is URL-decoded and parsed as JSON; on status 200 the validatecode field is
 * copied. Any other status forwards the server's error code and message. Parse failures and
 * transport errors are reported with messages read from resources through the stored Context.
 */
package com.cw.platform.response;

import android.content.Context;

import com.cw.platform.response2.ResponseValidateCode;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtil;
import com.cw.platform.util.StringUtil;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class MailCodeResponseHandler implements ResponseListener {

	private Context context;

	private ResponseCallback callback;

	public MailCodeResponseHandler(Context context, ResponseCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onComplete(String ret, Object obj) {
		if (!StringUtil.isEmpty(ret)) {
			try {
				ret = URLDecoder.decode(ret, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			JSONObject jsonObj = new JSONObject(ret);
			int status = jsonObj.getInt("status");
			ResponseValidateCode mailCode = new ResponseValidateCode();
			mailCode.setStatus(status);
			if (200 == status) {
				mailCode.setValidateCode(JsonUtil.getString(jsonObj, "validatecode"));
				callback.onSuccess(mailCode);
			} else {
				// Both error and errorMsg are required here. If either is absent, the
				// JSONException path reports a parse failure instead.
				mailCode.setError(jsonObj.getInt("error"));
				mailCode.setErrorMsg(jsonObj.getString("errorMsg"));
				callback.onFail(mailCode.getError(), mailCode.getErrorMsg());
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
