/*
 * Reads a balance reply into a ResponseEpayBalance. On status 200 it copies the "balance" and "vb"
 * strings and reports success. Otherwise it forwards the server's "error" code along with its
 * "errorMsg" text. Unlike the other handlers here, the reply is parsed without URL-decoding first.
 */
package com.cw.platform.response;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.cw.platform.response2.ResponseEpayBalance;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtil;

public class PayBalanceResponseHandler implements ResponseListener {

    private Context mContext;
    
    private ResponseCallback callback;
    public PayBalanceResponseHandler(Context context,ResponseCallback callback) {
        mContext = context;
        this.callback = callback;
    }

    @Override
    public void onComplete(String ret, Object obj) {
        JSONObject jsonObj;
        try {
            // Nothing decodes the body, so a URL-encoded reply fails to parse here and reaches the
            // parse-error branch.
            jsonObj = new JSONObject(ret);
            int status = jsonObj.getInt("status");        
            ResponseEpayBalance responsePay = new ResponseEpayBalance();
            responsePay.setStatus(status);
            
            switch (status) {
                case 200:                    
                    // Both balances are kept as the strings the server sent; no number parsing
                    // happens here.
                    responsePay.setBalance(JsonUtil.getString(jsonObj, "balance"));
                    responsePay.setVBalance(JsonUtil.getString(jsonObj, "vb"));
                    callback.onSuccess(responsePay);
                    break;
                default:
                    // getString throws when "errorMsg" is absent, so such a reply is reported as a
                    // parse error with the server-busy text.
                    callback.onFail(jsonObj.getInt("error"),jsonObj.getString("errorMsg"));
                    break;
            }            
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFail(ErrorCodes.ERROR_JSON_PARSE,mContext.getString(ErrorCodes.getMessageResId(ErrorCodes.ERROR_SERVER_BUSY)).toString());
        }
    }

    @Override
    public void onException(int errorCode, Exception e) {
        // The message is looked up from the code, so each code that reaches here needs an entry in
        // ErrorCodes.
        callback.onFail(errorCode, mContext.getString(ErrorCodes.getMessageResId(errorCode)).toString());
    }
}
