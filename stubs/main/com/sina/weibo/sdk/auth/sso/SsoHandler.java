/* Stand-in for the Sina Weibo SDK's single sign-on handler. */
package com.sina.weibo.sdk.auth.sso;

import android.content.Intent;

public class SsoHandler {

    /**
     * Empty here, whereas the SDK passes the single sign-on result to its listener.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
