/*
 * Stand-in for the Tencent Weibo SDK's single sign-on through the Tencent Weibo client (a sign-in
 * service, not rebuilt). No client is installed, so auth reports onWeiBoNotInstalled, unless a
 * test's own call to setClientGrants(true), or the start's -Dstandin.share.tencent=true, makes the
 * client grant a token.
 */
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class AuthHelper {

    private static boolean clientGrants = Boolean.getBoolean("standin.share.tencent");
    private static OnAuthListener listener;
    private static long appId;
    private static final Set<String> granted = new HashSet<String>();

    /** Test switch: whether a client is present and grants the token. */
    public static void setClientGrants(boolean grants) {
        clientGrants = grants;
    }

    /** Whether the token is one this stand-in granted; the stand-in API accepts only those. */
    public static synchronized boolean isGranted(String token) {
        return granted.contains(token);
    }

    /**
     * context and appSecret are ignored here.
     */
    public static void register(Context context, long appId, String appSecret, OnAuthListener listener) {
        AuthHelper.appId = appId;
        AuthHelper.listener = listener;
    }

    public static void unregister(Context context) {
        listener = null;
    }

    /**
     * Never launches a Tencent Weibo client and never calls onAuthFail or onWeiboVersionMisMatch;
     * the answer comes on the calling thread before auth returns.
     */
    public static boolean auth(Context context, String extra) {
        OnAuthListener current = listener;
        if (current == null) {
            return false;
        }
        if (!clientGrants) {
            current.onWeiBoNotInstalled();
            return false;
        }
        WeiboToken token = new WeiboToken();
        token.accessToken = "standin-" + appId + "-" + System.nanoTime();
        token.expiresIn = 7 * 24 * 3600L;
        token.openID = Long.toHexString(appId);
        synchronized (AuthHelper.class) {
            granted.add(token.accessToken);
        }
        current.onAuthPassed("standin", token);
        return true;
    }
}
