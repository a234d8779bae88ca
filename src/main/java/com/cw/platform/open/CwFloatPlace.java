/*
 * Five named corners and edge midpoints; no constant names the right-bottom place.
 */
package com.cw.platform.open;

/** Where the float window sits; any other place is right bottom. */
public enum CwFloatPlace {
	left_top, left_mid, left_bottom, right_top, right_mid
}
