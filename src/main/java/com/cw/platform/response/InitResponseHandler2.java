/*
 * Applies the init reply to the stored ResponseConfig and maps protocol ids to base URLs.
 * onComplete URL-decodes and parses the body, then copies the server's switches and ad settings
 * into the config loaded from AccountManager. On success it saves that config and hands it to the
 * callback. The static reportInitStats is separate from onComplete: it reads the config's URL
 * getters and registers each base URL in ProtocolUrls for a fixed set of ids. onException turns a
 * transport error code into a localized message through the stored Context.
 */
package com.cw.platform.response;

import android.content.Context;

import com.cw.platform.config.AccountManager;
import com.cw.platform.response2.ResponseConfig;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.JsonUtil;
import com.cw.platform.util.ProtocolUrls;
import com.cw.platform.util.StringUtil;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class InitResponseHandler2 implements ResponseListener {

	private Context context;

	private ResponseCallback callback;

	public InitResponseHandler2(Context context, ResponseCallback callback) {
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

			// The config is loaded before the status check, so both branches work on the stored
			// instance, but only the success branch saves it back.
			ResponseConfig config = AccountManager.getConfig(context);

			if (200 == status) {
				config.setShareImage(JsonUtil.getString(jsonObj, "shareimage"));
				// Each flag reads an int and maps 0 to false and any other value to true, so
				// serverflag 2 gives true.
				config.setServerFlag(JsonUtil.getInt(jsonObj, "serverflag") == 0 ? false : true);
				config.setBuoyFlag(JsonUtil.getInt(jsonObj, "buoyflag") == 0 ? false : true);
				config.setLogFlag(JsonUtil.getInt(jsonObj, "logflag") == 0 ? false : true);
				config.setPayDiscountFlag(JsonUtil.getInt(jsonObj, "paydiscountflag") == 0 ? false : true);
				config.setExitFlag(JsonUtil.getInt(jsonObj, "eg") == 0 ? false : true);
				config.setAdsId(JsonUtil.getString(jsonObj, "ap"));
				config.setAdsKey(JsonUtil.getString(jsonObj, "ak"));
				// From here on, values are stored as raw ints or strings with no conversion.
				config.setAdsFlag(JsonUtil.getInt(jsonObj, "es"));

				config.setCustomAmtFlag(JsonUtil.getInt(jsonObj, "customamtflag"));

				config.setSpMaxBill(JsonUtil.getInt(jsonObj, "spmaxbill"));

				config.setExitPopupFlag(JsonUtil.getInt(jsonObj, "ecou"));
				config.setExitAdContent(JsonUtil.getString(jsonObj, "ec"));
				config.setExitAdClickEvent(JsonUtil.getInt(jsonObj, "edoc"));
				config.setExitAdUrl(JsonUtil.getString(jsonObj, "edu"));

				// Saving before onSuccess means the persisted config already holds the new values
				// when the callback runs.
				AccountManager.saveConfig(context, config);
				callback.onSuccess(config);
			} else {
				// A missing or non-integer error field throws JSONException, which goes to the
				// parse-failure path below instead. This branch passes an empty message.
				config.setError(jsonObj.getInt("error"));
				callback.onFail(config.getError(), "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Reports the parse-error code, but the text shown is the server-busy message looked
			// up from resources.
			callback.onFail(ErrorCodes.ERROR_JSON_PARSE, context.getString(ErrorCodes.getMessageResId(ErrorCodes.ERROR_SERVER_BUSY).intValue()).toString());
		}
	}

	/**
	 * Assigns the configured base URLs to the protocol ids.
	 */
	public static void reportInitStats(ResponseConfig config) {
		// These two ids take GlobalConfig.serverUrl and are set even when config is null. Every
		// other id depends on the config.
		ProtocolUrls.setUrl(100001, GlobalConfig.serverUrl);
		ProtocolUrls.setUrl(100020, GlobalConfig.serverUrl);

		if (config != null) {
			// Sixteen ids share the login URL. The download, pay and account groups below follow
			// the same pattern with two, eight and twenty ids.
			ProtocolUrls.setUrl(100002, config.getLoginUrl());
			ProtocolUrls.setUrl(100003, config.getLoginUrl());
			ProtocolUrls.setUrl(100004, config.getLoginUrl());
			ProtocolUrls.setUrl(110005, config.getLoginUrl());
			ProtocolUrls.setUrl(110006, config.getLoginUrl());
			ProtocolUrls.setUrl(100008, config.getLoginUrl());
			ProtocolUrls.setUrl(100013, config.getLoginUrl());
			ProtocolUrls.setUrl(120029, config.getLoginUrl());
			ProtocolUrls.setUrl(130001, config.getLoginUrl());
			ProtocolUrls.setUrl(130002, config.getLoginUrl());
			ProtocolUrls.setUrl(200001, config.getLoginUrl());
			ProtocolUrls.setUrl(320001, config.getLoginUrl());
			ProtocolUrls.setUrl(320002, config.getLoginUrl());
			ProtocolUrls.setUrl(320003, config.getLoginUrl());
			ProtocolUrls.setUrl(320004, config.getLoginUrl());
			ProtocolUrls.setUrl(320005, config.getLoginUrl());

			ProtocolUrls.setUrl(100007, config.getDownloadUrl());
			ProtocolUrls.setUrl(100009, config.getDownloadUrl());

			ProtocolUrls.setUrl(100011, config.getPayUrl());
			ProtocolUrls.setUrl(100012, config.getPayUrl());
			ProtocolUrls.setUrl(100017, config.getPayUrl());
			ProtocolUrls.setUrl(110026, config.getPayUrl());
			ProtocolUrls.setUrl(130011, config.getPayUrl());
			ProtocolUrls.setUrl(130012, config.getPayUrl());
			ProtocolUrls.setUrl(200002, config.getPayUrl());
			ProtocolUrls.setUrl(200003, config.getPayUrl());

			ProtocolUrls.setUrl(100014, config.getAccountUrl());
			ProtocolUrls.setUrl(100015, config.getAccountUrl());
			ProtocolUrls.setUrl(100016, config.getAccountUrl());
			ProtocolUrls.setUrl(100018, config.getAccountUrl());
			ProtocolUrls.setUrl(100019, config.getAccountUrl());
			ProtocolUrls.setUrl(110023, config.getAccountUrl());
			ProtocolUrls.setUrl(110025, config.getAccountUrl());
			ProtocolUrls.setUrl(130004, config.getAccountUrl());
			ProtocolUrls.setUrl(130005, config.getAccountUrl());
			ProtocolUrls.setUrl(130003, config.getAccountUrl());
			ProtocolUrls.setUrl(130008, config.getAccountUrl());
			ProtocolUrls.setUrl(130006, config.getAccountUrl());
			ProtocolUrls.setUrl(130007, config.getAccountUrl());
			ProtocolUrls.setUrl(130009, config.getAccountUrl());
			ProtocolUrls.setUrl(300001, config.getAccountUrl());
			ProtocolUrls.setUrl(300002, config.getAccountUrl());
			ProtocolUrls.setUrl(300003, config.getAccountUrl());
			ProtocolUrls.setUrl(300004, config.getAccountUrl());
			ProtocolUrls.setUrl(300005, config.getAccountUrl());
			ProtocolUrls.setUrl(300006, config.getAccountUrl());

		}

	}

	@Override
	public void onException(int errorCode, Exception e) {
		// Looks up the message resource for the same code it reports, so the code and the text
		// match.
		callback.onFail(errorCode, context.getString(ErrorCodes.getMessageResId(errorCode).intValue()).toString());
	}

}
