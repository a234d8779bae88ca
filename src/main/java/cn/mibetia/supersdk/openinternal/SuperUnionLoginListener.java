/*
 * Called on SuperSdkUtil's request thread, either with the server-confirmed login or with the
 * failure message.
 */
package cn.mibetia.supersdk.openinternal;

import cn.mibetia.supersdk.open.SuperLogin;

/**
 * Result of a union login on the SuperSDK server.
 */
public interface SuperUnionLoginListener {

    void onSuccess(SuperLogin login);

    void onFail(String msg);
}
