/*
 * Builds a two-button confirmation dialog. The Builder collects title, message, button texts and
 * listeners, and build inflates the normal dialog layout under the SDK dialog style, fills its
 * views and wires each button through bindButton. Subclass builders change only messageGravity,
 * and since build reads that field it must be set before build runs. Every build call creates a
 * new dialog.
 */
package com.cw.platform.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cw.platform.util.ResourceIdLoader;

/**
 * 确认对话框: title, message and two buttons on the cw_dialog_normal layout.
 */
public class ConfirmDialog extends Dialog {

	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		protected Context context;
		/**
		 * Protected so that subclass builders can change the alignment in their constructors; it
		 * stays centred otherwise.
		 */
		protected int messageGravity = Gravity.CENTER;
		private String title;
		private String message;
		/**
		 * A null text hides the matching button in build, so a builder that sets only one button
		 * shows only that one.
		 */
		private String positiveText, negativeText;
		private DialogInterface.OnClickListener positiveListener, negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveText = positiveButtonText;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeText = negativeButtonText;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * A button without text stays hidden. A pressed button runs its listener, if any, and
		 * then closes the dialog.
		 */
		public Dialog build() {
			// Declared final so the click listeners created in bindButton can dismiss this very
			// dialog.
			final ConfirmDialog dialog = new ConfirmDialog(context, ResourceIdLoader.StyleIds.styleCwDialog);
			View layout = LayoutInflater.from(context).inflate(ResourceIdLoader.LayoutIds.layoutDialogNormal, null);
			dialog.setContentView(layout);
			((TextView) layout.findViewById(ResourceIdLoader.ViewIds.idCwCustomDialogTitle)).setText(title);
			TextView messageTv = (TextView) layout.findViewById(ResourceIdLoader.ViewIds.idCwCustomDialogMessage);
			messageTv.setText(message);
			messageTv.setGravity(messageGravity);
			// Lets a message longer than the view be scrolled by touch.
			messageTv.setMovementMethod(new ScrollingMovementMethod());
			bindButton(dialog, (Button) layout.findViewById(ResourceIdLoader.ViewIds.idCwCustomDialogPositiveButton),
					positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
			bindButton(dialog, (Button) layout.findViewById(ResourceIdLoader.ViewIds.idCwCustomDialogNegativeButton),
					negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		private void bindButton(final Dialog dialog, Button button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			// Only null hides the button; an empty string still shows a button with no text.
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// which is BUTTON_POSITIVE or BUTTON_NEGATIVE, so one listener passed to
						// both buttons can tell them apart.
						listener.onClick(dialog, which);
					}
					dialog.dismiss();
				}
			});
		}
	}
}
