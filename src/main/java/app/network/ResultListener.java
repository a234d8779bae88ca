package app.network;

/**
 * Gets either the server response or an error code with its message.
 */
public interface ResultListener {

    /**
     * 成功
     */
    void onSuccess(Response response);

    /**
     * 错误返回
     */
    void onError(int errorCode, String errorMsg);
}
