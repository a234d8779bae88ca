/*
 * Handles the reply to a request for an app's package download URL. After URL-decoding and JSON
 * parsing, status 200 yields a ResponseAppInfo holding "resourceurl" and the appId given at
 * construction. That lets the callback tell which app the URL belongs to. Other statuses pass on
 * the server's "error" code with an empty message. Failures report the exception's own message
 * rather than a localized string.
 */
package com.cw.platform.response;

import android.content.Context;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import com.cw.platform.response2.ResponseAppInfo;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtil;
import com.cw.platform.util.StringUtil;

public class ApkUrlResponseHandler implements ResponseListener {

    protected Context mContext;
    private ResponseCallback callback;
    private int appId;
    
    public ApkUrlResponseHandler(Context context,int appId,ResponseCallback callback) {
        mContext = context;
        this.callback = callback;
        // Not read from the reply; kept only so it can be copied into the success response.
        this.appId = appId;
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
            // An empty body throws JSONException here and ends in the parse-error branch.
            jsonObj = new JSONObject(ret);
            int status = jsonObj.getInt("status");        
            ResponseAppInfo response = new ResponseAppInfo();
            response.setStatus(status);
            switch (status) {
                case 200:
                    String downloadUrl = JsonUtil.getString(jsonObj, "resourceurl");
                    response.setUrl(downloadUrl);
                    response.setAppId(appId);
                    callback.onSuccess(response);
                    break;
                default:
                    // A non-200 reply without "error" throws here and is reported as a parse
                    // error.
                    response.setError(jsonObj.getInt("error"));
                    callback.onFail(response.getError(),"");
                    break;
            }            
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFail(ErrorCodes.ERROR_JSON_PARSE, e.getMessage());
        }
    }

    @Override
    public void onException(int errorCode, Exception e) {
        // The message passed on is whatever the exception carries, which may be null.
        callback.onFail(errorCode, e.getMessage());
    }

}
