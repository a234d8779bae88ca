/* Stand-in for the cw ads SDK's result listener (the exit popup's outcome). */
package com.ewangg.sdk.open;

public interface CallbackListener {

    void callback(int code, String msg);
}
