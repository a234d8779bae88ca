/*
 * Four plain constants with no fields; their declared order fixes ordinal() and compareTo.
 */
package com.cw.platform.model;

/** States of the pay password tab. */
public enum PayPwdState {
	open, opening, close, closing
}
