/*
 * Handles the reply to a gift-pack code request: it URL-decodes and parses the body, and on status
 * 200 returns a ResponsePackCode holding the packcode field. A non-200 status forwards the
 * server's error number and errorMsg text to the callback. A body that does not parse, or that
 * lacks status, or lacks error or errorMsg on failure, reports ERROR_JSON_PARSE with a resource
 * message from the stored Context.
 */
package com.cw.platform.response;

import android.content.Context;

import com.cw.platform.response2.ResponsePackCode;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtil;
import com.cw.platform.util.StringUtil;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * cdkey码返回处理类
 * 
 */
public class PacketCodeResponseHandler implements ResponseListener {

	private Context context;

	private ResponseCallback callback;

	public PacketCodeResponseHandler(Context context, ResponseCallback callback) {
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
			ResponsePackCode packetCode = new ResponsePackCode();
			packetCode.setStatus(status);
			if (200 == status) {
				packetCode.setPackcode(JsonUtil.getString(jsonObj, "packcode"));
				callback.onSuccess(packetCode);
			} else {
				packetCode.setError(jsonObj.getInt("error"));
				packetCode.setErrorMsg(jsonObj.getString("errorMsg"));
				callback.onFail(packetCode.getError(), packetCode.getErrorMsg());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFail(ErrorCodes.ERROR_JSON_PARSE, context.getString(ErrorCodes.getMessageResId(ErrorCodes.ERROR_SERVER_BUSY).intValue()).toString());
		}
	}

	@Override
	public void onException(int errorCode, Exception e) {
		// The transport code is passed on unchanged, paired with the message resource registered
		// for that same code.
		callback.onFail(errorCode, context.getString(ErrorCodes.getMessageResId(errorCode).intValue()).toString());
	}

}
