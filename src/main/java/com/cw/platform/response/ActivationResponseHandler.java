/*
 * Turns the server's reply to an activation request into an ActivationResponse and hands it to the
 * ResponseCallback. The raw text is URL-decoded and parsed as JSON, and its "status" picks the
 * path. Status 200 stores "content" as the activation key in SettingsStore under "activation" and
 * reports success. Any other status reports the server's "error" code with an empty message. Parse
 * failures and transport exceptions get a localized message looked up through ErrorCodes.
 */
package com.cw.platform.response;

import android.content.Context;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import com.cw.platform.response2.ActivationResponse;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtil;
import com.cw.platform.util.SettingsStore;
import com.cw.platform.util.StringUtil;

public class ActivationResponseHandler implements ResponseListener {

    private Context mContext;
    private ResponseCallback callback;
    public ActivationResponseHandler(Context context, ResponseCallback callback) {
        mContext = context;
        this.callback = callback;
    }

    @Override
    public void onComplete(String ret, Object obj) {
        if (!StringUtil.isEmpty(ret)) {
            try {
                // If decoding throws, the undecoded text is parsed as it is.
                ret = URLDecoder.decode(ret, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        JSONObject jsonObj;
        try {
            // An empty reply makes the JSONObject constructor throw JSONException, which lands in
            // the parse-error branch.
            jsonObj = new JSONObject(ret);
            int status = jsonObj.getInt("status");        
            ActivationResponse activation = new ActivationResponse();
            activation.setStatus(status);
            String content;
            switch (status) {
                case 200:
                    content = JsonUtil.getString(jsonObj, "content");
                    activation.setKey(content);
                    if(mContext!=null){
                       // The key is saved before onSuccess runs, so the callback can already read
                       // it back from SettingsStore.
                       SettingsStore.getInstance(mContext).saveString("activation",activation.getKey());
                    }
                    callback.onSuccess(activation);
                    break;
                default:
                    // getInt throws JSONException when "error" is missing, so a non-200 reply
                    // without it is reported as a parse error instead.
                    activation.setError(jsonObj.getInt("error"));
                    callback.onFail(activation.getError(),"");
                    break;
            }            
        } catch (JSONException e) {
            e.printStackTrace();
            // The code passed is ERROR_JSON_PARSE, but the text shown is the server-busy message.
            callback.onFail(ErrorCodes.ERROR_JSON_PARSE, mContext.getString(ErrorCodes.getMessageResId(ErrorCodes.ERROR_SERVER_BUSY)).toString());
        }
    }

    @Override
    public void onException(int errorCode, Exception e) {
        // The message is looked up from the given code, so every code that reaches here needs an
        // entry in ErrorCodes.
        callback.onFail(errorCode, mContext.getString(ErrorCodes.getMessageResId(errorCode)).toString());
    }

}
