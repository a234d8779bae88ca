/*
 * Previews a screenshot in a dialog, with the share text in an editable field and up to three
 * platform buttons. onCreate builds the buttons from the platforms the singleton reports,
 * preselects the first one available and keeps the choice in selected; showSelection repaints the
 * buttons after each choice. Send dismisses the dialog and hands the edited text and the
 * screenshot to ShareManager. Cancel or back reaches the share listener through the cancel
 * listener. setScreenShot must be called before the dialog is first shown, since onCreate reads
 * the bitmap once.
 */
package com.example.ewansocialsdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.ewansocialsdk.core.ShareManager;
import com.example.ewansocialsdk.open.EwanSocialPlatform;
import com.example.ewansocialsdk.util.ResourceLoader;

import java.util.List;

/**
 * Shows a screenshot with an editable text and one button per platform. Send shares the text and
 * the screenshot on the selected platform; cancel or back tells the share listener the share was
 * cancelled.
 */
public class EwanScreenShotDialog extends Dialog {

	private final Activity activity;
	private Bitmap screenShot;
	/**
	 * Name of the chosen platform; it is null only when none of the three is available, and then
	 * send does nothing.
	 */
	private String selected;

	public EwanScreenShotDialog(Activity activity) {
		super(activity, ResourceLoader.StyleRes.scrshotDlgStyle);
		this.activity = activity;
	}

	public void setScreenShot(Bitmap screenShot) {
		this.screenShot = screenShot;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceLoader.LayoutRes.shakeShareDlgLayout);
		final EwanSocialPlatform social = EwanSocialPlatform.getInstance();
		((ImageView) findViewById(ResourceLoader.IdRes.scrshotPreviewImg)).setImageBitmap(screenShot);
		final EditText content = (EditText) findViewById(ResourceLoader.IdRes.contentEdit);
		content.setText(social.getShareText());

		// order and buttons are parallel arrays: button i stands for order[i], and the icon rows
		// in showSelection follow the same order.
		final List<String> platforms = social.getPlatforms();
		final String[] order = { ShareManager.PLATFORM_SINA, ShareManager.PLATFORM_TX, ShareManager.PLATFORM_WXCIRCLE };
		final int[] buttons = { ResourceLoader.IdRes.platformBtn1, ResourceLoader.IdRes.platformBtn2,
				ResourceLoader.IdRes.platformBtn3 };
		for (int i = 0; i < order.length; i++) {
			final String platform = order[i];
			View button = findViewById(buttons[i]);
			// A platform without keys loses its button entirely; with only tx and wxcircle
			// available, the sina button is hidden and tx starts selected.
			if (!platforms.contains(platform)) {
				button.setVisibility(View.GONE);
				continue;
			}
			if (selected == null) {
				selected = platform;
			}
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selected = platform;
					showSelection(order, buttons);
				}
			});
		}
		showSelection(order, buttons);

		findViewById(ResourceLoader.IdRes.sendBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selected == null) {
					return;
				}
				// dismiss, unlike cancel, does not run the cancel listener, so a send is never
				// also reported as cancelled.
				dismiss();
				ShareManager.getInstance().share(activity, selected, content.getText().toString(), screenShot, "",
						social.getShareTitle());
			}
		});
		findViewById(ResourceLoader.IdRes.cancelBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				ShareManager.ShareListener listener = ShareManager.getInstance().getShareListener();
				if (listener != null) {
					listener.onCancel(selected);
				}
			}
		});
	}

	private void showSelection(String[] order, int[] buttons) {
		int[][] icons = { { ResourceLoader.DrawableRes.sinaOn, ResourceLoader.DrawableRes.sinaOff },
				{ ResourceLoader.DrawableRes.txOn, ResourceLoader.DrawableRes.txOff },
				{ ResourceLoader.DrawableRes.wxCircleOn, ResourceLoader.DrawableRes.wxCircleOff } };
		for (int i = 0; i < order.length; i++) {
			findViewById(buttons[i]).setBackgroundResource(order[i].equals(selected) ? icons[i][0] : icons[i][1]);
		}
	}
}
