/*
 * Selects the share board layout: vertical gives the portrait layout, anything else the landscape
 * one.
 */
package com.example.ewansocialsdk.open;

/** Screen orientation of the game: horizontal (landscape) or vertical (portrait). */
public enum ScreenOrientation {
	horizontal, vertical
}
