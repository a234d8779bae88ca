/*
 * Pay ends in failure with a message, completion, or cancel; a pay that SdkCore ignores calls none
 * of these.
 */
package cn.mibetia.supersdk.open;

/**
 * Result of SuperPlatform.pay, delivered on the UI thread.
 */
public interface SuperPayListener {

    void onFail(String msg);

    void onComplete();

    void onCancel();
}
