package com.beldelin.platform.android.gamecenter.pps;

import android.app.Activity;

import com.pps.sdk.platform.PPSPlatform;

/**
 * Opens the PPS slide bar. It is posted to the UI thread only after a successful Beldelin login.
 */
final class BeldelinProxyStubImpl4pps$1$1$1 implements Runnable
{
	private final Activity activity;

	BeldelinProxyStubImpl4pps$1$1$1(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		PPSPlatform.getInstance().initSlideBar(this.activity);
	}
}
