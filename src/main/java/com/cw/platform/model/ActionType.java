/*
 * A plain enum; its constants carry no data beyond their names and declaration order.
 */
package com.cw.platform.model;

/** What a phone screen does: get a code, change the password, or other. */
public enum ActionType {
	getCode, changePwd, other
}
