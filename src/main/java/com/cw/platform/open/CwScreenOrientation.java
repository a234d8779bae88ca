/*
 * Two constants with landscape first; their declared order fixes their ordinal values.
 */
package com.cw.platform.open;

/** Screen orientation the game runs in. */
public enum CwScreenOrientation {
	landscape, portrait
}
