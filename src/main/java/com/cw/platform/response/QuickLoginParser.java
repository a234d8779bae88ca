/*
 * Refreshes the stored login with the fields of a quick-login reply and reports the result through
 * the ResponseCallback. On success it starts from the ResponseLogin returned by
 * AccountManager.getLogin and changes it in place, so fields absent from this reply keep their
 * stored values. The result is not saved back through AccountManager. Failure messages are empty
 * text for server errors, or exception messages otherwise, not string resources.
 */
package com.cw.platform.response;

import android.content.Context;

import com.cw.platform.config.AccountManager;
import com.cw.platform.response2.ResponseLogin;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtil;
import com.cw.platform.util.SettingsStore;
import com.cw.platform.util.StringUtil;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速登录
 */
public class QuickLoginParser implements ResponseListener {
	/**
	 * 上下文引用
	 */
	private Context context;
	/**
	 * 回调接口
	 */
	private ResponseCallback callback;
	public QuickLoginParser(Context context, ResponseCallback callback) {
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
			if(200 == status) {
				ResponseLogin login = AccountManager.getLogin(context);
				login.setStatus(status);
				login.setUserId(JsonUtil.getLong(resJson, "userid"));
				login.setAppServer(JsonUtil.getString(resJson, "appserver"));
				login.setAppPort(JsonUtil.getInt(resJson, "appport"));
				login.setSessionId(JsonUtil.getString(resJson, "sessionid"));
				// Exactly 1 means bound; bandemailflag on the next line accepts any non-zero
				// value.
				login.setBandPhoneFlag(JsonUtil.getInt(resJson, "bandphoneflag") == 1);
				login.setBandMailFlag(JsonUtil.getInt(resJson, "bandemailflag") != 0);
				login.setOpenid(JsonUtil.getString(resJson, "openid"));
				login.setTimestamp(JsonUtil.getLong(resJson, "timestamp"));
				login.setSign(JsonUtil.getString(resJson, "sign"));
				if(context != null) {
					SettingsStore.getInstance(context).saveLong("user_id", login.getUserId());
				}
				callback.onSuccess(login);
			} else {
				// The error key is required; without it the JSONException path reports
				// ERROR_JSON_PARSE.
				callback.onFail(resJson.getInt("error"), "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// The message is the JSON exception's own text.
			callback.onFail(ErrorCodes.ERROR_JSON_PARSE, e.getMessage());
		}
	}
	
	@Override
	public void onException(int errorCode, Exception exception) {
		callback.onFail(errorCode, exception.getMessage());
	}
}
