/*
 * Parses a reply that lists a user's vouchers plus a second voucher list under record into one
 * UserVoucherInfo. onComplete URL-decodes and parses the text. On status 200 it turns clist into
 * the vouchers list and record into the used list, reading the same six fields for each entry,
 * then calls onSuccess. Other statuses call onFail with the server error code and an empty
 * message, and JSON problems map to ERROR_JSON_PARSE.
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

public class VoucherAndUsedParser implements ResponseListener {
	/**
	 * Resolves message resources on the parse-error and exception paths.
	 */
	private Context context;
	/**
	 * 回调接口
	 */
	private ResponseCallback callback; 
	public VoucherAndUsedParser(Context context, ResponseCallback callback) {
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
				// clist and record are both required; if either is missing, nothing is delivered
				// and the parse-error path runs.
				JSONArray recordArr = resJson.getJSONArray("clist");
				for(int i = 0; i < recordArr.length(); i++) {
					Voucher vouchers = new Voucher();
					JSONObject recordObj = recordArr.getJSONObject(i);
					vouchers.setCid(JsonUtil.getString(recordObj, "cid"));
					vouchers.setTitle(JsonUtil.getString(recordObj, "title"));
					vouchers.setBill(JsonUtil.getString(recordObj, "bill"));
					vouchers.setBalance(JsonUtil.getString(recordObj, "balance"));
					vouchers.setDate(JsonUtil.getString(recordObj, "dt"));
					// useflag is copied as an int; which list a voucher lands in comes from its
					// array, not from this flag.
					vouchers.setUseFlag(JsonUtil.getInt(recordObj, "useflag"));
					voucherLists.add(vouchers);
				}
				voucherList.setVouchers(voucherLists);
				
				List<Voucher> usedLists = new ArrayList<Voucher>();
				JSONArray usedArr = resJson.getJSONArray("record");
				for(int i = 0; i < usedArr.length(); i++) {
					Voucher used = new Voucher();
					JSONObject usedObj = usedArr.getJSONObject(i);
					used.setCid(JsonUtil.getString(usedObj, "cid"));
					used.setTitle(JsonUtil.getString(usedObj, "title"));
					used.setBill(JsonUtil.getString(usedObj, "bill"));
					used.setBalance(JsonUtil.getString(usedObj, "balance"));
					used.setDate(JsonUtil.getString(usedObj, "dt"));
					used.setUseFlag(JsonUtil.getInt(usedObj, "useflag"));
					usedLists.add(used);
				}
				voucherList.setUsedVouchers(usedLists);
				callback.onSuccess(voucherList);
			} else { // 失败
				voucherList.setError(resJson.getInt("error"));
				// No errorMsg is read on failure, so the message passed on is empty.
				callback.onFail(voucherList.getError(), "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFail(ErrorCodes.ERROR_JSON_PARSE, context.getString(ErrorCodes.getMessageResId(ErrorCodes.ERROR_SERVER_BUSY)).toString());
		}
	}
	@Override
	public void onException(int errorCode, Exception exception) {
		// Only the code and its mapped message reach the caller.
		callback.onFail(errorCode, context.getString(ErrorCodes.getMessageResId(errorCode)).toString());
	}

}
