/*
 * Builds the Weibo authorize URL from the static appKey and looks up the user for a token and uid
 * through IAroundLogin's shared GET. appKey must be set before getAuthUrl is called.
 */
package com.cw.platform.oauth;

import android.content.Context;

import com.cw.platform.model.Weibo;

import org.json.JSONObject;

/**
 * Sina Weibo OAuth 2 (implicit grant): the authorize page WeiboActivity loads, whose redirect to
 * the SDK host carries the token in its fragment, and the user lookup with that token.
 */
public class WeiboAuth2 {
    public static final String AUTHORIZE_URL = "https://api.weibo.com/oauth2/authorize";
    public static final String USER_URL = "https://api.weibo.com/2/users/show.json";
    public static final String REDIRECT_URL = "http://sdk.example/weibo/callback";
    public static String appKey = "";

    public static String getAuthUrl() {
        return AUTHORIZE_URL + "?client_id=" + appKey + "&response_type=token&display=mobile&redirect_uri="
                + IAroundLogin.encode(REDIRECT_URL);
    }

    public static void fetchUserInfo(Context context, Weibo weibo, final AuthCallback callback) {
        // The uid goes in as its decimal long value, which is 0 when it was never set.
        IAroundLogin.get(USER_URL + "?access_token=" + IAroundLogin.encode(weibo.getToken()) + "&uid=" + weibo.getUid(),
                new AuthCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // Any parsed JSON counts as success here, error replies included, so the
                        // caller must check WeiboInfo.getError or an id of 0.
                        callback.onSuccess(new WeiboInfo((JSONObject) result));
                    }

                    @Override
                    public void onFail(int failCode, String msg) {
                        callback.onFail(failCode, msg);
                    }
                });
    }
}
