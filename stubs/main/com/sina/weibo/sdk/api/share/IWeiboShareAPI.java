/* Stand-in for the Sina Weibo SDK's share API to the Weibo client. */
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {

    boolean isWeiboAppSupportAPI();

    boolean registerApp();

    int getWeiboAppSupportAPI();

    boolean sendRequest(BaseRequest request);

    void registerWeiboDownloadListener(IWeiboDownloadListener listener);

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
