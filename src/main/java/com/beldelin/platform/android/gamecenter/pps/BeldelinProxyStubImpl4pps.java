package com.beldelin.platform.android.gamecenter.pps;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.pps.sdk.platform.PPSPlatform;

/**
 * Adapter that forwards Beldelin login, payment and exit calls to the PPS SDK. beldelinProxy is
 * assigned in init and read by the other methods, so init must run first.
 */
public class BeldelinProxyStubImpl4pps implements BeldelinProxyStub
{	
	BeldelinProxy beldelinProxy;

	/**
	 * 调起PPS支付，须在UI线程中调用
	 * @param stub
	 * @param activity
	 * @param amount 订单金额
	 * @param orderID 订单号
	 * @param purchaseDialogListener
	 */
	static void purchase(BeldelinProxyStubImpl4pps stub, Activity activity, int amount, String orderID,
			Beldelin.PurchaseDialogListener purchaseDialogListener)
	{
		// A null or empty roleId falls back to the logged-in Beldelin user id, or to "" when there
		// is no user entity.
		String userid = stub.beldelinProxy.roleInfo.getString("roleId");
		String serverId = stub.beldelinProxy.roleInfo.getString("serverId");
		if(userid==null || "".equals(userid)){
			userid = Beldelin.BELDELIN_USER_ENTITY!=null?Beldelin.BELDELIN_USER_ENTITY.getUserId():"";
		}
		// A null or empty serverId falls back to the fixed "ppsmobile_s1", the same id later
		// passed to enterGame.
		if(serverId==null || "".equals(serverId)){
			serverId="ppsmobile_s1";
		}
		// The amount arrives already divided by 100 from cents. The ppsPayment return value is
		// only logged.
		BeldelinUtil.logd("KunlunProxyStubImpl4pps", "ppsPayment:" + PPSPlatform.getInstance().ppsPayment(activity, amount, userid, serverId, orderID, new BeldelinProxyStubImpl4pps$3(stub, purchaseDialogListener, orderID)));
	}

	/** 
	 * 登录接口
	 * @param activity
	 * @param loginListener
	 */
    @Override
	public void doLogin(Activity activity, Beldelin.LoginListener loginListener)
	{
    	BeldelinUtil.logd("KunlunProxyStubImpl4pps", "login");
        PPSPlatform.getInstance().ppsLogin(activity, new BeldelinProxyStubImpl4pps$1(this, loginListener, activity));
	}
	/** 
	 * 切换帐号接口
	 * @param activity：调起切换帐号时的界面
	 * @param loginListener
	 */
    @Override
	public void reLogin(Activity activity, Beldelin.LoginListener loginListener)
	{
		BeldelinUtil.logd("KunlunProxyStubImpl4pps", "logout");
		// The game is told of a forced logout before the new login starts, so it can drop the old
		// session.
		if(beldelinProxy.logoutListener !=null)
			beldelinProxy.logoutListener.onLogout("onForceReLogin");
		doLogin(activity, loginListener);
	}

    /** 
	 * 初始化接口
	 * @param activity
	 * @param callback：初始化完成时候回调接口
	 */
    @Override
	public void init(Activity activity, Beldelin.initCallback callback)
	{
		beldelinProxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4pps", "init");
		// The appid is converted with String.valueOf, so a missing meta-data key becomes the text
		// "null" instead of throwing.
		PPSPlatform.initPPSPlatform(activity,String.valueOf(beldelinProxy.getMetaData().get("Beldelin.pps.appid")));
		// Code 0 is reported as soon as initPPSPlatform returns, without waiting for any PPS
		// result.
		callback.onComplete(0, "finish");
	}

    /** 
   	 * 退出接口
   	 * @param activity
   	 * @param callback：登出PPS SDK后回调接口
   	 */
    @Override
	public void exit(Activity activity, Beldelin.ExitCallback callback)
	{
    	BeldelinUtil.logd("KunlunProxyStubImpl4pps", "exit");
    	PPSPlatform.getInstance().ppsLogout(activity, new BeldelinProxyStubImpl4pps$4(callback));
	}
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode,
    		Intent data) {
    	BeldelinUtil.logd("KunlunProxyStubImpl4pps", "onActivityResult: "+"requestCode="+requestCode+",resultCode="+resultCode+",data="+data);
    }
    @Override
    public void onCreate(Application application) {
    	BeldelinUtil.logd("KunlunProxyStubImpl4pps", "onCreate");
    }
    @Override
    public void onDestroy(Activity activity) {
    	BeldelinUtil.logd("KunlunProxyStubImpl4pps", "onDestroy");
    }
    @Override
    public void onPause(Activity activity) {
    	BeldelinUtil.logd("KunlunProxyStubImpl4pps", "onPause");
    }
    @Override
    public void onRestart(Activity activity) {
    	BeldelinUtil.logd("KunlunProxyStubImpl4pps", "onRestart");
    }
    @Override
    public void onResume(Activity activity) {
    	BeldelinUtil.logd("KunlunProxyStubImpl4pps", "onResume");
    }
    @Override
    public void onStop(Activity activity) {
    	BeldelinUtil.logd("KunlunProxyStubImpl4pps", "onStop");
    }
    
    /**
	 * 支付接口
   	 * @param activity
	 * @param itemDesc
   	 * @param amount 购买道具总金额,单位分
	 * @param price
	 * @param itemName
	 * @param purchaseDialogListener 购买对话框监听器
	 */
    @Override
	public void purchase(Activity activity, String itemDesc, int amount,
    		int price, String itemName, Beldelin.PurchaseDialogListener purchaseDialogListener) {
    	BeldelinUtil.logd("KunlunProxyStubImpl4pps", "purchase:" + itemDesc + "," + amount + "," + price + "," + itemName);
    	// The progress dialog opened here is hidden in the order callback. amount (cents) travels
    	// on to that callback, while itemDesc and price are only logged.
    	Beldelin.prepareSingleChannelPurchase(activity, itemName, purchaseDialogListener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("pps", new BeldelinProxyStubImpl4pps$2(this, activity, purchaseDialogListener, amount));
	}

}
