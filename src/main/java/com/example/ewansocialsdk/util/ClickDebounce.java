package com.example.ewansocialsdk.util;

public class ClickDebounce {
	/**
	 * One static timestamp, so every caller shares the same window. Access is not synchronized.
	 */
	private static long lastClickTime = 0;

	// True when called again within two seconds of the last accepted click.
	public static boolean isRapidClick() {
		long curClickTime = System.currentTimeMillis();
		long timeD = curClickTime - lastClickTime;
		// A gap of zero or less, as from a clock set back, counts as not rapid and resets the
		// timer.
		boolean isRapidClick = (0 < timeD && timeD < 2000);
		if (!isRapidClick) {
			lastClickTime = curClickTime;
		}

		return isRapidClick;
	}

}
