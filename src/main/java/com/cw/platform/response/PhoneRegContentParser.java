/*
 * Parses the reply that supplies SMS content and a spnumber into a ResponseSpInfo. After
 * URL-decoding and JSON parsing, status 200 sends both values to onSuccess, and any other status
 * sends the server's error and errorMsg to onFail. Parse failures map to ERROR_JSON_PARSE, and
 * onException maps a transport error code to its message text.
 */
package com.cw.platform.response;

import android.content.Context;

import com.cw.platform.response2.ResponseSpInfo;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtil;
import com.cw.platform.util.StringUtil;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取得短信内容
 */
public class PhoneRegContentParser implements ResponseListener {
	/**
	 * Resolves message resources; the parse-error and exception paths both use it.
	 */
	private Context context;
	/**
	 * 回调接口
	 */
	private ResponseCallback callback;
	public PhoneRegContentParser(Context context, ResponseCallback callback) {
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
			// A missing status throws and takes the parse-error path.
			int status = resJson.getInt("status");
			ResponseSpInfo phoneRegContent = new ResponseSpInfo();
			phoneRegContent.setStatus(status);
			if(200 == status) {
				phoneRegContent.setContent(JsonUtil.getString(resJson, "content"));
				phoneRegContent.setSpnumber(JsonUtil.getString(resJson, "spnumber"));
				callback.onSuccess(phoneRegContent);
			} else {
				phoneRegContent.setError(resJson.getInt("error"));
				phoneRegContent.setErrorMsg(resJson.getString("errorMsg"));
				callback.onFail(phoneRegContent.getError(), phoneRegContent.getErrorMsg());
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
