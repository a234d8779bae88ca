/*
 * Single-method callback taking the custom info string of the current pay screen.
 */
package com.cw.platform.open;

/** Receives the game order info (custom info) a pay screen is working on. */
public interface CwListener {
	void callback(String customInfo);
}
