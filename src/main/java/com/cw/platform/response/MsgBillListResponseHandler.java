/*
 * Parses a list of fee codes from the smslist array into a ResponseMsgBills for the callback.
 * Unlike the handlers that hold a Context, it has none, so its failure messages come from the
 * exception text rather than from resources.
 */
package com.cw.platform.response;

import com.cw.platform.model.MsgBillList;
import com.cw.platform.response2.ResponseMsgBills;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtil;
import com.cw.platform.util.StringUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgBillListResponseHandler implements ResponseListener {

	private ResponseCallback callback;

	public MsgBillListResponseHandler(ResponseCallback callback) {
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

			ResponseMsgBills msgBillList = new ResponseMsgBills();
			msgBillList.setStatus(status);

			if (200 == status) {
				List<MsgBillList> msgBills = new ArrayList<MsgBillList>();
				// A missing smslist throws JSONException and ends in onFail. An empty array gives
				// an empty list and still succeeds.
				JSONArray recordArr = jsonObj.getJSONArray("smslist");
				for (int i = 0; i < recordArr.length(); i++) {
					MsgBillList msgBill = new MsgBillList();
					// Each element must be a JSON object, or getJSONObject throws and the whole
					// list is dropped; for example, [{...}, 5] fails at index 1.
					msgBill.setFeeCode(JsonUtil.getInt(recordArr.getJSONObject(i), "feecode"));
					msgBills.add(msgBill);
				}
				msgBillList.setMsgBillLists(msgBills);
				callback.onSuccess(msgBillList);
			} else {
				msgBillList.setError(jsonObj.getInt("error"));
				callback.onFail(msgBillList.getError(), "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFail(ErrorCodes.ERROR_JSON_PARSE, e.getMessage());
		}
	}

	@Override
	public void onException(int errorCode, Exception e) {
		callback.onFail(errorCode, e.getMessage());
	}

}
