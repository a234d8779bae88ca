/*
 * Parses the reply to an SMS verification-code request into a ResponseValidateCodeV2. onComplete
 * URL-decodes and parses the text, then calls onSuccess with validatecode on status 200, or onFail
 * with the server's error and errorMsg otherwise. Malformed or incomplete JSON is reported as
 * ERROR_JSON_PARSE, and onException turns a transport error code into its message resource.
 */
package com.cw.platform.response;

import android.content.Context;

import com.cw.platform.response2.ResponseValidateCodeV2;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtil;
import com.cw.platform.util.StringUtil;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信验证码
 */
public class PhoneCodeParser implements ResponseListener {
	/**
	 * 上下文引用
	 */
	private Context context;
	/**
	 * 回调接口
	 */
	private ResponseCallback callback;
	public PhoneCodeParser(Context context, ResponseCallback callback) {
		this.context = context;
		this.callback = callback;
	}
	@Override
	public void onComplete(String result, Object tag) {
		if(!StringUtil.isEmpty(result)) {
			try {
				result = URLDecoder.decode(result, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			JSONObject resJson = new JSONObject(result);
			int status = resJson.getInt("status");
			ResponseValidateCodeV2 phoneCode = new ResponseValidateCodeV2();
			phoneCode.setStatus(status);
			if(200 == status) {
				phoneCode.setValidateCode(JsonUtil.getString(resJson, "validatecode"));
				callback.onSuccess(phoneCode);
			} else {
				phoneCode.setError(resJson.getInt("error"));
				// errorMsg is read strictly, so a failure reply without it is reported as a parse
				// error rather than with the server code.
				phoneCode.setErrorMsg(resJson.getString("errorMsg"));
				callback.onFail(phoneCode.getError(), phoneCode.getErrorMsg());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFail(ErrorCodes.ERROR_JSON_PARSE, context.getString(ErrorCodes.getMessageResId(ErrorCodes.ERROR_SERVER_BUSY)).toString());
		}
	}
	
	@Override
	public void onException(int errorCode, Exception exception) {
		callback.onFail(errorCode, context.getString(ErrorCodes.getMessageResId(errorCode)).toString());
	}
}
