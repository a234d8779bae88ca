package com.example.ewansocialsdk.adapter;

import android.graphics.Bitmap;

/** What the share manager shares from: the screen it takes a screenshot of. */
public abstract class SocialAdapter {

	/** A picture of the current screen, or null when there is none to take. */
	public abstract Bitmap getScreenShot();
}
