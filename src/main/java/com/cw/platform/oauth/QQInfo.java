package com.cw.platform.oauth;

/**
 * The QQ user profile the token gave access to (a successful lookup; its fields are not read).
 */
public class QQInfo {
}
