/*
 * The view and id are passed back with the bitmap so the receiver can match it to its request.
 */
package com.cw.platform.response;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Receives a loaded image for the view and item id it was asked for. */
public interface BitmapCallback {
	void onBitmapLoaded(Bitmap bitmap, ImageView imageView, long id);
}
