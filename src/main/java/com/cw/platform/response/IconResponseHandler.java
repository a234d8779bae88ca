/*
 * Handles the reply to an icon request. On status 200 it writes "iconurl" onto the account
 * returned by AccountManager.getLogin. It then reports a BaseResponse2 that carries only the
 * status, so callers read the new URL from the account, not from the response. Other statuses
 * report the server's "error" code with an empty message; parse and transport failures report the
 * exception's message.
 */
package com.cw.platform.response;

import android.content.Context;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import com.cw.platform.config.AccountManager;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtil;
import com.cw.platform.util.StringUtil;

public class IconResponseHandler implements ResponseListener {

    private ResponseCallback callback;
    private Context mContext;
    
    public IconResponseHandler(Context context,ResponseCallback callback) {
        this.callback = callback;
        this.mContext = context;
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
            jsonObj = new JSONObject(ret);
            int status = jsonObj.getInt("status");        
            BaseResponse2 response = new BaseResponse2();
            response.setStatus(status);
            
            switch (status) {
                case 200:
                    String iconurl = JsonUtil.getString(jsonObj, "iconurl");
                    // The account is updated before onSuccess, so the callback already sees the
                    // new icon URL.
                    AccountManager.getLogin(mContext).setIconUrl(iconurl);
                    callback.onSuccess(response);
                    break;
                default:
                    // A non-200 reply without "error" throws and is reported as a parse error
                    // instead.
                    response.setError(jsonObj.getInt("error"));
                    callback.onFail(response.getError(),"");
                    break;
            }            
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFail(ErrorCodes.ERROR_JSON_PARSE,e.getMessage());
        }
    }

    @Override
    public void onException(int errorCode, Exception e) {
        // The exception's message is forwarded as is and may be null.
        callback.onFail(errorCode,e.getMessage());
    }

}
