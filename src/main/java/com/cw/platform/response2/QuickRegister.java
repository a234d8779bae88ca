/*
 * Extends ResponseLogin, so it carries every login field plus one password string.
 */
package com.cw.platform.response2;

/** Quick register reply: the new account's login, plus its password. */
public class QuickRegister extends ResponseLogin {
	private String password;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
