package com.beldelin.platform.android.gamecenter.pps;

import com.beldelin.platform.android.Beldelin;
import com.pps.sdk.listener.PPSPlatformListener;

/**
 * Exit is reported only from the PPS logout callback, so the game exits after PPS has logged out.
 */
final class BeldelinProxyStubImpl4pps$4 extends PPSPlatformListener
{
	private final Beldelin.ExitCallback callback;

	BeldelinProxyStubImpl4pps$4(Beldelin.ExitCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public final void logout()
	{
		super.logout();
		this.callback.onComplete();
	}
}
