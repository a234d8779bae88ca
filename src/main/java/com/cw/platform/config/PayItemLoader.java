/*
 * Turns billing JSON into PayPoint objects. parse reads a reply string, takes its "status" and
 * passes the "billing" array to parsePayPoints, which maps each element's code, price and name in
 * array order. Reply handling and locally saved text share these methods.
 */
package com.cw.platform.config;

import com.cw.platform.model.PayPoint;
import com.cw.platform.response2.ResponsePayPoints;
import com.cw.platform.util.JsonUtil;
import com.cw.platform.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MyCard 计费点 ("billing") 的解析, 供返回处理和本地保存的数据共用.
 */
public final class PayItemLoader {

	private PayItemLoader() {
	}

	public static List<PayPoint> parsePayPoints(JSONArray recordArr) throws JSONException {
		List<PayPoint> payPoints = new ArrayList<PayPoint>();
		for (int i = 0; i < recordArr.length(); i++) {
			PayPoint record = new PayPoint();
			JSONObject recordObj = recordArr.getJSONObject(i);
			record.setCode(JsonUtil.getString(recordObj, "code"));
			// The price must be integer text: "150" gives 150, while text such as "1.5" throws
			// NumberFormatException, which parse catches.
			record.setPrice(Integer.parseInt(JsonUtil.getString(recordObj, "price")));
			record.setName(JsonUtil.getString(recordObj, "name"));
			payPoints.add(record);
		}
		return payPoints;
	}

	/** Parses a saved reply; nothing saved or unreadable gives an empty list. */
	public static ResponsePayPoints parse(String ret) {
		ResponsePayPoints payPoints = new ResponsePayPoints();
		payPoints.setPayPoints(new ArrayList<PayPoint>());
		if (StringUtil.isEmpty(ret)) {
			return payPoints;
		}
		try {
			JSONObject jsonObj = new JSONObject(ret);
			payPoints.setStatus(jsonObj.optInt("status"));
			// parsePayPoints has to complete before the list is replaced, so any failing element
			// leaves the empty list set above while the status stays set.
			payPoints.setPayPoints(parsePayPoints(jsonObj.getJSONArray("billing")));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return payPoints;
	}
}
