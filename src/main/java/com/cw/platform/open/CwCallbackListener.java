/*
 * Single-method callback; the calling SDK method sets what each code means.
 */
package com.cw.platform.open;

/** Result of an SDK call (init, pay, share, release) as a code. */
public interface CwCallbackListener {
	void callback(int code);
}
