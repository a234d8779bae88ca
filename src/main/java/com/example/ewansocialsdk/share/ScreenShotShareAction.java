/*
 * Shows a screenshot in a dialog. execute() skips a null or finishing activity and installs an
 * AppAdapter on the shared ShareManager if none is set. It then passes the manager this action's
 * listener, takes the manager's screenshot and shows it in an EwanScreenShotDialog.
 */
package com.example.ewansocialsdk.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.example.ewansocialsdk.activity.EwanScreenShotDialog;
import com.example.ewansocialsdk.adapter.AppAdapter;

public class ScreenShotShareAction extends BaseShareAction {

	public ScreenShotShareAction(Activity activity) {
		super(activity);
	}

	@Override
	public void execute() {
		if (activity == null || activity.isFinishing()) {
			return;
		}

		if (manager.getAdapter() == null) {
			AppAdapter appAdapter = new AppAdapter(activity);
			manager.setAdapter(appAdapter);
		}

		manager.setShareListener(listener);
		Bitmap snapshot = manager.getScreenShot();

		EwanScreenShotDialog dialog = new EwanScreenShotDialog(activity);
		dialog.setScreenShot(snapshot);
		dialog.show();
	}
}
