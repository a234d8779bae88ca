/*
 * Stand-in for the WeChat SDK's API factory and the WeChat client behind it. The client answers a
 * share as a user who backs out (ERR_USER_CANCEL), unless a test's own call to
 * setShareSucceeds(true), or the start's -Dstandin.share.wechat=true, makes it post the share (ERR_OK). Like the client, it delivers the
 * answer by starting the app's <package>.wxapi.WXEntryActivity.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {

    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";

    private static boolean shareSucceeds = Boolean.getBoolean("standin.share.wechat");
    private static BaseReq lastRequest;

    /** Test switch: whether the client posts what it is sent. */
    public static void setShareSucceeds(boolean succeeds) {
        shareSucceeds = succeeds;
    }

    /** The last request the client received, or null. */
    public static BaseReq lastRequest() {
        return lastRequest;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    /**
     * checkSignature is ignored here, whereas the SDK checks the WeChat client's signature when it
     * is true.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        final Context app = context.getApplicationContext();
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return id != null && id.length() > 0;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Only a SendMessageToWX.Req with a message gets through here, and nothing reaches
                // a WeChat client; the shareSucceeds switch decides the answer.
                if (registered == null || !(req instanceof SendMessageToWX.Req)
                        || ((SendMessageToWX.Req) req).message == null) {
                    return false;
                }
                lastRequest = req;
                Intent reply = new Intent();
                reply.setClassName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity");
                reply.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                reply.putExtra(EXTRA_ERR_CODE,
                        shareSucceeds ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
                reply.putExtra(EXTRA_TRANSACTION, req.transaction);
                app.startActivity(reply);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
