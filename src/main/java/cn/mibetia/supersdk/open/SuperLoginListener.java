/*
 * Callbacks for the game's login; SdkCore wraps them in LoginRelay, covering success, failure,
 * cancel and account switching.
 */
package cn.mibetia.supersdk.open;

/**
 * Result of SuperPlatform.login, delivered on the UI thread.
 */
public interface SuperLoginListener {

    void onLoginSuccess(SuperLogin login);

    void onLoginFail(String msg);

    void onLoginCancel();

    void onNoticeGameToSwitchAccount();

    void onSwitchAccountSuccess(SuperLogin login);
}
