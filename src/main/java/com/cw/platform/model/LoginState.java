/*
 * A plain enum whose constants carry no data beyond their names.
 */
package com.cw.platform.model;

/** States of the login and register screen. */
public enum LoginState {
	account, firstReg, login, loginFail, qucikReg, register, switchAccount
}
