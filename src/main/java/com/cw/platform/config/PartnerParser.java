/*
 * Turns partner JSON into CardPartner objects. parse takes a whole reply string, reads its
 * "status" and passes the "cooperation" array to parsePartners, which maps each element's id and
 * name fields in array order. Live replies and locally saved text go through the same two methods.
 */
package com.cw.platform.config;

import com.cw.platform.model.CardPartner;
import com.cw.platform.response2.ResponsePartners;
import com.cw.platform.util.JsonUtil;
import com.cw.platform.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MyCard 合作商 ("cooperation") 的解析, 供返回处理和本地保存的数据共用.
 */
public final class PartnerParser {

	private PartnerParser() {
	}

	/**
	 * Throws JSONException when an element is not an object, and an empty array gives an empty
	 * list.
	 */
	public static List<CardPartner> parsePartners(JSONArray recordArr) throws JSONException {
		List<CardPartner> partners = new ArrayList<CardPartner>();
		for (int i = 0; i < recordArr.length(); i++) {
			CardPartner record = new CardPartner();
			JSONObject recordObj = recordArr.getJSONObject(i);
			record.setPartnerId(JsonUtil.getString(recordObj, "cooperationid"));
			record.setPartnerName(JsonUtil.getString(recordObj, "cooperationname"));
			partners.add(record);
		}
		return partners;
	}

	/** Parses a saved reply; nothing saved or unreadable gives an empty list. */
	public static ResponsePartners parse(String ret) {
		ResponsePartners partners = new ResponsePartners();
		partners.setPartnerList(new ArrayList<CardPartner>());
		if (StringUtil.isEmpty(ret)) {
			return partners;
		}
		try {
			JSONObject jsonObj = new JSONObject(ret);
			partners.setStatus(jsonObj.optInt("status"));
			// parsePartners finishes before the setter runs, so a bad element leaves the empty
			// list from above rather than a partial one, though a status read just before it stays
			// set.
			partners.setPartnerList(parsePartners(jsonObj.getJSONArray("cooperation")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return partners;
	}
}
