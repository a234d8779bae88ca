/*
 * Handles the pay-point reply: it URL-decodes and parses the body and turns its billing array into
 * PayPoint objects through PayItemLoader. It then stores the decoded body with AccountManager and
 * passes a ResponsePayPoints to the callback. A non-200 status reports the server's error code
 * with an empty message. Parse and transport failures use message resources from the stored
 * Context.
 */
package com.cw.platform.response;

import android.content.Context;

import com.cw.platform.config.AccountManager;
import com.cw.platform.config.PayItemLoader;
import com.cw.platform.model.PayPoint;
import com.cw.platform.response2.ResponsePayPoints;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtil;
import com.cw.platform.util.StringUtil;

import java.net.URLDecoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡点返回处理类
 * 
 */
public class PayBillingResponseHandler implements ResponseListener {

	private Context context;

	private ResponseCallback callback;

	public PayBillingResponseHandler(Context context, ResponseCallback callback) {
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

			ResponsePayPoints payPoint = new ResponsePayPoints();
			payPoint.setStatus(status);

			if (200 == status) {
				// A missing "billing" array ends in the parse-failure callback. An empty one
				// succeeds, and that body is still saved. A price Integer.parseInt rejects throws
				// NumberFormatException, which the JSONException catch below does not handle,
				// so it propagates out of onComplete.
				List<PayPoint> payRecords = PayItemLoader.parsePayPoints(jsonObj.getJSONArray("billing"));
				payPoint.setPayPoints(payRecords);

				// The decoded JSON text is what gets saved, not the parsed list. Parsing happens
				// first, so a reply whose billing array fails to parse is never stored.
				AccountManager.savePayPoints(context, ret);
				callback.onSuccess(payPoint);
			} else {
				// Because error is read with getInt, a non-200 reply without an integer error
				// field is reported as a parse failure.
				payPoint.setError(jsonObj.getInt("error"));
				callback.onFail(payPoint.getError(), "");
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
