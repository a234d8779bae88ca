/*
 * Parses the startup configuration reply into a ResponseConfig, saves it and points the protocol
 * request ids at the servers it names. On status 200 it copies the base URLs and the contact,
 * notice, update and gift fields, and multiplies every pay channel's rate by the exchange "rate".
 * It also saves "content" to SettingsStore, then calls AccountManager.saveConfig, initUrls and
 * onSuccess in that order, so the callback runs after both are in place. Any other status forwards
 * the server's "error" code. JSON, number-format and null-pointer failures all end as
 * ERROR_JSON_PARSE with the localized server-busy text.
 */
package com.cw.platform.response;

import android.content.Context;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cw.platform.config.AccountManager;
import com.cw.platform.model.PayChannel2;
import com.cw.platform.response2.ResponseConfig;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.JsonUtil;
import com.cw.platform.util.ProtocolUrls;
import com.cw.platform.util.SettingsStore;
import com.cw.platform.util.StringUtil;

public class InitResponseHandler implements ResponseListener {

    private Context mContext;
    private ResponseCallback callback;

    public InitResponseHandler(Context context, ResponseCallback callback) {
        mContext = context;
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
        JSONObject jsonObj;
        try {
            // An empty body throws JSONException here.
            jsonObj = new JSONObject(ret);
            int status = jsonObj.getInt("status");        
            ResponseConfig init = new ResponseConfig();
            init.setStatus(status);
            
            switch (status) {
                case 200:
                    init.setContent(JsonUtil.getString(jsonObj, "content"));
                    init.setPayUrl(JsonUtil.getString(jsonObj, "payurl"));
                    // These four base URLs (login, account, download and pay, set on this and the
                    // nearby lines) are what initUrls later assigns to the protocol ids.
                    init.setLoginUrl(JsonUtil.getString(jsonObj, "loginurl"));
                    init.setAccountUrl(JsonUtil.getString(jsonObj, "accounturl"));
                    init.setDownloadUrl(JsonUtil.getString(jsonObj, "downloadurl"));
                    // A missing or non-numeric value throws, which is caught below and
                    // reported as a parse error.
                    init.setLeastCustomBill(Float.parseFloat(JsonUtil.getString(jsonObj, "leastcustombill")));            
                    init.setServicePhone(JsonUtil.getString(jsonObj, "servicephone"));
                    init.setRechargeUrl(JsonUtil.getString(jsonObj, "rechargeurl")); 
                    
                    init.setForumUrl(JsonUtil.getString(jsonObj, "bbsurl"));
                    init.setHelpUrl(JsonUtil.getString(jsonObj, "helpurl"));
                    init.setOfficialUrl(JsonUtil.getString(jsonObj, "weburl"));   
                    init.setSyncLoginUrl(JsonUtil.getString(jsonObj, "syncloginurl"));
                    
                    init.setMsgUrl(JsonUtil.getString(jsonObj, "mu"));   
                    init.setPacketListUrl(JsonUtil.getString(jsonObj, "gpurl"));
                    init.setPacketName(JsonUtil.getString(jsonObj, "pn"));
                    // 汇率和货币信息，汇率解析失败时为 1
                    float rate = 1;
                    try
                    {
                        rate = Float.parseFloat(JsonUtil.getString(jsonObj, "rate"));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        rate = 1;
                    }
                    init.setRate(rate);
                    init.setCurrency(JsonUtil.getString(jsonObj, "currency"));
                    // 保存接口返回的秘钥信息
                    if(mContext!=null){
                       // Stored before saveConfig and the callback run; when mContext is null this
                       // save is skipped.
                       SettingsStore.getInstance(mContext).saveString("encryption_code",init.getContent());
                    }
                    // 保存接口返回的当前版本更新信息
                    init.setUpdateUrl(JsonUtil.getString(jsonObj, "updateurl"));
                    // A missing or non-numeric "updateflag" is handled inside JsonUtil.getInt, not
                    // by the catch blocks here.
                    init.setUpdateFlag(JsonUtil.getInt(jsonObj, "updateflag"));
                    init.setUpdateFlag(JsonUtil.getInt(jsonObj, "updateflag"));
                    init.setTipInfo(JsonUtil.getString(jsonObj,"tipinfo"));
                    // 解析支付渠道，费率乘以汇率
                    List<PayChannel2> payTypeRecords = new ArrayList<PayChannel2>();
                    // getJSONArray throws JSONException when "paytypelist" is missing, so the
                    // whole init fails, not just the channel list.
                    JSONArray recordArr = jsonObj.getJSONArray("paytypelist");
                    // Channels keep the order of the reply's array; an empty array gives an empty
                    // list, never null.
                    for (int i = 0; i < recordArr.length(); i++) {
                    	PayChannel2 record = new PayChannel2();
                        JSONObject recordObj = recordArr.getJSONObject(i);
                        // "typeid" must hold an integer string. Anything else throws
                        // NumberFormatException, which is reported below as a parse error.
                        record.setTypeId(Integer.parseInt(JsonUtil.getString(recordObj, "typeid")));
                        record.setTypeName(JsonUtil.getString(recordObj, "typename"));
                        // Example: typerate "0.9" with rate 6.5 stores 5.85; with the fallback
                        // rate of 1 it stores 0.9 unchanged.
                        record.setRate(Float.parseFloat(JsonUtil.getString(recordObj, "typerate")) * rate);
                        payTypeRecords.add(record);
                    }
                    init.setPayTypes(payTypeRecords);
                    // 代金券支付开关
                    init.setVouchersFlag(JsonUtil.getInt(jsonObj, "vflag") != 0);
                    // 公告相关字段
                    init.setNoticeFlag(JsonUtil.getInt(jsonObj,"nflag") != 0);
                    init.setNoticeTitle(JsonUtil.getString(jsonObj, "nt"));
                    init.setNoticeUrl(JsonUtil.getString(jsonObj, "nurl"));
                    init.setShowNoticeCount(JsonUtil.getInt(jsonObj, "st"));
                    // 礼包ID
                    init.setGiftId(JsonUtil.getString(jsonObj, "gid"));
                   
                    // Saved before initUrls and onSuccess, so anything the callback triggers can
                    // read the stored config.
                    AccountManager.saveConfig(mContext, init);
                    initUrls(init);
                    callback.onSuccess(init);
                    break;
                default:
                    // A non-200 reply without "error" throws JSONException and becomes a parse
                    // error.
                    init.setError(jsonObj.getInt("error"));
                    callback.onFail(init.getError(),"");
                    break;
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFail(ErrorCodes.ERROR_JSON_PARSE,mContext.getString(ErrorCodes.getMessageResId(ErrorCodes.ERROR_SERVER_BUSY)).toString());
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
            callback.onFail(ErrorCodes.ERROR_JSON_PARSE,mContext.getString(ErrorCodes.getMessageResId(ErrorCodes.ERROR_SERVER_BUSY)).toString());
        }
    }
    
    /**
     * 初始化各个请求URL
     */
    public static void initUrls(ResponseConfig init){
        // These two are set even when init is null, so they have a URL before any config is
        // parsed.
        ProtocolUrls.setUrl(100001, GlobalConfig.serverUrl);
        ProtocolUrls.setUrl(100020, GlobalConfig.serverUrl);
        
        if (init != null) {
            ProtocolUrls.setUrl(100002, init.getLoginUrl());
            ProtocolUrls.setUrl(100003, init.getLoginUrl());
            ProtocolUrls.setUrl(100004, init.getLoginUrl());
            ProtocolUrls.setUrl(110005, init.getLoginUrl());
            ProtocolUrls.setUrl(110006, init.getLoginUrl());
            ProtocolUrls.setUrl(100008, init.getLoginUrl());
            ProtocolUrls.setUrl(100013, init.getLoginUrl());
            ProtocolUrls.setUrl(120029, init.getLoginUrl());
            ProtocolUrls.setUrl(130001, init.getLoginUrl());
            ProtocolUrls.setUrl(130002, init.getLoginUrl());
            ProtocolUrls.setUrl(200001, init.getLoginUrl());
            ProtocolUrls.setUrl(320001, init.getLoginUrl());
            ProtocolUrls.setUrl(320002, init.getLoginUrl());
            ProtocolUrls.setUrl(320003, init.getLoginUrl());
            ProtocolUrls.setUrl(320004, init.getLoginUrl());
            ProtocolUrls.setUrl(320005, init.getLoginUrl());
            
            // Download-server group.
            ProtocolUrls.setUrl(100007, init.getDownloadUrl());
            ProtocolUrls.setUrl(100009, init.getDownloadUrl());
            
            // Pay-server group.
            ProtocolUrls.setUrl(100011, init.getPayUrl());
            ProtocolUrls.setUrl(100012, init.getPayUrl());
            ProtocolUrls.setUrl(100017, init.getPayUrl());
            ProtocolUrls.setUrl(110026, init.getPayUrl());
            ProtocolUrls.setUrl(130011, init.getPayUrl());
            ProtocolUrls.setUrl(130012, init.getPayUrl());
            ProtocolUrls.setUrl(200002, init.getPayUrl());
            ProtocolUrls.setUrl(200003, init.getPayUrl());
            
            // Account-server group.
            ProtocolUrls.setUrl(100014, init.getAccountUrl());
            ProtocolUrls.setUrl(100015, init.getAccountUrl());
            ProtocolUrls.setUrl(100016, init.getAccountUrl());
            ProtocolUrls.setUrl(100018, init.getAccountUrl());
            ProtocolUrls.setUrl(100019, init.getAccountUrl());
            ProtocolUrls.setUrl(110023, init.getAccountUrl());
            ProtocolUrls.setUrl(110025, init.getAccountUrl());
            ProtocolUrls.setUrl(130004, init.getAccountUrl());
            ProtocolUrls.setUrl(130005, init.getAccountUrl());
            ProtocolUrls.setUrl(130003, init.getAccountUrl());
            ProtocolUrls.setUrl(130008, init.getAccountUrl());
            ProtocolUrls.setUrl(130006, init.getAccountUrl());
            ProtocolUrls.setUrl(130007, init.getAccountUrl());
            ProtocolUrls.setUrl(130009, init.getAccountUrl());
            ProtocolUrls.setUrl(300001, init.getAccountUrl());
            ProtocolUrls.setUrl(300002, init.getAccountUrl());
            ProtocolUrls.setUrl(300003, init.getAccountUrl());
            ProtocolUrls.setUrl(300004, init.getAccountUrl());
            ProtocolUrls.setUrl(300005, init.getAccountUrl());
            ProtocolUrls.setUrl(300006, init.getAccountUrl());
            ProtocolUrls.setUrl(320006, init.getAccountUrl());
        }
    }

    @Override
    public void onException(int errorCode, Exception e) {
        // The message is looked up from the code, so each code that reaches here needs an entry in
        // ErrorCodes.
        callback.onFail(errorCode, mContext.getString(ErrorCodes.getMessageResId(errorCode)).toString());
    }
}
