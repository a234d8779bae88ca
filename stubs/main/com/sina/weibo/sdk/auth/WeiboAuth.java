/*
 * Stand-in for the Sina Weibo SDK's web OAuth (a sign-in service, not rebuilt). The login page
 * answers as a user who closes it: cancelled, unless a test's own call to setAuthorizes(true), or
 * the start's -Dstandin.share.sina=true, makes it grant a token.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;

public class WeiboAuth {

    private static boolean authorizes = Boolean.getBoolean("standin.share.sina");

    private final String appKey;

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }

    /** Test switch: whether the login page grants a token. */
    public static void setAuthorizes(boolean grant) {
        authorizes = grant;
    }

    /**
     * Answers at once on the calling thread without opening the SDK's web login page, and
     * onWeiboException is never called.
     */
    public void anthorize(WeiboAuthListener listener) {
        if (!authorizes) {
            listener.onCancel();
            return;
        }
        Bundle values = new Bundle();
        values.putString("access_token", "standin-" + appKey + "-" + System.currentTimeMillis());
        values.putString("expires_in", "86400");
        values.putString("uid", String.valueOf(Math.abs(appKey.hashCode())));
        listener.onComplete(values);
    }
}
