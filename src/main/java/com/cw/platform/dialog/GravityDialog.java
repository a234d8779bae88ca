/*
 * A one-button notice builder that is ConfirmDialog.Builder unchanged, so the message stays
 * centred and only buttons given text appear.
 */
package com.cw.platform.dialog;

import android.content.Context;

/**
 * 提示对话框: title, a centred message and one button.
 */
public class GravityDialog {

	public static class Builder extends ConfirmDialog.Builder {

		public Builder(Context context) {
			super(context);
		}
	}
}
