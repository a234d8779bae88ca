/*
 * Parses a reply holding both consumption and recharge records into a ResponsePayRecords and
 * reports it through the ResponseCallback. onComplete URL-decodes and parses the text. On status
 * 200 it builds one PayRecord list from record and one from recharge before calling onSuccess.
 * Other statuses call onFail with the server's error code and an empty message. JSON failures map
 * to ERROR_JSON_PARSE, and onException maps transport error codes to message resources.
 */
package com.cw.platform.response;

import android.content.Context;

import com.cw.platform.model.PayRecord;
import com.cw.platform.response2.ResponsePayRecords;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtil;
import com.cw.platform.util.StringUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值记录和消费记录解析
 */
public class PayRecordParser implements ResponseListener {
	/**
	 * 上下文引用
	 */
	private Context context;
	/**
	 * 回调接口
	 */
	private ResponseCallback callback;
	public PayRecordParser(Context context, ResponseCallback callback) {
		this.context = context;
		this.callback = callback;
	}
	@Override
	public void onComplete(String result, Object tag) {
		if(!StringUtil.isEmpty(result)) {
			try {
				// If decoding throws on a malformed escape, the undecoded text is parsed.
				result = URLDecoder.decode(result, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			JSONObject resJson = new JSONObject(result);
			int status = resJson.getInt("status");
			ResponsePayRecords payRecord = new ResponsePayRecords();
			payRecord.setStatus(status);
			if(200 == status) { // 成功
				// 消费记录
				List<PayRecord> payRecords = new ArrayList<PayRecord>();
				// Both arrays are required: if record or recharge is missing, no list is delivered
				// and the parse-error path runs instead.
				JSONArray recordArr = resJson.getJSONArray("record");
				for(int i = 0; i < recordArr.length(); i++) {
					PayRecord record = new PayRecord();
					JSONObject recordObj = recordArr.getJSONObject(i);
					record.setStatus(JsonUtil.getString(recordObj, "status"));
					record.setOrderNum(JsonUtil.getString(recordObj, "ordernum"));
					record.setDateTime(JsonUtil.getString(recordObj, "datetime"));
					record.setBill(JsonUtil.getString(recordObj, "bill"));
					// Only consumption entries carry paytype; recharge entries below leave it
					// unset.
					record.setPayType(JsonUtil.getString(recordObj, "paytype"));
					payRecords.add(record);
				}
				payRecord.setPayRecords(payRecords);
				// 充值记录
				List<PayRecord> rechargeRecords = new ArrayList<PayRecord>();
				JSONArray rRecordArr = resJson.getJSONArray("recharge");
				for(int i = 0; i < rRecordArr.length(); i++) {
					PayRecord rRecord = new PayRecord();
					JSONObject rechargeRecordObj = rRecordArr.getJSONObject(i);
					rRecord.setStatus(JsonUtil.getString(rechargeRecordObj, "status"));
					rRecord.setOrderNum(JsonUtil.getString(rechargeRecordObj, "ordernum"));
					rRecord.setDateTime(JsonUtil.getString(rechargeRecordObj, "datetime"));
					rRecord.setBill(JsonUtil.getString(rechargeRecordObj, "bill"));
					rechargeRecords.add(rRecord);
				}
				payRecord.setRechargeRecords(rechargeRecords);
				callback.onSuccess(payRecord);
			} else { // 失败
				payRecord.setError(resJson.getInt("error"));
				// Only the code is read on failure; no errorMsg is expected, so the message passed
				// on is empty.
				callback.onFail(payRecord.getError(), "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Reports ERROR_JSON_PARSE with the ERROR_SERVER_BUSY message text.
			callback.onFail(ErrorCodes.ERROR_JSON_PARSE, context.getString(ErrorCodes.getMessageResId(ErrorCodes.ERROR_SERVER_BUSY)).toString());
		}
	}
	
	@Override
	public void onException(int errorCode, Exception exception) {
		callback.onFail(errorCode, context.getString(ErrorCodes.getMessageResId(errorCode)).toString());
	}
}
