/*
 * Receives the outcome of a handled server reply: the parsed response, or an error code and
 * message.
 */
package com.cw.platform.response;

import com.cw.platform.response2.BaseResponse2;

public interface ResponseCallback {

    public abstract void onSuccess(BaseResponse2 rs);
    
    public abstract void onFail(int code,String msg);
}
