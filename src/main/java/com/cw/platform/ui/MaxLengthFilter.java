/*
 * Limits how many chars an EditText holds by trimming inserted text to fit, without splitting a
 * surrogate pair.
 */
package com.cw.platform.ui;

import android.text.InputFilter;
import android.text.Spanned;

public class MaxLengthFilter implements InputFilter {
	private int maxLength;

	public MaxLengthFilter(int maxLength) {
		this.maxLength = maxLength;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// keep is the room left after removing the replaced range. With a maximum of 20 and 18
		// chars present, pasting 5 chars keeps 2. If the second kept char is a high surrogate,
		// only 1 char is kept.
		final int keep = maxLength - (dest.length() - (dend - dstart));
		final CharSequence result;
		if (keep <= 0) {
			result = "";
		} else if (keep >= end - start) {
			result = null; // keep original
		} else {
			end = start + keep;
			// 不截断代理对
			if (Character.isHighSurrogate(source.charAt(end - 1))) {
				if (--end == start) {
					result = "";
				} else {
					result = source.subSequence(start, end);
				}
			} else {
				result = source.subSequence(start, end);
			}

		}
		return result;
	}
}
