/*
 * Share action whose execute() logs an error and returns when the activity is null or already
 * finishing.
 */
package com.example.ewansocialsdk.share;

import cn.mibetia.supersdk.channel.ui.Logger;

import android.app.Activity;

public class OpenShareAction extends BaseShareAction {

	public OpenShareAction(Activity activity) {
		super(activity);
	}

	@Override
	public void execute() {
		if (activity == null || activity.isFinishing()) {
			Logger.e("UMOpenShareStrategy", "### can not openShare mActivity");
			return;
		}
	}

}
