/*
 * Builds a ResponsePackets from the gifts array of the reply, where each element becomes a Packet
 * with its id, name, icon URL, description and flag. The body is URL-decoded and parsed first.
 * Status 200 leads to onSuccess with the list; any other status leads to onFail with the server's
 * error code and an empty message. JSON errors and transport errors both report through the
 * callback with a resource message from the stored Context.
 */
package com.cw.platform.response;

import android.content.Context;

import com.cw.platform.model.Packet;
import com.cw.platform.response2.ResponsePackets;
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
 * cdkey列表返回处理类
 * 
 */
public class PacketListResponseHandler implements ResponseListener {

	private Context context;

	private ResponseCallback callback;

	public PacketListResponseHandler(Context context, ResponseCallback callback) {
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

			ResponsePackets packetList = new ResponsePackets();
			packetList.setStatus(status);

			if (200 == status) {
				List<Packet> packetLists = new ArrayList<Packet>();
				// Without a gifts array, getJSONArray throws and the reply is reported as a parse
				// failure. An empty array yields an empty list.
				JSONArray recordArr = jsonObj.getJSONArray("gifts");
				for (int i = 0; i < recordArr.length(); i++) {
					Packet gifts = new Packet();
					JSONObject recordObj = recordArr.getJSONObject(i);
					gifts.setGiftPackId(JsonUtil.getString(recordObj, "giftpackid"));
					// The JSON keys differ from the setters: packname fills the name and content
					// fills the description.
					gifts.setName(JsonUtil.getString(recordObj, "packname"));
					gifts.setIconUrl(JsonUtil.getString(recordObj, "iconurl"));
					gifts.setDescription(JsonUtil.getString(recordObj, "content"));
					gifts.setFlag(JsonUtil.getInt(recordObj, "flag"));
					packetLists.add(gifts);
				}
				packetList.setPacketLists(packetLists);
				callback.onSuccess(packetList);
			} else {
				packetList.setError(jsonObj.getInt("error"));
				callback.onFail(packetList.getError(), "");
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
