/*
 * Adapts the Beldelin proxy-stub calls to the SuperPlatform SDK. init must run first: it stores
 * the proxy and activity that later calls read, and configures the SDK from the proxy's metadata.
 * Login has two stages. SDK login yields a SuperLogin kept in a field, then doThirdPartyLogin
 * sends its openid and token to Beldelin's server and clears the field. purchase first gets an
 * order from Beldelin, then starts SDK payment on the UI thread with the order id in the custom
 * info. Lifecycle, role reporting and exit are passed straight to the SDK.
 */
package com.beldelin.platform.android.gamecenter.ewan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import cn.mibetia.supersdk.open.CollectInfo;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperCollectRoleData;
import cn.mibetia.supersdk.open.SuperInitListener;
import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.open.SuperLoginListener;
import cn.mibetia.supersdk.open.SuperLogoutListener;
import cn.mibetia.supersdk.open.SuperPayListener;
import cn.mibetia.supersdk.open.SuperPlatform;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the Beldelin platform calls to the ewan SuperPlatform SDK: init, login, payment, role
 * reporting, lifecycle and exit.
 */
public class BeldelinProxyStubImpl4ewan implements BeldelinProxyStub {
	/**
	 * Set only in init, so every later call, including the SDK callbacks that read its listeners
	 * and metadata, needs init to have run first.
	 */
	BeldelinProxy beldelinProxy;
	/**
	 * Activity passed to init, not to doLogin; doThirdPartyLogin uses it for the progress dialog
	 * and the server login call.
	 */
	private Activity mActivity;
	
	/**
	 * Listener from the latest doLogin call; doThirdPartyLogin reports the server result here, so
	 * a later doLogin replaces where results go.
	 */
	private Beldelin.LoginListener mLoginListener;
	
	/**
	 * Non-null between a successful SDK login or account switch and the end of the server check
	 * that follows; doThirdPartyLogin resets it to null whatever the result.
	 */
	private SuperLogin superLogin;
	
	/**
	 * 接入初始化接口
	 */
	@Override
	public void init(final Activity activity,final Beldelin.initCallback initCallback) {
		beldelinProxy = BeldelinProxy.getInstance();
		mActivity = activity;
		BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "init");

		// The SDK's onCreate is called here, before init, because onCreate(Application) below
		// makes no SDK call.
		SuperPlatform.getInstance().onCreate(mActivity); // 调用onCreate方法以备内部使用
		String appId=String.valueOf(beldelinProxy.getMetaData().get("Beldelin.ewan.appId"));
		String signkey=String.valueOf(beldelinProxy.getMetaData().get("Beldelin.ewan.signkey"));
		int debugModel=beldelinProxy.getMetaData().getInt("Beldelin.ewan.debugModel");
		String packetId=String.valueOf(beldelinProxy.getMetaData().get("Beldelin.ewan.packetid"));
		InitInfo initInfo = new InitInfo();
		initInfo.setAppId(appId); // 设置应用id
		initInfo.setSignKey(signkey); // 设置签名秘钥
		initInfo.setPacketid(packetId); // 设置包id
		initInfo.setDebugMode(debugModel); // 设置调试模式
		// Init success maps to code 0, and failure to -1 with the SDK message appended to the
		// text.
		SuperPlatform.getInstance().init(mActivity, initInfo,
				new SuperInitListener() {
					@Override
					public void onSuccess() {
						initCallback.onComplete(0, "init finish");
					}

					@Override
					public void onFail(String msg) {
						initCallback.onComplete(-1, "初始化失败：" + msg);
					}
				});
	}
	
	
	/**
	 * 登陆接入接口
	 * @param loginListener 登陆回调接口
	 */
    @Override
    public void doLogin(final Activity activity,final Beldelin.LoginListener loginListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "login");
        mLoginListener = loginListener;
        // When an SDK login is already held, for example after onSwitchAccountSuccess, the SDK
        // login UI is skipped and the held login goes straight to server verification.
        if (superLogin != null) {
            doThirdPartyLogin();
        }else{
        	/**
            * 登录/切换账号
            */
			SuperPlatform.getInstance().login(activity, new SuperLoginListener() {
				@Override
				public void onLoginSuccess(SuperLogin login) {
					superLogin = login;
					doThirdPartyLogin();
				}

				@Override
				public void onLoginFail(String message) {
					loginListener.onComplete(-101, "登录失败", null);
				}

				@Override
				public void onLoginCancel() {
					loginListener.onComplete(-1, "取消登陆", null);
				}

				@Override
				public void onNoticeGameToSwitchAccount() {
					// The SDK asks the game to switch account, so the game is told to log out, but
					// only if a logout listener is registered.
					if (beldelinProxy.logoutListener != null)
						beldelinProxy.logoutListener.onLogout("logout");
				}

				@Override
				public void onSwitchAccountSuccess(SuperLogin login) {
					// The new login is kept so that the next doLogin skips the SDK UI and only
					// verifies it with the server.
					superLogin = login;
					if (beldelinProxy.logoutListener != null)
						beldelinProxy.logoutListener.onLogout("logout");
				}
			});
            
        }
    }
    
    private void doThirdPartyLogin(){
    	
    	String checkToken = "";
    	
    	// Each entry holds a key and value joined by the quote-colon-quote sequence and is given
    	// to listToJson as is; appId 123 gives the entry appid":"123.
    	List<String> advances = new ArrayList<String>();
        advances.add("appid\":\"" + beldelinProxy.getMetaData().get("Beldelin.ewan.appId"));
        // The debugModel entry is added only when the key is present and its value is 0.
        if(beldelinProxy.getMetaData().containsKey("Beldelin.ewan.debugModel") && beldelinProxy.getMetaData().getInt("Beldelin.ewan.debugModel") == 0){
        	advances.add("debugModel\":\"true");
        }
        advances.add("uid\":\"" + superLogin.getOpenid());
        advances.add("token\":\"" + superLogin.getToken());
        
        checkToken = BeldelinUtil.listToJson(advances);
        
        BeldelinToastUtil.showProgressDialog(mActivity, "", "加载中……");
        Beldelin.thirdPartyLogin(mActivity, checkToken, "ewan", Beldelin.DEBUG_MODE,
                new Beldelin.RegistListener() {
                    @Override
                    public void onComplete(int code, String msg, BeldelinEntity entity) {
                        BeldelinToastUtil.hideProgressDialog();
                        // Cleared on success and on failure alike, so after any server result the
                        // next doLogin opens the SDK login again.
                        superLogin = null;
                        if (mLoginListener != null) {
                            mLoginListener.onComplete(code, msg, entity);
                        }
                    }
                });
    }
    
	
	/**
	 * 支付接口
	 */
	@Override
	public void purchase(final Activity activity, final String productName, final int price,
			final int ratio, String roleid, final Beldelin.PurchaseDialogListener seq) {
		BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "purchase:" + productName + "," + price + "," + ratio + "," + roleid);
		
		// Called before the order request so that the role and dialog listener are set up for this
		// purchase.
		Beldelin.prepareSingleChannelPurchase(activity, roleid, seq);
		
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		
		Beldelin.getOrder("ewan", new Beldelin.GetOrderListener() {
			
			@Override
			public void onComplete(int code, String msg, BeldelinDataEntity entity) {
				BeldelinToastUtil.hideProgressDialog();
				if(code == 0){
					String orderInfo = entity.getData();
					try {
						JSONObject json = BeldelinUtil.parseJson(orderInfo);
						// If order_id is "A1" and PRODUCT_ID is "p9", customInfo is "A1___p9". A
						// missing order_id throws a JSONException, which leads to the toast and
						// code -1 below.
						final String customInfo = json.getString("order_id") + "___" + Beldelin.PRODUCT_ID;
						
						// The SDK payment UI is started on the activity's UI thread from inside
						// the order callback.
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								
								// Integer division truncates: 650 gives 6 and 99 gives 0.
								int orderPrice = price/100;
								// Beldelin.SERVER_ID must hold a decimal integer. It is parsed
								// here and turned back into a string for PayInfo.
								int serverId = Integer.parseInt(Beldelin.SERVER_ID);
								int itemCount = 1;
								// Item count defaults to 1 unless the metadata sets
								// Beldelin.ewan.itemCount.
								if(BeldelinProxyStubImpl4ewan.this.beldelinProxy.getMetaData().containsKey("Beldelin.ewan.itemCount")){
									itemCount = BeldelinProxyStubImpl4ewan.this.beldelinProxy.getMetaData().getInt("Beldelin.ewan.itemCount");
								}
								PayInfo payInfo = new PayInfo();
								payInfo.setPrice(orderPrice);
								payInfo.setServerId(serverId + "");
								payInfo.setProductName(productName);
								payInfo.setProductNumber(itemCount);
								payInfo.setCutsomInfo(customInfo);
								SuperPlatform.getInstance().pay(activity, payInfo, new SuperPayListener() {
									
									// Payment results map to codes as follows: fail gives -1,
									// complete gives 0, cancel gives -101.
									@Override
									public void onFail(String message) {
										seq.onComplete(-1, "支付失败:" + message);
									}
									
									@Override
									public void onComplete() {
										// On success the proxy-wide purchase listener, if set,
										// also gets the customInfo that carries the order id,
										// before seq is told.
										if(BeldelinProxyStubImpl4ewan.this.beldelinProxy.purchaseListener != null){
											BeldelinProxyStubImpl4ewan.this.beldelinProxy.purchaseListener.onComplete(0, customInfo);
										}
										seq.onComplete(0, "完成充值");
									}
									
									@Override
									public void onCancel() {
										seq.onComplete(-101, "取消充值");
									}

								});
							}
						});
						
						
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						seq.onComplete(-1, "生成订单失败，请稍后再试");
					}
				}else{
					// A non-zero order code is shown and passed on unchanged with the server's
					// message.
					BeldelinToastUtil.showMessage(activity, msg);
					seq.onComplete(code, msg);
				}
				
			}
		});
		
	}
	
	
	/**
	 * 用户提交所选区服角色信息接口	
	 */
	public void submitRoleInfo(Activity activity, Bundle args) {
		try {
			// Every field defaults to an empty string, and each present value is turned to text
			// with toString.
			String roleState = "";
			String roleId = "";
			String roleName = "";
			String roleLevel = "";
			String serverId = "";
			String serverName = "";
			String extensionField = "";
			if (args.containsKey("roleState")) {
				roleState = (String) args.get("roleState").toString();
			}

			if (args.containsKey("roleId")) {
				roleId = (String) args.get("roleId").toString();
			}

			if (args.containsKey("roleName")) {
				roleName = (String) args.get("roleName").toString();
			}
			if (args.containsKey("roleLevel")) {
				roleLevel = (String) args.get("roleLevel").toString();
			}
			if (args.containsKey("serverId")) {
				serverId = (String) args.get("serverId").toString();
			}
			if (args.containsKey("serverName")) {
				serverName = (String) args.get("serverName").toString();
			}
			if (args.containsKey("extensionField")) {
				extensionField = (String) args.get("extensionField").toString();
			}
			int dateTpye = 0;
			// A roleState of "1" reports a role login, "2" reports role creation, and any other
			// number keeps type 0. A missing roleState or roleLevel stays empty, and parseInt("")
			// then throws.
			if (Integer.parseInt(roleState) == 1) {
				dateTpye = SuperCollectRoleData.getCollectRoleDataType(SuperCollectRoleData.loginRole);
			}
			if (Integer.parseInt(roleState) == 2) {
				dateTpye = SuperCollectRoleData.getCollectRoleDataType(SuperCollectRoleData.createRole);
			}
			
			// 角色信息
			CollectInfo collectInfo = new CollectInfo(dateTpye, serverId, serverName, roleId, roleName, Integer.parseInt(roleLevel), extensionField);
			/**
			 * 上报角色信息
			 */
			SuperPlatform.getInstance().collectData(activity, collectInfo);
		} catch (Exception e) {
			// Any failure, including a number parse error, is only printed, and no role data is
			// sent to the SDK.
			e.printStackTrace();
		}
	}


	
	
	/*************************    生命周期相关接口 ***************************************/
	@Override
	public void onRestart(Activity activity) {
		// Each lifecycle method logs, then forwards the activity to the SDK method of the same
		// name.
		BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "onRestart");
		SuperPlatform.getInstance().onRestart(activity);
	}
	
	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "onPause");
		SuperPlatform.getInstance().onPause(activity);
	}
	
	
	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "onResume");
		SuperPlatform.getInstance().onResume(activity);
	}
	
	
	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "onStop");
		SuperPlatform.getInstance().onStop(activity);
	}
	
	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "onDestroy");
		SuperPlatform.getInstance().onDestroy(activity);
	}
	

	@Override
	public void onActivityResult(Activity activity, int request, int result,
			Intent data) {
		// Results are only logged and are not passed to the SDK.
		BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "onActivityResult: requestCode=" + request + ",resultCode=" + result
						+ ",data=" + data);

	}
	
	
	@Override
	public void onCreate(Application app) {
		// Only logs; the SDK's own onCreate is called from init with the activity.
		BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "onCreate");

	}
	

    @Override
    public void reLogin(final Activity activity,
            final Beldelin.LoginListener loginListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "relogin");
        // The switch is started only when the SDK reports that it supports it. loginListener is
        // not called here; any outcome arrives through SDK callbacks.
        if(SuperPlatform.getInstance().isHasSwitchAccount()){
			SuperPlatform.getInstance().switchAccount(activity);
		}
    }

	
	/**
	 * 登出接入接口
	 * @param beldelinExitCallback 退出游戏回调接口
	 */
	@Override
	public void exit(final Activity activity, final Beldelin.ExitCallback beldelinExitCallback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4ewan", "exit");
		/*
         * 注销或者退出
         */
        SuperPlatform.getInstance().logout(activity, new SuperLogoutListener() {
			@Override
			public void onGamePopExitDialog() {
				beldelinExitCallback.onNodialog();
			}
			
			@Override
			public void onGameExit() {
				// 退出
				SuperPlatform.getInstance().exit(activity);
				beldelinExitCallback.onComplete();
				
			}
		});
	}
	
}
