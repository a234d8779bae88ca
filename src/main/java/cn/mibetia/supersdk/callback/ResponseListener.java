/*
 * Callback pair that the flow relays and handlers implement to receive server request results.
 */
package cn.mibetia.supersdk.callback;

import com.cw.platform.response2.BaseResponse2;

/**
 * Answer of a SuperSDK server request: the parsed response, or the error code and message.
 */
public interface ResponseListener {

    void onResponse(BaseResponse2 response);

    void onError(int code, String msg);
}
