/*
 * Callbacks for sending role bind data: success, or failure with its message.
 */
package cn.mibetia.supersdk.open;

/**
 * Result of sending role bind data.
 */
public interface SuperSendRoleBindDataListener {

    void onSuccess();

    void onFail(String msg);
}
