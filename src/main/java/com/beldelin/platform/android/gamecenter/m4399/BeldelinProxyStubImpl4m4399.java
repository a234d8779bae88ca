/*
 * Bridges the Beldelin platform's stub interface to the 4399 OperateCenter SDK. init builds the
 * SDK configuration from platform metadata and a stored preference; login, account switching,
 * purchase and exit then each call into OperateCenter and relay its callback results to the
 * Beldelin listeners. A successful login becomes a JSON credential handed to
 * Beldelin.thirdPartyLogin. A purchase first fetches an order from Beldelin, then opens the 4399
 * recharge screen. The logout and purchase listeners held by BeldelinProxy are notified from
 * several callbacks, and the lifecycle hooks only log, except onDestroy, which destroys the SDK
 * instance.
 */
package com.beldelin.platform.android.gamecenter.m4399;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts the Beldelin stub calls to the 4399 OperateCenter SDK. init must run first, because it sets
 * beldelinProxy, operateCenter and preferences, which every other method uses.
 */
public class BeldelinProxyStubImpl4m4399 implements BeldelinProxyStub {

	private OperateCenterConfig config;
	BeldelinProxy beldelinProxy;

	private SharedPreferences preferences;
	OperateCenter operateCenter;
	@Override
	public void init(final Activity activity, final Beldelin.initCallback initCallback) {
		beldelinProxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4m4399", "init");
		operateCenter = OperateCenter.getInstance();
		// This private "sdk_sp" store is read here only for the saved "pop_style" value.
		preferences = activity.getSharedPreferences("sdk_sp", Activity.MODE_PRIVATE);
		int mOrientation = beldelinProxy.getMetaData().getInt("Screen_Orientation");
		OperateCenterConfig.Builder builder = new OperateCenterConfig.Builder(activity)
				.setDebugEnabled(beldelinProxy.getMetaData().getBoolean("Beldelin.debugMode"))
				.setOrientation(mOrientation);
		OperateCenterConfig.PopLogoStyle style;
		// Maps the stored pop_style 0 to 3 onto the four logo styles, so a stored 2 gives
		// POPLOGOSTYLE_THREE; any other number, and a missing key (read as 0), gives style one.
		switch (preferences.getInt("pop_style", 0)) {
			case 0:
				style = OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE;
				break;
			case 1:
				style = OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_TWO;
				break;
			case 2:
				style = OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_THREE;
				break;
			case 3:
				style = OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_FOUR;
				break;

			default:
				style = OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE;
				break;
		}
		// The gamekey metadata is fetched with get and converted by String.valueOf, so it becomes
		// text whatever type it is stored as.
		config = builder.setPopLogoStyle(style).setSupportExcess(false).setGameKey(String.valueOf(beldelinProxy.getMetaData().get("gamekey"))).build();
		operateCenter.setConfig(config);
		operateCenter.init(activity, new OperateCenter.OnInitGloabListener() {


			@Override
			public void onInitFinished(boolean success, User user) {
				// Reports code 0 and "finish" whatever the success flag is, and the User passed in
				// is not used.
				initCallback.onComplete(0,"finish");
			}

			@Override
			public void onSwitchUserAccountFinished(User newUser) {

			}

			@Override
			public void onUserAccountLogout(boolean userInitiative, int exitCode) {
				// A logout coming from the SDK side is forwarded only when the platform has
				// registered a logout listener.
				if (beldelinProxy.logoutListener!=null) {
					beldelinProxy.logoutListener.onLogout("Logout");
				}
			}
		});

	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4m4399", "onResume");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4m4399", "onPause");
	}

	@Override
	public void doLogin(final Activity activity, final Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4m4399", "login");
		operateCenter.login(activity, new OperateCenter.OnLoginFinishedListener() {

					@Override
					public void onLoginFinished(boolean success, int resultCode, User user) {
						if (success) {
							// Each entry is written as key":"value, without outer quotes. That is
							// the form handed to BeldelinUtil.listToJson.
							List<String> list = new ArrayList<String>();
							// The credential carries the gamekey metadata (read as an int) as
							// appid, the SDK user's uid, and the user's state as token.
							list.add("appid\":\"" + beldelinProxy.getMetaData().getInt("gamekey"));
							list.add("uid\":\"" + user.getUid());
							list.add("token\":\"" +user.getState());
							String json = BeldelinUtil.listToJson(list);

							// The dialog stays up until thirdPartyLogin's callback hides it just
							// before the result goes to the caller.
							BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
							Beldelin.thirdPartyLogin(activity,json,"4399",Beldelin.DEBUG_MODE,new Beldelin.RegistListener() {

								@Override
								public void onComplete(int code, String msg, BeldelinEntity entity) {
									BeldelinToastUtil.hideProgressDialog();
									loginListener.onComplete(code, msg, entity);
								}
							});
						}else{
								// A failed SDK login is reported as -100 with the SDK's own text
								// for its result code.
								loginListener.onComplete(-100, OperateCenter.getResultMsg(resultCode), null);
							}

						}


				});
	}

	@Override
	public void reLogin(final Activity activity, final Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4m4399", "reLogin");
		// On a successful switch the platform is first told of a forced re-login, then doLogin
		// runs the full SDK and Beldelin login again for the caller's listener.
		operateCenter.switchAccount(activity, new OperateCenter.OnLoginFinishedListener() {
			@Override
			public void onLoginFinished(boolean success, int resultCode, User user) {
				if (success) {
					if (beldelinProxy.logoutListener!=null) {
						beldelinProxy.logoutListener.onLogout("onForceReLogin");
					}
					doLogin(activity, loginListener);
				}else{
					// On failure, only result code 18 is reported to the logout listener, as
					// "close login"; any other failure is not reported.
					if( resultCode==18 && beldelinProxy.logoutListener!=null){
						beldelinProxy.logoutListener.onLogout("close login");
					}
				}
			}
		});
	}


	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4m4399", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode
				+ ",data=" + data);
	}


	@Override
	public void purchase(final Activity activity, final String itemName, final int price, final int appRate,final String productId,
			final Beldelin.PurchaseDialogListener listener) {

		BeldelinUtil.logd("KunlunProxyStubImpl4m4399", "purchase:" + itemName + "," + price + "," + appRate+","+productId);
		// The caller's listener is registered with the platform before the order is requested, and
		// the same listener receives the results below.
		Beldelin.prepareSingleChannelPurchase(activity, productId, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");

		Beldelin.getOrder("4399", new Beldelin.GetOrderListener() {

			@Override
			public void onComplete(int code, String msg,final BeldelinDataEntity entity) {
				BeldelinToastUtil.hideProgressDialog();
				// Code 0 means the order was created; its data is JSON whose order_id field names
				// the order.
				if (code == 0) {
					String orderid = entity.getData();
					try {
						final String orderId = BeldelinUtil.parseJson(orderid).getString("order_id");
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {

								// price is an int, so price/100 drops the remainder: 650 gives 6,
								// and anything under 100 gives 0. The order mark is the order id
								// plus "p" plus PRODUCT_ID, so order "A1" with product 7 gives
								// "A1p7", the same string later sent to purchaseListener.
								operateCenter.recharge(activity,
										(int) (price/100),
										orderId + "p" + Beldelin.PRODUCT_ID,
										itemName,
										new OperateCenter.OnRechargeFinishedListener() {

											@Override
											public void onRechargeFinished(final boolean success,final  int resultCode,final String message) {
												BeldelinUtil.logd("KunlunProxyStubImpl4m4399","resultCode:"+resultCode+",success:"+success+",msg:"+message);
												// A failed recharge reaches only the caller's
												// listener, with -1 and the SDK message;
												// purchaseListener is not told.
												if (!success) {
													listener.onComplete(-1, message);
													return;
												}
												if(beldelinProxy.purchaseListener!=null){
													beldelinProxy.purchaseListener.onComplete(0,orderId+"p" + Beldelin.PRODUCT_ID);
												}
												listener.onComplete(0, "m4399 onPaymentCompleted");
											}

										});
								}
								});

					} catch (JSONException e) {
						// Raised when the order data cannot be parsed or has no order_id; the user
						// sees a toast and the listener gets -1.
						BeldelinToastUtil.showMessage(
								activity,
								"生成订单失败，请稍后再试");
						listener.onComplete(
								-1, "生成订单失败，请稍后再试");
					}
				} else {
					// A failed order request passes the server's own code and message through
					// unchanged.
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(code, msg);
				}

			}
		});

	}

	@Override
	public void exit(final Activity activity, final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4m4399", "exit");

		operateCenter.shouldQuitGame(activity,new OperateCenter.OnQuitGameListener() {
			@Override
			public void onQuitGame(boolean isQuitGame) {
				// The callback runs only when the player confirms quitting; declining leaves the
				// game running with no callback.
				if (isQuitGame) {
					callback.onComplete();
				}
			}
		});

	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4m4399", "onRestart");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4m4399", "onStop");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4m4399", "onDestroy");
		// onDestroy is the only lifecycle hook that acts on the SDK; the others just log.
		operateCenter.destroy();
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4m4399", "onCreate");
	}



}
