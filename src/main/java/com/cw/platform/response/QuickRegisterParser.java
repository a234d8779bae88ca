/*
 * Handles the reply to a quick registration, which returns a username and password along with
 * session data. On status 200, onComplete fills a QuickRegister and writes the user id, the
 * username and, when allowed, the password to SettingsStore. It then stores the QuickRegister as
 * the current login through AccountManager and calls onSuccess. Other statuses pass the server's
 * error and errorMsg to onFail. Parse failures map to ERROR_JSON_PARSE, and onException maps
 * transport error codes to message text.
 */
package com.cw.platform.response;

import android.content.Context;

import com.cw.platform.config.AccountManager;
import com.cw.platform.response2.QuickRegister;
import com.cw.platform.response2.ResponseLogin;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtil;
import com.cw.platform.util.SettingsStore;
import com.cw.platform.util.StringUtil;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速注册
 */
public class QuickRegisterParser implements ResponseListener{
	/**
	 * Used for settings storage on success, where null is tolerated, and for message resources on
	 * the failure paths.
	 */
	private Context context;
	/**
	 * 回调接口
	 */
	private ResponseCallback callback;
	public QuickRegisterParser(Context context, ResponseCallback callback) {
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
			QuickRegister quickRegister = new QuickRegister();
			quickRegister.setStatus(status);
			if(200 == status) {
				quickRegister.setUserId(JsonUtil.getLong(resJson, "userid"));
				quickRegister.setUsername(JsonUtil.getString(resJson, "username"));
				quickRegister.setPassword(JsonUtil.getString(resJson, "password"));
				quickRegister.setAppServer(JsonUtil.getString(resJson, "appserver"));
				quickRegister.setAppPort(JsonUtil.getInt(resJson, "appport"));
				quickRegister.setSessionId(JsonUtil.getString(resJson, "sessionid"));
				// Any non-zero bandphoneflag counts as bound here, unlike the login parsers, where
				// only 1 does.
				quickRegister.setBandPhoneFlag(JsonUtil.getInt(resJson, "bandphoneflag") != 0);
				quickRegister.setBandMailFlag(JsonUtil.getInt(resJson, "bandemailflag") != 0);
				quickRegister.setIconUrl(JsonUtil.getString(resJson, "iconurl"));
				quickRegister.setOpenid(JsonUtil.getString(resJson, "openid"));
				quickRegister.setTimestamp(JsonUtil.getLong(resJson, "timestamp"));
				quickRegister.setSign(JsonUtil.getString(resJson, "sign"));
				if(context != null) {
					SettingsStore.getInstance(context).saveLong("user_id", quickRegister.getUserId());
					SettingsStore.getInstance(context).saveString("username", quickRegister.getUsername());
					// isSave defaults to true when never set, so the password is kept unless
					// saving was turned off.
					if(SettingsStore.getInstance(context).getBoolean("isSave", true)) {
						SettingsStore.getInstance(context).saveString("password", quickRegister.getPassword());
					} 
					// Clears tip_bind_phone for the newly registered account.
					SettingsStore.getInstance(context).saveBoolean("tip_bind_phone", false);
				}
				quickRegister.setLoginType(ResponseLogin.LoginType.chuangwan);
				// The QuickRegister is stored as the current login before onSuccess fires.
				AccountManager.saveLogin(context, quickRegister);
				callback.onSuccess(quickRegister);
			} else {
				quickRegister.setError(resJson.getInt("error"));
				quickRegister.setErrorMsg(resJson.getString("errorMsg"));
				callback.onFail(quickRegister.getError(), quickRegister.getErrorMsg());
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
