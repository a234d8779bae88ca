/*
 * Supplies the default behaviour of the proxy interface: each lifecycle hook only writes a debug
 * log, login and re-login hand off to Beldelin's app login, and purchase registers the charge info
 * with Beldelin before starting the app payment. Subclasses replace init, exit and smsPay. Here
 * init never invokes its callback, while exit reports straight away that no dialog was shown.
 */
package com.beldelin.platform.android.carrier;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinUtil;

/**
 * Default proxy: lifecycle hooks only log, and login and purchase go through Beldelin's own app
 * flow. Carrier subclasses override init, exit and smsPay.
 */
public class BeldelinSmsProxy implements BeldelinProxyStub {

	@Override
	public void init(Activity activity, Beldelin.initCallback callback) {
		BeldelinUtil.logd("BeldelinSmsProxy", "init");
	}
	/* (non-Javadoc)
	 * @see com.beldelin.platform.android.BeldelinProxyStub#exit(android.app.Activity, com.beldelin.platform.android.Beldelin.ExitCallback)
	 */
	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("BeldelinSmsProxy", "exit");
		// The caller waiting on exit is released at once through onNodialog, because this default
		// shows no confirmation UI.
		callback.onNodialog();
	}
	/* (non-Javadoc)
	 * @see com.beldelin.platform.android.BeldelinProxyStub#doLogin(android.app.Activity, com.beldelin.platform.android.Beldelin.LoginListener)
	 */
	@Override
	public void doLogin(Activity activity, Beldelin.LoginListener loginListener) {
		Beldelin.appLogin(activity,loginListener);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("BeldelinSmsProxy", "onActivityResult:"+requestCode+":resultCode:"+resultCode+":data:"+data);
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("BeldelinSmsProxy", "ApplicationOnCreate");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("BeldelinSmsProxy", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("BeldelinSmsProxy", "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("BeldelinSmsProxy", "onResume");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("BeldelinSmsProxy", "onStop");
	}

	@Override
	public void purchase(Activity activity,String sngId, int payMode,int pricePoint, String chargeinfo,
			Beldelin.PurchaseDialogListener purchaseDialogListener) {
		BeldelinUtil.logd("BeldelinSmsProxy","activity:"+activity.toString()+"purchase:"+sngId+","+payMode+","+pricePoint+","+chargeinfo);
		// The charge info and dialog listener go to Beldelin before appPay starts the payment.
		// pricePoint is only logged and is not passed on.
		Beldelin.prepareSingleChannelPurchase(activity,chargeinfo,purchaseDialogListener);
		Beldelin.appPay(activity, sngId, payMode);
	}
	
	/**
	 * Not an interface override here. The default only logs the item, so the purchaseListener
	 * handed in is never called.
	 */
	public void smsPay(Activity activity,String itemName,String itemCode,int price, Beldelin.PurchaseListener purchaseListener) {
		BeldelinUtil.logd("BeldelinSmsProxy","smsPay:"+itemName+":itemCode:"+itemCode+":price:"+price);
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("BeldelinSmsProxy", "onDestroy");
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener loginListener) {
		// Logout runs before appLogin, so re-login starts from a logged-out state rather than
		// reusing the current session.
		Beldelin.logout(activity);
		Beldelin.appLogin(activity,loginListener);
	}
}
