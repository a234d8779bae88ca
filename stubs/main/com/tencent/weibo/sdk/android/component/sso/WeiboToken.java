/* Stand-in for the Tencent Weibo SDK's single sign-on token. */
package com.tencent.weibo.sdk.android.component.sso;

public class WeiboToken {

    public String accessToken;
    public long expiresIn;
    public String openID;
}
