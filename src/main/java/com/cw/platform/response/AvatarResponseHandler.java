/*
 * Turns an avatar reply string into an AvatarInfoResponse and hands it to a ResponseCallback. The
 * reply is URL-decoded, parsed as JSON and split on status: 200 goes to onSuccess, and any other
 * status goes to onFail with the reply's error code and text. Transport errors arrive through
 * onException and get a message looked up from the error code.
 */
package com.cw.platform.response;

import android.content.Context;

import com.cw.platform.response2.AvatarInfoResponse;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtil;
import com.cw.platform.util.StringUtil;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the avatar replies. On 200, onSuccess gets an AvatarInfoResponse with the "path",
 * "filename" and "url" the reply carries (null where absent).
 */
public class AvatarResponseHandler implements ResponseListener {

	private Context context;

	private ResponseCallback callback;

	public AvatarResponseHandler(Context context, ResponseCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onComplete(String ret, Object obj) {
		if (!StringUtil.isEmpty(ret)) {
			try {
				// Decoding also turns '+' into a space; when decoding fails, the raw text is
				// parsed instead.
				ret = URLDecoder.decode(ret, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			JSONObject jsonObj = new JSONObject(ret);
			AvatarInfoResponse response = new AvatarInfoResponse();
			response.setStatus(jsonObj.getInt("status"));
			if (200 == response.getStatus()) {
				response.setPath(JsonUtil.getString(jsonObj, "path"));
				response.setFileName(JsonUtil.getString(jsonObj, "filename"));
				response.setUrl(JsonUtil.getString(jsonObj, "url"));
				callback.onSuccess(response);
			} else {
				// A non-200 reply missing error or errorMsg throws here and lands in the
				// parse-error branch below.
				response.setError(jsonObj.getInt("error"));
				response.setErrorMsg(jsonObj.getString("errorMsg"));
				callback.onFail(response.getError(), response.getErrorMsg());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Any parse failure, an empty reply included, reports ERROR_JSON_PARSE with the
			// server-busy message text.
			callback.onFail(ErrorCodes.ERROR_JSON_PARSE, context.getString(ErrorCodes.getMessageResId(ErrorCodes.ERROR_SERVER_BUSY).intValue()));
		}
	}

	@Override
	public void onException(int errorCode, Exception e) {
		callback.onFail(errorCode, context.getString(ErrorCodes.getMessageResId(errorCode).intValue()));
	}

}
