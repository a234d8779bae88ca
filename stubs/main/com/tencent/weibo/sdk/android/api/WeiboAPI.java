/*
 * Stand-in for the Tencent Weibo SDK's API (its server is not rebuilt). addPic posts only with a
 * token that the stand-in AuthHelper granted; any other token is reported expired.
 */
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class WeiboAPI {

    private final AccountModel account;

    public WeiboAPI(AccountModel account) {
        this.account = account;
    }

    public void addPic(Context context, String content, String format, double longitude, double latitude,
            Bitmap pic, int syncflag, int compatibleflag, HttpCallback callback, Class<?> targetClass,
            int resultType) {
        ModelResult result;
        if (!AuthHelper.isGranted(account.getAccessToken())) {
            result = new ModelResult(false, true, "access token expired");
        } else if (pic == null || content == null) {
            result = new ModelResult(false, false, "content or picture missing");
        } else {
            result = new ModelResult(true, false, "");
        }
        // Called at once on this thread with no upload, unlike the SDK, which posts to the Tencent
        // Weibo server.
        callback.onResult(result);
    }
}
