package app.network;

/**
 * 回调接口
 */
public interface Callback {

    /**
     * 回调
     */
    void onData(String key, Object obj);

    /**
     * 回调
     */
    void onError(int errorCode, Exception e);

}
