/* Stand-in for the Tencent Weibo SDK's single sign-on listener. */
package com.tencent.weibo.sdk.android.component.sso;

public interface OnAuthListener {

    void onWeiBoNotInstalled();

    void onWeiboVersionMisMatch();

    void onAuthPassed(String name, WeiboToken token);

    void onAuthFail(int result, String err);
}
