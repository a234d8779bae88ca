/*
 * Turns a login reply into a ResponseLogin and reports it through the ResponseCallback. onComplete
 * URL-decodes the raw text, parses it as JSON and branches on status. Status 200 fills the login,
 * stores the user id and the login, then calls onSuccess. Any other status calls onFail with the
 * server's error and errorMsg. A JSONException, such as one from a missing required key, ends in
 * onFail with ERROR_JSON_PARSE, and transport failures arrive through onException.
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录信息解析
 */
public class LoginInfoParser implements ResponseListener {
	/**
	 * 上下文引用
	 */
	private Context context;
	/**
	 * 回调接口
	 */
	private ResponseCallback callback;
	
	public LoginInfoParser(Context context, ResponseCallback callback) {
		this.context = context;
		this.callback = callback;
	}
	@Override
	public void onComplete(String result, Object tag) {
		if(!StringUtil.isEmpty(result)) {
			try {
				// Percent escapes such as %7B become { and + becomes a space; if an escape is
				// malformed, the exception is swallowed and the raw text is parsed instead.
				result = URLDecoder.decode(result, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			JSONObject resJson = new JSONObject(result);
			int status = resJson.getInt("status");
			ResponseLogin login = new ResponseLogin();
			login.setStatus(status);
			if(200 == status) {
				login.setUserId(JsonUtil.getLong(resJson, "userid"));
				login.setAppServer(JsonUtil.getString(resJson, "appserver"));
				login.setAppPort(JsonUtil.getInt(resJson, "appport"));
				login.setSessionId(JsonUtil.getString(resJson, "sessionid"));
				// Only exactly 1 counts as bound here, while bandemailflag is true for any
				// non-zero value: a value of 2 gives false here and true on the next line.
				login.setBandPhoneFlag(JsonUtil.getInt(resJson, "bandphoneflag") == 1);
				login.setBandMailFlag(JsonUtil.getInt(resJson, "bandemailflag") != 0);
				login.setIconUrl(JsonUtil.getString(resJson, "iconurl"));
				login.setPhone(JsonUtil.getString(resJson, "phone"));
				login.setEmail(JsonUtil.getString(resJson, "email"));
				login.setOpenid(JsonUtil.getString(resJson, "openid"));
				login.setTimestamp(JsonUtil.getLong(resJson, "timestamp"));
				login.setSign(JsonUtil.getString(resJson, "sign"));
				login.setUsername(JsonUtil.getString(resJson, "username"));
				login.setBindPhoneFlag((JsonUtil.getInt(resJson, "bv") != 0));
				login.setMsgNum(JsonUtil.getInt(resJson, "mn"));
				login.setToken(JsonUtil.getString(resJson, "token"));
				login.setBalance(JsonUtil.getString(resJson, "balance"));
				login.setPayPwdFlag(JsonUtil.getInt(resJson, "paypwd") != 0);
				login.setVBalance(JsonUtil.getString(resJson, "vb"));
				List<String> titleLists = new ArrayList<String>();
				// mlist is required, so a success reply without it fails as a whole; each element
				// gives its t string, e.g. [{"t":"a"},{"t":"b"}] yields [a, b].
				JSONArray titleArr = resJson.getJSONArray("mlist");
				for(int i = 0; i < titleArr.length(); i++) {
					titleLists.add(JsonUtil.getString(titleArr.getJSONObject(i), "t"));
				}
				login.setTitleLists(titleLists);
				if(context != null) {
					SettingsStore.getInstance(context).saveLong("user_id", login.getUserId());
				}
				login.setLoginType(ResponseLogin.LoginType.chuangwan);
				// Storing happens before onSuccess, so the caller is notified only after the save
				// call returns.
				AccountManager.saveLogin(context, login);
				callback.onSuccess(login);
			} else {
				login.setError(resJson.getInt("error"));
				login.setErrorMsg(resJson.getString("errorMsg"));
				callback.onFail(login.getError(), login.getErrorMsg());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// The code is ERROR_JSON_PARSE, but the text comes from the ERROR_SERVER_BUSY message
			// resource.
			callback.onFail(ErrorCodes.ERROR_JSON_PARSE, context.getString(ErrorCodes.getMessageResId(ErrorCodes.ERROR_SERVER_BUSY)).toString());
		}
	}
	
	@Override
	public void onException(int errorCode, Exception exception) {
		// The exception itself is dropped; the caller gets only the code and its mapped message
		// text.
		callback.onFail(errorCode, context.getString(ErrorCodes.getMessageResId(errorCode)).toString());
	}
}
