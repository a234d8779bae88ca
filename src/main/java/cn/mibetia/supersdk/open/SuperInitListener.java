/*
 * Init ends in success with no data, or in failure with a reason, such as the code-114 text when
 * no channel loaded.
 */
package cn.mibetia.supersdk.open;

/**
 * Result of SuperPlatform.init, delivered on the UI thread.
 */
public interface SuperInitListener {

    void onSuccess();

    void onFail(String msg);
}
