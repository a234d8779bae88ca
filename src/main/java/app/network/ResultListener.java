/*
 * Reports a request's outcome: a parsed response on success, or an error code and message.
 */
package app.network;

import com.cw.platform.response2.BaseResponse2;

public interface ResultListener {

    /**
     * 成功
     */
    void onSuccess(BaseResponse2 response);

    /**
     * 错误返回
     */
    void onError(int errorCode, String errorMsg);
}
