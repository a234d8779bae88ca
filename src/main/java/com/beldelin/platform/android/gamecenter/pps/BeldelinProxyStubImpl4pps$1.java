package com.beldelin.platform.android.gamecenter.pps;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.pps.sdk.listener.PPSPlatformListener;
import com.pps.sdk.services.PPSUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a successful PPS login into a Beldelin session through thirdPartyLogin.
 */
final class BeldelinProxyStubImpl4pps$1 extends PPSPlatformListener
{
	BeldelinProxyStubImpl4pps stub;
	private final Beldelin.LoginListener loginListener;
	private final Activity activity;

	BeldelinProxyStubImpl4pps$1(BeldelinProxyStubImpl4pps stub, Beldelin.LoginListener loginListener, Activity activity)
	{
		this.stub = stub;
		this.loginListener = loginListener;
		this.activity = activity;
	}

	@Override
	public final void leavePlatform()
	{
		super.leavePlatform();
		BeldelinUtil.logd("KunlunProxyStubImpl4pps", "离开PPS游戏联运平台");
		// Leaving the platform is reported as a cancelled login with code -100.
		this.loginListener.onComplete(-100, "取消登录", null);
	}

	@Override
	public final void loginResult(int status, PPSUser userInfo)
	{
		super.loginResult(status, userInfo);
		// Status 1 means success and 0 means failure. Any other status produces no callback.
		if (status == 1)
		{
			List values = new ArrayList();
			// Each entry carries its own quoted key/value separator, in the form handed to
			// listToJson for appid, uid, time and sign.
			values.add("appid\":\"" + this.stub.beldelinProxy.getMetaData().get("Beldelin.pps.appid"));
			values.add("uid\":\"" + userInfo.uid);
			values.add("time\":\"" + userInfo.timestamp);
			values.add("sign\":\"" + userInfo.sign);
			String json = BeldelinUtil.listToJson(values);
			BeldelinToastUtil.showProgressDialog(this.activity, "", "加载中……");
			Beldelin.thirdPartyLogin(this.activity, json, "pps", Beldelin.DEBUG_MODE, new BeldelinProxyStubImpl4pps$1$1(this, this.activity, this.loginListener));
		}
		if (status == 0)
			this.loginListener.onComplete(-101, "登录失败", null);
	}
}
