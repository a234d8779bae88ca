/*
 * Handles the third-party partner reply: PartnerParser turns the cooperation array of the
 * URL-decoded body into CardPartner objects. The decoded body is saved through AccountManager, and
 * a ResponsePartners goes to onSuccess. Other statuses send the server's error code with an empty
 * message. Parse and transport failures take their message text from resources through the stored
 * Context.
 */
package com.cw.platform.response;

import android.content.Context;

import com.cw.platform.config.AccountManager;
import com.cw.platform.config.PartnerParser;
import com.cw.platform.model.CardPartner;
import com.cw.platform.response2.ResponsePartners;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtil;
import com.cw.platform.util.StringUtil;

import java.net.URLDecoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方卡点返回处理类
 * 
 */
public class PayPointResponseHandler implements ResponseListener {

	private Context context;

	private ResponseCallback callback;

	public PayPointResponseHandler(Context context, ResponseCallback callback) {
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

			ResponsePartners payPoint = new ResponsePartners();
			payPoint.setStatus(status);

			if (200 == status) {
				// A missing cooperation array throws JSONException before savePartners is reached,
				// so nothing is saved and the callback gets a parse failure.
				List<CardPartner> payRecords = PartnerParser.parsePartners(jsonObj.getJSONArray("cooperation"));
				payPoint.setPartnerList(payRecords);

				// Saving comes before onSuccess, so the callback runs after the stored copy is
				// updated.
				AccountManager.savePartners(context, ret);
				callback.onSuccess(payPoint);
			} else {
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
