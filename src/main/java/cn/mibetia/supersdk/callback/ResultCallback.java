/*
 * Plain result callback; the init flow switches on resultCode to decide whether to continue.
 */
package cn.mibetia.supersdk.callback;

/**
 * A result code with its message.
 */
public interface ResultCallback {

    void callback(int resultCode, String message);
}
