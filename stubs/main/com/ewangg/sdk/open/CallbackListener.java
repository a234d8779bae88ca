// Stand-in for the ads SDK's result listener (com.ewangg.sdk.open); the cw SDK passes one to CwAdsSdkApi.showPopup.
package com.ewangg.sdk.open;

public interface CallbackListener {
    void callback(int code, String msg);
}
