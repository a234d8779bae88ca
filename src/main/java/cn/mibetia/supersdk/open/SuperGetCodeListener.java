/*
 * A pair of callbacks for a phone code request: the code on success, a message on failure.
 */
package cn.mibetia.supersdk.open;

/**
 * Result of a phone code request.
 */
public interface SuperGetCodeListener {

    void onSuccess(String phoneCode);

    void onFail(String msg);
}
