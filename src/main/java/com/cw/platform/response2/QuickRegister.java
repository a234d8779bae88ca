package com.cw.platform.response2;

/** Quick register reply: the new account's login, plus its password (which the reply does not carry). */
public class QuickRegister extends ResponseLogin {
	private String password;

	public String getPassword() {
		return password;
	}
}
