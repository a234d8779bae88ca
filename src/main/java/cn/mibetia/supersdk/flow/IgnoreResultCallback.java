/*
 * A ResultCallback that accepts any result code and message and discards them, holding only the
 * SdkCore it was constructed with.
 */
package cn.mibetia.supersdk.flow;

import cn.mibetia.supersdk.callback.ResultCallback;

class IgnoreResultCallback implements ResultCallback {

    final SdkCore sdkCore;

    IgnoreResultCallback(final SdkCore sdkCore) {
        this.sdkCore = sdkCore;
    }

    @Override
	public void callback(final int resultCode, final String s) {
        // The result is ignored
    }
}
