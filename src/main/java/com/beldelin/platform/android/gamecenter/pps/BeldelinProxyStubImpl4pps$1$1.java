package com.beldelin.platform.android.gamecenter.pps;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.pps.sdk.platform.PPSPlatform;

final class BeldelinProxyStubImpl4pps$1$1 implements Beldelin.RegistListener
{
	private BeldelinProxyStubImpl4pps$1 loginHandler;
	private final Activity activity;
	private final Beldelin.LoginListener loginListener;

	BeldelinProxyStubImpl4pps$1$1(BeldelinProxyStubImpl4pps$1 loginHandler, Activity activity, Beldelin.LoginListener loginListener)
	{
		this.loginHandler = loginHandler;
		this.activity = activity;
		this.loginListener = loginListener;
	}

	@Override
	public final void onComplete(int code, String message, BeldelinEntity entity) {
		// Hides the dialog that was shown before thirdPartyLogin.
		BeldelinToastUtil.hideProgressDialog();
		// The slide bar is set up only on success, but loginListener receives every result code.
		if (code == 0)
			this.activity.runOnUiThread(new BeldelinProxyStubImpl4pps$1$1$1(this.activity));
		this.loginListener.onComplete(code, message, entity);
		// enterGame depends only on a positive Beldelin.serverId meta-data value, not on the login
		// code, and always uses the fixed server id.
		if (this.loginHandler.stub.beldelinProxy.getMetaData().getInt("Beldelin.serverId") > 0)
			PPSPlatform.enterGame(this.activity, "ppsmobile_s1");
	}
}
