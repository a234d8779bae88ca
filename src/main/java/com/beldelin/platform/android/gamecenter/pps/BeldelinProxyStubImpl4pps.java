/*
 * Bridges Beldelin's login, payment and exit flow onto the PPS SDK. Login runs as a chain: doLogin
 * starts ppsLogin, then PpsLoginListener sends the PPS appid, uid, time and sign to
 * Beldelin.thirdPartyLogin, then ThirdPartyLoginListener reports to the game and opens the PPS
 * slide bar. Payment runs the same way: the instance purchase asks Beldelin for an order,
 * PpsOrderListener parses order_id and posts PpsPaymentStarter to the UI thread, and that calls
 * the static purchase, whose result reaches PpsPaymentListener. Exit logs out of PPS and completes
 * only from the logout callback.
 */
package com.beldelin.platform.android.gamecenter.pps;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.pps.sdk.listener.PPSPlatformListener;
import com.pps.sdk.platform.PPSPlatform;
import com.pps.sdk.services.PPSUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Adapter that forwards Beldelin login, payment and exit calls to the PPS SDK. beldelinProxy is
 * assigned in init and read by the other methods, so init must run first.
 */
public class BeldelinProxyStubImpl4pps implements BeldelinProxyStub
{	
	/**
	 * Shared proxy singleton; the nested listeners read it through their stub reference for
	 * meta-data, roleInfo and the logout and purchase listeners.
	 */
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
		// Like roleId, serverId comes from the role info the game registered on the proxy.
		String serverId = stub.beldelinProxy.roleInfo.getString("serverId");
		if(userid==null || "".equals(userid)){
			userid = Beldelin.BELDELIN_USER_ENTITY!=null?Beldelin.BELDELIN_USER_ENTITY.getUserId():"";
		}
		// An empty serverId falls back to the fixed "ppsmobile_s1", the same id
		// ThirdPartyLoginListener passes to enterGame.
		if(serverId==null || "".equals(serverId)){
			serverId="ppsmobile_s1";
		}
		// Only the return value of ppsPayment is logged; the payment outcome arrives later on
		// PpsPaymentListener, which carries orderID so the proxy's purchaseListener can report it.
		BeldelinUtil.logd("KunlunProxyStubImpl4pps", "ppsPayment:" + PPSPlatform.getInstance().ppsPayment(activity, amount, userid, serverId, orderID, new PpsPaymentListener(stub, purchaseDialogListener, orderID)));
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
        // The activity is kept by the listener so the later progress dialog and thirdPartyLogin
        // run against it.
        PPSPlatform.getInstance().ppsLogin(activity, new PpsLoginListener(this, loginListener, activity));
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
		// Any registered logout listener is told "onForceReLogin" before the fresh PPS login
		// starts; with no listener the login simply starts.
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
		// The PPS appid comes from the "Beldelin.pps.appid" meta-data entry; String.valueOf turns
		// an absent value into the text "null".
		PPSPlatform.initPPSPlatform(activity,String.valueOf(beldelinProxy.getMetaData().get("Beldelin.pps.appid")));
		// Success (0) is reported as soon as initPPSPlatform returns, without waiting for any PPS
		// callback.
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
    	// The exit callback is not called here; it fires only when PPS invokes logout on
    	// ExitOnLogoutListener.
    	PPSPlatform.getInstance().ppsLogout(activity, new ExitOnLogoutListener(callback));
	}
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode,
    		Intent data) {
    	// The lifecycle hooks from here down only log and make no PPS calls.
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
    	// itemDesc and price are only logged; amount, described as cents, is what reaches the
    	// payment.
    	Beldelin.prepareSingleChannelPurchase(activity, itemName, purchaseDialogListener);
		// This dialog stays up until PpsOrderListener.onComplete hides it, whatever the order
		// result.
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		// amount is passed on as the listener's price; PpsPaymentStarter later divides it by 100.
		Beldelin.getOrder("pps", new PpsOrderListener(this, activity, purchaseDialogListener, amount));
	}

	/**
	 * Turns a successful PPS login into a Beldelin session through thirdPartyLogin.
	 */
	static final class PpsLoginListener extends PPSPlatformListener
	{
		BeldelinProxyStubImpl4pps stub;
		private final Beldelin.LoginListener loginListener;
		private final Activity activity;

		PpsLoginListener(BeldelinProxyStubImpl4pps stub, Beldelin.LoginListener loginListener, Activity activity)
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
			// Leaving the platform during login is reported as cancellation (-100) with no entity.
			this.loginListener.onComplete(-100, "取消登录", null);
		}

		@Override
		public final void loginResult(int status, PPSUser userInfo)
		{
			super.loginResult(status, userInfo);
			// Status 1 is success and 0 is failure (-101); any other status reports nothing to the
			// game.
			if (status == 1)
			{
				// Each entry already contains the quote-colon-quote joiner between key and value,
				// e.g. uid":"123, so listToJson receives pre-joined pairs.
				List values = new ArrayList();
				values.add("appid\":\"" + this.stub.beldelinProxy.getMetaData().get("Beldelin.pps.appid"));
				values.add("uid\":\"" + userInfo.uid);
				values.add("time\":\"" + userInfo.timestamp);
				values.add("sign\":\"" + userInfo.sign);
				String json = BeldelinUtil.listToJson(values);
				// Hidden again in ThirdPartyLoginListener.onComplete.
				BeldelinToastUtil.showProgressDialog(this.activity, "", "加载中……");
				Beldelin.thirdPartyLogin(this.activity, json, "pps", Beldelin.DEBUG_MODE, new ThirdPartyLoginListener(this, this.activity, this.loginListener));
			}
			if (status == 0)
				this.loginListener.onComplete(-101, "登录失败", null);
		}
	}

	static final class ThirdPartyLoginListener implements Beldelin.RegistListener
	{
		private PpsLoginListener loginHandler;
		private final Activity activity;
		private final Beldelin.LoginListener loginListener;

		ThirdPartyLoginListener(PpsLoginListener loginHandler, Activity activity, Beldelin.LoginListener loginListener)
		{
			this.loginHandler = loginHandler;
			this.activity = activity;
			this.loginListener = loginListener;
		}

		@Override
		public final void onComplete(int code, String message, BeldelinEntity entity) {
			// Closes the dialog opened in PpsLoginListener.loginResult.
			BeldelinToastUtil.hideProgressDialog();
			if (code == 0)
				this.activity.runOnUiThread(new SlideBarOpener(this.activity));
			// The game gets Beldelin's code, message and entity unchanged, success or failure.
			this.loginListener.onComplete(code, message, entity);
			// enterGame depends only on a positive Beldelin.serverId meta-data value, not on the login
			// code, and always uses the fixed server id.
			if (this.loginHandler.stub.beldelinProxy.getMetaData().getInt("Beldelin.serverId") > 0)
				PPSPlatform.enterGame(this.activity, "ppsmobile_s1");
		}
	}

	/**
	 * Opens the PPS slide bar. It is posted to the UI thread only after a successful Beldelin login.
	 */
	static final class SlideBarOpener implements Runnable
	{
		private final Activity activity;

		SlideBarOpener(Activity activity)
		{
			this.activity = activity;
		}

		@Override
		public final void run()
		{
			// Called from run, so it executes on whichever thread posted it, here the UI thread.
			PPSPlatform.getInstance().initSlideBar(this.activity);
		}
	}

	static final class PpsOrderListener
	  implements Beldelin.GetOrderListener
	{
	  BeldelinProxyStubImpl4pps stub;
	  private final Activity activity;
	  private final Beldelin.PurchaseDialogListener purchaseDialogListener;
	  private final int price;

	  PpsOrderListener(BeldelinProxyStubImpl4pps stub, Activity activity, Beldelin.PurchaseDialogListener purchaseDialogListener, int price)
	  {
	    this.stub = stub;
	    this.activity = activity;
	    this.purchaseDialogListener = purchaseDialogListener;
	    this.price = price;
	  }

	  @Override
	  public final void onComplete(int code, String message, BeldelinDataEntity entity) {
	    BeldelinToastUtil.hideProgressDialog();
	    // A zero code means the order data holds JSON with an order_id field.
	    if (code == 0) {
	      String data = entity.getData();
	      try {
	        // getString throws JSONException when order_id is missing, so a missing id follows the
	        // same failure path as unparsable data.
	        final String orderID = BeldelinUtil.parseJson(data).getString("order_id");
	        // The static purchase must run on the UI thread, so the payment start is posted there
	        // rather than called directly.
	        this.activity.runOnUiThread(new PpsPaymentStarter(this, this.activity, this.price, orderID, this.purchaseDialogListener));
	      }
	      catch (JSONException e)
	      {
	        // Both the toast and the dialog listener report the same failure text with code -1.
	        BeldelinToastUtil.showMessage(this.activity, "生成订单失败，请稍后再试");
	        this.purchaseDialogListener.onComplete(-1, "生成订单失败，请稍后再试");
	      }
	    }
	    else {
	      // A non-zero order code is shown to the user and forwarded with its message unchanged.
	      BeldelinToastUtil.showMessage(this.activity, message);
	      this.purchaseDialogListener.onComplete(code, message);
	    }
	  }
	}

	static final class PpsPaymentStarter implements Runnable
	{
		private PpsOrderListener purchaseHandler;
		private final Activity activity;
		private final int price;
		private final String orderId;
		private final Beldelin.PurchaseDialogListener purchaseDialogListener;

		PpsPaymentStarter(PpsOrderListener purchaseHandler, Activity activity, int price, String orderId, Beldelin.PurchaseDialogListener purchaseDialogListener)
		{
			this.purchaseHandler = purchaseHandler;
			this.activity = activity;
			this.price = price;
			this.orderId = orderId;
			this.purchaseDialogListener = purchaseDialogListener;
		}

		@Override
		public final void run()
		{
			// Integer division turns cents into the amount PPS receives: 650 becomes 6, and any
			// remainder below 100 is dropped, so 99 becomes 0.
			BeldelinProxyStubImpl4pps.purchase(this.purchaseHandler.stub, this.activity, this.price / 100, this.orderId, this.purchaseDialogListener);
		}
	}

	static final class PpsPaymentListener extends PPSPlatformListener
	{
		private BeldelinProxyStubImpl4pps stub;
		private final Beldelin.PurchaseDialogListener purchaseDialogListener;
		private final String orderId;

		PpsPaymentListener(BeldelinProxyStubImpl4pps stub, Beldelin.PurchaseDialogListener purchaseDialogListener, String orderId)
		{
			this.stub = stub;
			this.purchaseDialogListener = purchaseDialogListener;
			this.orderId = orderId;
		}

		@Override
		public final void leavePlatform()
		{
			super.leavePlatform();
			// Leaving the platform during payment is reported as cancellation with code -2.
			this.purchaseDialogListener.onComplete(-2, "pps onPaymentCancel");
		}

		@Override
		public final void paymentResult(int result)
		{
			super.paymentResult(result);
			// Only result 2 counts as paid: the proxy's purchaseListener, if set, gets the order
			// id, then the dialog listener gets 0; every other value is reported as -1.
			if (result == 2) {
				if (this.stub.beldelinProxy.purchaseListener != null) {
					this.stub.beldelinProxy.purchaseListener.onComplete(0, this.orderId);
				}
				this.purchaseDialogListener.onComplete(0, "pps onPaymentCompleted");
			} else {
				this.purchaseDialogListener.onComplete(-1, "pps onPaymentFailure");
			}
		}
	}

	static final class ExitOnLogoutListener extends PPSPlatformListener
	{
		private final Beldelin.ExitCallback callback;

		ExitOnLogoutListener(Beldelin.ExitCallback callback)
		{
			this.callback = callback;
		}

		@Override
		public final void logout()
		{
			super.logout();
			// Runs after the PPS logout completes, which ends the exit flow started in exit.
			this.callback.onComplete();
		}
	}
}
