/*
 * Captures an activity's window by drawing its decor view into a new ARGB_8888 bitmap, e.g. 1080 x
 * 1920 x 4 bytes = 8,294,400 bytes.
 */
package com.example.ewansocialsdk.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** Takes its screenshots from the window of one activity. */
public class AppAdapter extends SocialAdapter {

	private final Activity activity;

	public AppAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public Bitmap getScreenShot() {
		View decor = activity.getWindow().getDecorView();
		// Before layout the decor view has no size, and createBitmap rejects zero dimensions, so
		// null is returned instead.
		if (decor.getWidth() <= 0 || decor.getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		return bitmap;
	}
}
