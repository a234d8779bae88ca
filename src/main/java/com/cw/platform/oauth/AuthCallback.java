/*
 * Each lookup ends in one of these two methods, called off the main thread, so UI work must be
 * posted back.
 */
package com.cw.platform.oauth;

/**
 * Result of a third-party authorization call (user info fetched with the token), delivered on a
 * background thread.
 */
public interface AuthCallback {

    void onSuccess(Object result);

    void onFail(int failCode, String msg);
}
