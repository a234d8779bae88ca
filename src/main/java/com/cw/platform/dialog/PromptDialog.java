/*
 * A long-text dialog builder: ConfirmDialog.Builder with the message aligned top left, set in the
 * constructor so that build picks it up.
 */
package com.cw.platform.dialog;

import android.content.Context;
import android.view.Gravity;

/**
 * 内容对话框: title, a long left-aligned message that scrolls, and one button.
 */
public class PromptDialog {

	public static class Builder extends ConfirmDialog.Builder {

		public Builder(Context context) {
			super(context);
			messageGravity = Gravity.LEFT | Gravity.TOP;
		}
	}
}
