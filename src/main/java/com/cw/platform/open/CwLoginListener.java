/*
 * The login argument has meaning only with code 110, so check the code first.
 */
package com.cw.platform.open;

/** Login result: 110 with the login, 103 cancelled, 104 logged out / switched (login null). */
public interface CwLoginListener {
	void callback(int code, CwLogin login);
}
