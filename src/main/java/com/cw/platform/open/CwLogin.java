/*
 * Mutable holder passed to CwLoginListener. It is built with the empty constructor and then filled
 * through the setters with open id, token and user name; fields never set stay null.
 */
package com.cw.platform.open;

/** The login handed to the game: open id, token and user name. */
public class CwLogin {
	private String openId;
	private String token;
	private String username;

	public CwLogin() {
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
