/*
 * Builds the exit confirmation dialog from the exit layout under the SDK dialog style. The Builder
 * keeps the dialog it last built: isShowing reports on that dialog, and the click listeners
 * dismiss it. Confirming hands control to the exit listener that CwPlatform holds.
 */
package com.cw.platform.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cw.platform.open.CwPlatform;
import com.cw.platform.util.ResourceIdLoader;

/**
 * The SDK's own exit dialog (union mode). Confirming closes it and tells the game through the exit
 * listener's exitByEwanDialog; the other button and the close icon only close it.
 */
public class PlatformDialog extends Dialog {

	public PlatformDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private Dialog dialog;

		public Builder(Context context) {
			this.context = context;
		}

		public boolean isShowing() {
			// Returns false before the first build, because no dialog exists yet.
			return dialog != null && dialog.isShowing();
		}

		public Dialog build() {
			// Stored in the field so that isShowing and the click listeners below refer to this
			// dialog.
			dialog = new PlatformDialog(context, ResourceIdLoader.StyleIds.styleCwDialog);
			View layout = LayoutInflater.from(context).inflate(ResourceIdLoader.LayoutIds.layoutDialogForExit, null);
			dialog.setContentView(layout);
			View.OnClickListener close = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			};
			layout.findViewById(ResourceIdLoader.ViewIds.idCwDialogCloseIv).setOnClickListener(close);
			layout.findViewById(ResourceIdLoader.ViewIds.idCwCustomDialogNegativeButton).setOnClickListener(close);
			layout.findViewById(ResourceIdLoader.ViewIds.idCwCustomDialogPositiveButton).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The dialog is dismissed before exitByEwanDialog is called, so it is
							// already closed when the game's exit handling starts.
							dialog.dismiss();
							CwPlatform.getInstance().getExitListener().exitByEwanDialog();
						}
					});
			return dialog;
		}
	}
}
