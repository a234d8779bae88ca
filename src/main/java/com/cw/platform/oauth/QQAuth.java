/*
 * Fetches the QQ profile through the shared IAroundLogin GET and turns the reply's ret code into
 * success or failure for the caller. appId must be set beforehand. It goes into the query
 * unencoded, unlike the token and open id.
 */
package com.cw.platform.oauth;

import android.content.Context;

import com.cw.platform.model.QQ;

import org.json.JSONObject;

/**
 * QQ connect: the user profile fetched with the access token and open id.
 */
public class QQAuth {
    public static final String USER_URL = "https://graph.qq.com/user/get_user_info";
    public static String appId = "";

    public static void fetchUserInfo(Context context, QQ qq, final AuthCallback callback) {
        IAroundLogin.get(USER_URL + "?access_token=" + IAroundLogin.encode(qq.getAccessToken()) + "&oauth_consumer_key="
                + appId + "&openid=" + IAroundLogin.encode(qq.getOpenId()), new AuthCallback() {
            @Override
            public void onSuccess(Object result) {
                JSONObject json = (JSONObject) result;
                // ret 0 means success, and a reply without ret also reads as 0. The success result
                // is an empty QQInfo, so no profile field reaches the caller.
                if (json.optInt("ret") == 0) {
                    callback.onSuccess(new QQInfo());
                } else {
                    callback.onFail(json.optInt("ret"), json.optString("msg"));
                }
            }

            @Override
            public void onFail(int failCode, String msg) {
                callback.onFail(failCode, msg);
            }
        });
    }
}
