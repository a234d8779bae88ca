/*
 * Parses a reply listing a user's vouchers into a UserVoucherInfo whose vouchers list comes from
 * clist; the used list is not filled here. onComplete URL-decodes and parses the text. It calls
 * onSuccess on status 200, or onFail with the server error code and empty text otherwise, and maps
 * JSON failures to ERROR_JSON_PARSE. onException maps transport error codes to message resources.
 */
package com.cw.platform.response;

import android.content.Context;

import com.cw.platform.model.Voucher;
import com.cw.platform.response2.UserVoucherInfo;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtil;
import com.cw.platform.util.StringUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoucherListParser implements ResponseListener {
	/**
	 * Needed for message lookups on the parse-error and exception paths.
	 */
	private Context context;
	/**
	 * 回调接口
	 */
	private ResponseCallback callback;
	public VoucherListParser(Context context, ResponseCallback callback) {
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
			UserVoucherInfo voucherList = new UserVoucherInfo();
			voucherList.setStatus(status);
			if(200 == status) { // 成功
				List<Voucher> voucherLists = new ArrayList<Voucher>();
				// clist is required: a success reply without it takes the parse-error path, while
				// an empty array gives an empty list and still reaches onSuccess.
				JSONArray recordArr = resJson.getJSONArray("clist");
				for(int i = 0; i < recordArr.length(); i++) {
					Voucher vouchers = new Voucher();
					JSONObject recordObj = recordArr.getJSONObject(i);
					vouchers.setCid(JsonUtil.getString(recordObj, "cid"));
					vouchers.setTitle(JsonUtil.getString(recordObj, "title"));
					vouchers.setBill(JsonUtil.getString(recordObj, "bill"));
					vouchers.setBalance(JsonUtil.getString(recordObj, "balance"));
					vouchers.setDate(JsonUtil.getString(recordObj, "dt"));
					vouchers.setUseFlag(JsonUtil.getInt(recordObj, "useflag"));
					voucherLists.add(vouchers);
				}
				voucherList.setVouchers(voucherLists);
				callback.onSuccess(voucherList);
			} else { // 失败
				voucherList.setError(resJson.getInt("error"));
				callback.onFail(voucherList.getError(), "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Uses the ERROR_SERVER_BUSY message text under the ERROR_JSON_PARSE code.
			callback.onFail(ErrorCodes.ERROR_JSON_PARSE, context.getString(ErrorCodes.getMessageResId(ErrorCodes.ERROR_SERVER_BUSY)).toString());
		}
	}
	@Override
	public void onException(int errorCode, Exception exception) {
		callback.onFail(errorCode, context.getString(ErrorCodes.getMessageResId(errorCode)).toString());
	}

}
