package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class Beldelin {
	static Bundle metaData = new Bundle(); 
	public static String SERVICE_LOCATION = "";
	private static String bindUrl = "";
	private static String changePasswordUrl = "";
	public static String PRODUCT_ID = "";
	public static String SERVER_ID = "";
	public static String AC_ID = "";
	public static String PLATFORM_DOMAIN = "";
	private static String klsso = "";
	private static String entranceUrl = "";
	static String extraParams = "";
	public static BeldelinEntity BELDELIN_USER_ENTITY = new BeldelinEntity();
	private static String openUdid = "";
	public static String PAY_PARTENERS_ORDER_ID = "";
	public static LoginListener BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER = null;
	public static RequestListener FACEBOOK_GET_APP_FRIENDS_LISTENER = null;
	static BeldelinDBManager dbManager = null;
	public static boolean DEBUG_MODE = false;
	private static int screenHeight = 0;
	private static int screenWidth = 0;
	public static String NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";
	static boolean initialized = false;
	
	public interface LoginListener
	{
		public void onComplete(int retCode, String retMsg, BeldelinEntity userInfo);
	}
	
	public interface RegistListener
	{
		public void onComplete(int retCode, String retMsg, BeldelinEntity userInfo);
	}

	public interface DownloadListener {
		public void onChangeStat(int stat, String statMsg);
	}
	
	public interface BindListener
	{
		public void onComplete(int retCode, String retMsg, BeldelinEntity userInfo);
	}
	
	public interface ChangePwdListener
	{
		public void onComplete(int retCode, String retMsg, BeldelinEntity userInfo);
	}
	
	public interface RequestListener {
		public void onComplete(String response);	
		public void onFileNotFoundException(FileNotFoundException error);
		public void onMalformedURLException(MalformedURLException error);
		public void onIOException(IOException error); 
	}

	static boolean isTenpayAvailable() {
		try {
			Class.forName("com.tenpay.paybyqq.Tenpay");
			Class.forName("com.beldelin.platform.android.paybyqq.PayByQQIAP");
			return true;
		} catch (Exception e){
		}
		return false;
	}
	
	static boolean isWeixinConfigured() {
		return metaData.containsKey("Beldelin.weixin_appid");
	}
	
	static boolean hasGooglePlayActivity(Context context) {
		String version = BeldelinUtil.getMetadata(context, "com.google.android.gms.version");
		if (version != null) {
			try {
				Class<?> gpActivity = Class.forName("com.beldelin.platform.android.google.GoogleActivity");
				Intent intent = new Intent(context, gpActivity);
				return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
			} catch (ClassNotFoundException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", e.getMessage());
				return false;
			}
		}
		return false;
	}
	
	static boolean hasNaverLoginActivity(Context context) {
		String naverClientId = BeldelinUtil.getMetadata(context, "naver.client_id");
		if (naverClientId != null) {
			try {
				Class<?> naverActivity = Class.forName("com.nhn.android.naverlogin.ui.OAuthLoginActivity");
				Intent intent = new Intent(context, naverActivity);
				return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
			} catch (ClassNotFoundException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", e.getMessage());
				return false;
			}
		}
		return false;
	}
	
	static boolean hasVmgProxy(Context context) {
		String vmgClientId = BeldelinUtil.getMetadata(context, "Beldelin.vmg.clientId");
		if (vmgClientId != null) {
			try {
				if (Class.forName("com.beldelin.platform.android.gamecenter.vmg.BeldelinProxyStubImpl4vmg") != null) {
					return true;
				}
			} catch (ClassNotFoundException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", e.getMessage());
				return false;
			}		
		}
		return false;	
	}
	
	private static String buildUserInfoJson(){
		String str = "";
		if(BELDELIN_USER_ENTITY == null){
			return str;
		}
		List<String> infos = new ArrayList<String>();
		infos.add("uid\":\"" + getUserId());
		infos.add("uname\":\"" + getUname());
		infos.add("pid\":\"" + PRODUCT_ID);
		infos.add("rid\":\"" + SERVER_ID);
		infos.add("ac_id\":\"" + AC_ID); 
		infos.add("platform_domain\":\"" + PLATFORM_DOMAIN); 
		infos.add("pay_partners_order_id\":\"" + PAY_PARTENERS_ORDER_ID);
		str = BeldelinUtil.listToJson(infos);
		return str;
	}
	
	public static void appLogin(Context context, final LoginListener loginListener){
		try {
			BeldelinLoginAppDialog dialog = new BeldelinLoginAppDialog(context, new LoginListener() {
				public void onComplete(int retCode, String retMsg, BeldelinEntity userInfo) {
					BELDELIN_USER_ENTITY = userInfo;
					saveUserInfo(BELDELIN_USER_ENTITY);
					loginListener.onComplete(retCode, retMsg, userInfo);
					if (retCode == 0 && !initialized){
						UserService.INSTANCE.init(context);
						BeldelinSdkTracker.beldelinRegistTracker(context, 
								userInfo.getIsNewUser() ? "reg" : "login",0);
						doUnFinishedPurchase(context);
					}
				}
			});
			dialog.show();
		} catch (Exception e) {
		}
	}
	
	public static void appPay(final Context context, final String itemName, final int price) {
		if (!isLogin()) {
			BeldelinToastUtil.showMessage(context, "请登录账号");
			purchaseClose("用户未登录");
		} else {
			BeldelinToastUtil.handler.post(new Runnable() {
				public void run() {
					try {
							BeldelinPaymentAppDialog dialog = new BeldelinPaymentAppDialog(
									context, itemName, price, BELDELIN_USER_ENTITY);
							dialog.show();
					} catch (Exception e) {
					}
				}
			});
			
		}
	}
	
	public static void doLogin(final Context context, final LoginListener loginListener){
		
		if (screenHeight == 0){
			screenHeight = context.getResources().getDisplayMetrics().heightPixels;
			screenWidth = context.getResources().getDisplayMetrics().widthPixels; 
		}
		if (!extraParams.contains("width")){
			extraParams += "&width=" + screenWidth + "&height=" + screenHeight;
		}
		
		String fbExtraStr = getFacebookIntent(context) == null ? "" : "&fbapp=true";
		String utmpStr = BeldelinUtil.readData("kl_utmp_"+SERVICE_LOCATION);
		if (utmpStr!=null && !"".equals(utmpStr))
			utmpStr = "&kl_utmp=" + utmpStr;
		String googleExtraStr = hasGooglePlayActivity(context) ? "&googleplus=true" : "";
		try {
			BeldeLinLoginDialog dialog = new BeldeLinLoginDialog(context, extraParams
					+ "&v=5.1.48" + fbExtraStr + googleExtraStr  
					+ utmpStr);
			dialog.showLogin(new LoginListener() {
				public void onComplete(int retCode, String retMsg, BeldelinEntity userInfo) {
					BELDELIN_USER_ENTITY = userInfo;
					saveUserInfo(BELDELIN_USER_ENTITY);
					loginListener.onComplete(retCode, retMsg, userInfo);
					if (retCode == 0 && !initialized){
						UserService.INSTANCE.init(context);
						BeldelinSdkTracker.beldelinRegistTracker(context, "login",0);
						doUnFinishedPurchase(context);
					}
				}
			});
		} catch (Exception e) {
		}
		
	}

	public static void doUnFinishedPurchase(Context context) {

		if (dbManager == null){
			dbManager = new BeldelinDBManager(context);
		}
		BeldelinTimer.reStart();

	}
	
	// Stores an order to be checked later for the current user
	static void saveCheckOrder(String orderInfo) {
		if (dbManager != null && BELDELIN_USER_ENTITY != null) {
			BeldelinOrderListEntity entity = new BeldelinOrderListEntity();
			entity.setUserId(getUserId());
			entity.setUserName(getUname());
			entity.setUniqueId(BeldelinUtil.md5(orderInfo));
			entity.setOrderChannel("checkorder");
			entity.setOrderDate(String.valueOf(System.currentTimeMillis()));
			entity.setOrderInfo1(orderInfo);
			entity.setOrderInfo5(SERVER_ID);
			dbManager.insert(entity);
		}
	}
	
	static void showConfigNotice(Context context) {
		if (!metaData.getBoolean("Beldelin.notShowConfigNotice")) {
			if (DEBUG_MODE) {
				BeldelinToastUtil.showMessage(context, "您正在使用DEBUG模式");
			}
			List<ResolveInfo> activities = context.getPackageManager()
					.queryIntentActivities(new Intent(context, BeldelinActivity.class), PackageManager.MATCH_DEFAULT_ONLY);
			if (activities != null && activities.size() <= 0 && !"cn-supercell".equals(SERVICE_LOCATION)) {
				BeldelinToastUtil.showMessage(context,
						"请在AndroidManifest.xml中添加配置\n<activity android:name=\"com.beldelin.platform.android.BeldelinActivity\"\nandroid:configChanges=\"orientation|screenSize|locale|layoutDirection\"\nandroid:theme=\"@style/android:Theme.Translucent.NoTitleBar.Fullscreen\"/>");
			}
		}
	}
	
	public static void autoRegist(final Context context, final RegistListener loginListener){
		if (openUdid == null || openUdid.equals("")){
			openUdid = getOpenUDID(context);
		} 
		if(openUdid == null || openUdid.equals("")){
			loginListener.onComplete(-110, NOTICE_LANAGE_5, null);
			return;
		}
		final String userName = openUdid + "@mobile";
        final String password = openUdid.substring(0, 10);
		login(context, userName, password, new LoginListener() {
			public void onComplete(int retCode, String retMsg,
					BeldelinEntity userInfo) {
				if (retCode == 4) {
					regist(context, userName,
							password, loginListener);
				} else {
					loginListener.onComplete(retCode, retMsg, userInfo);
				}
			}
		});
	}
	
	public static void autoRegist(Context context, RegistListener loginListener, String udid){
		openUdid = udid;
		autoRegist(context, loginListener);
	}
	
	public static void autoPlay(final Context context, String role_id, final LoginListener loginListener){
		if(context == null|| role_id == null || role_id.equals("")){
			loginListener.onComplete(-100, "Error params.", null);
			return;
		}
		String androidId = BeldelinUtil.getAutoId(context);
		if(androidId == null||androidId.equals("")){
			loginListener.onComplete(-110, NOTICE_LANAGE_5, null);
			return;
		}
		
		final String userName = androidId+"_"+role_id+"@auto";
        final String password = androidId.substring(0, 10);
        
        Beldelin.login(context, userName, password, new LoginListener() {
			
			@Override
			public void onComplete(int retCode, String retMsg, BeldelinEntity userInfo) {
				if (retCode == 4) {
					regist(context, userName,
							password, new RegistListener() {
								
								@Override
								public void onComplete(int retCode, String retMsg,
										BeldelinEntity userInfo) {
									loginListener.onComplete(retCode, retMsg, userInfo);
								}
							});
				} else {
					loginListener.onComplete(retCode, retMsg, userInfo);
				}
			}
		});
		
	}
	
	public static void alipayGateway(Context context, String signType, String gatewayUrl) {
		try {
			Class<?> payTaskClass = Class.forName("com.alipay.sdk.app.PayTask");
			if (payTaskClass != null) {
				Class<?> alipayIAP = Class.forName("com.beldelin.platform.android.alipay.AlipayIAP");
				Method purchase = alipayIAP.getDeclaredMethod("gateway", Activity.class, String.class, String.class);
				purchase.invoke(alipayIAP.newInstance(), context, signType, gatewayUrl );
			}
		} catch (Exception e) {
			Log.e("com.beldelin.platform.android.Beldelin", "alipayPurchase", e);
		}
	}
	
	public static void alipayPurchase(Context context, String signType, String orderInfo) {
		try {
			Class<?> payTaskClass = Class.forName("com.alipay.sdk.app.PayTask");
			if (payTaskClass != null) {
				Class<?> alipayIAP = Class.forName("com.beldelin.platform.android.alipay.AlipayIAP");
				Method purchase = alipayIAP.getDeclaredMethod("purchase", Activity.class, String.class, String.class);
				purchase.invoke(alipayIAP.newInstance(), context , signType, orderInfo);
			}
		} catch (Exception e) {
			Log.e("com.beldelin.platform.android.Beldelin", "alipayPurchase", e);
		}  
	}
	
	public static void amazonPurchase(final Context context, final String productId) {
		int age = 0;
		if("jp".equals(SERVICE_LOCATION) || "jp2".equals(SERVICE_LOCATION)){
			age = getUserAge(context);
			if(age <= 0){
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() { 
					jpUserSelectAge(context,productId,1); 
					}
				});
				return;
			}
		}
		try {
			Class<?> amazonIAP = Class.forName("com.beldelin.platform.android.amazon.AmazonIAP");
			Method purchase = amazonIAP.getDeclaredMethod("purchase", Context.class, String.class,int.class);
			purchase.invoke(amazonIAP, context, productId,age);
		} catch (Exception e) {
			Log.e("com.beldelin.platform.android.Beldelin", "amazonPurchase:" + e.getMessage()+":", e);
		}
	} 
	
    public static void asyncRequest(final String url, final Bundle params, final String method, final RequestListener listener) {
    				
    	if (url.equals("")) {
    		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":Async Request Error:Beldelin Class not init."); 
        	return;
        }
        
        new Thread() {
            @Override 
            public void run() {
            	try {
            		String resp = BeldelinUtil.openUrl(url, method, params, "");
                    listener.onComplete(resp); 
                } catch (FileNotFoundException e) {
                	BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":onFileNotFoundException:" + e.getMessage() );
                	listener.onFileNotFoundException(e);
                } catch (MalformedURLException e) {
                	BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":MalformedURLException:" + e.getMessage() );
                	listener.onMalformedURLException(e);
                } catch (IOException e) {
                	BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":IOException:" + e.getMessage() );
                	listener.onIOException(e);
                }
            }
        }.start();
    }
	
	public static void bind(final Context context, final String newUserName, final String newPassword, final BindListener bindListener){
		if (openUdid == null || openUdid.equals("")){
			openUdid = getOpenUDID(context);
		} 
		final String userName = openUdid + "@mobile";
        final String password = openUdid.substring(0, 10);
		
		Bundle params = new Bundle();
        params.putString("user_name", userName);
        params.putString("new_user_name", newUserName);
        params.putString("password", BeldelinUtil.md5(password));
        params.putString("new_password", BeldelinUtil.md5(newPassword));
        
        asyncRequest(bindUrl, params, "POST", new RequestListener() {
			
			@Override
			public void onComplete(String response) {
				BeldelinEntity userInfo = new BeldelinEntity(response);
				BELDELIN_USER_ENTITY = userInfo;
				int retCode = userInfo.getRetCode();
				String retMsg = userInfo.getRetMsg();
				bindListener.onComplete(retCode, retMsg, userInfo);
			}

			@Override
			public void onMalformedURLException(
					MalformedURLException error) {
				bindListener.onComplete(-4, "Connect network failure. Please try again.", null);
			}
			
			@Override
			public void onIOException(IOException error) {
				bindListener.onComplete(-2, "Connect network failure. Please try again.", null);
			}
			
			@Override
			public void onFileNotFoundException(FileNotFoundException error) {
				bindListener.onComplete(-3, "Connect network failure. Please try again.", null);
			}
		});
	}
	
	public static void bind(final Context context, final String newUserName, final String newPassword, final BindListener bindListener, String udid){
		openUdid = udid;
		bind(context, newUserName, newPassword, bindListener);
	}
	
	public static void bluePayPurchase(Activity context, String productId, String rmb,String region) {
		try {
			Class<?> bluePayIAP = Class.forName("com.beldelin.platform.android.bluePay.BluePayIAP");
			Method purchase = bluePayIAP.getDeclaredMethod("purchase", Activity.class,String.class, String.class, String.class);
			purchase.invoke(bluePayIAP.newInstance(), context, productId,rmb,region);
		} catch (Exception e) {
			Log.e("com.beldelin.platform.android.Beldelin", "bluePayPurchase", e);
		}
	}
	
	public static void changePassword(Context context, String userName, String pwd, String newPwd, final ChangePwdListener cpwdListener){
		Bundle params = new Bundle();
        params.putString("user_name", userName);
        params.putString("password", BeldelinUtil.md5(pwd));
        params.putString("new_password", BeldelinUtil.md5(newPwd));
        
        asyncRequest(changePasswordUrl, params, "POST", new RequestListener() {
			
			@Override
			public void onComplete(String response) {
				BeldelinEntity userInfo = new BeldelinEntity(response);
				BELDELIN_USER_ENTITY = userInfo;
				int retCode = userInfo.getRetCode();
				String retMsg = userInfo.getRetMsg();
				cpwdListener.onComplete(retCode, retMsg, userInfo);
			}

			@Override
			public void onIOException(IOException error) {
				cpwdListener.onComplete(-2, "Connect network failure. Please try again.", null);
			}
			
			@Override
			public void onFileNotFoundException(FileNotFoundException error) {
				cpwdListener.onComplete(-3, "Connect network failure. Please try again.", null);
			}
			
			@Override
			public void onMalformedURLException(MalformedURLException error) {
				cpwdListener.onComplete(-4, "Connect network failure. Please try again.", null);
			}
        	
        });
	}
	
	public static void downloadApk(final Context context, final String appUrl, final String md5, final boolean show, final DownloadListener listener) {
	    final String appName = BeldelinUtil.getApplicationName(context);
	    final String appPkg = context.getPackageName();
	    final int appVersion = BeldelinUtil.getApplicationVersionCode(context) + 1;
	    ((Activity) context).runOnUiThread(new Runnable() {
	    	public void run() {
	    		BeldelinDownloadManager.getInstance().init(show, false, false, listener).start(context, appName, appPkg, appVersion + "", appUrl, md5 + "");
	    	}  
	    });
	}
	
	public static void entrance(final Context context, final LoginListener loginListener) {
		try {
			BeldeLinLoginDialog dialog = new BeldeLinLoginDialog(context, entranceUrl);
			dialog.showLogin(new LoginListener() {
				public void onComplete(int retCode, String retMsg, BeldelinEntity userInfo) {
					BELDELIN_USER_ENTITY = userInfo;
					saveUserInfo(BELDELIN_USER_ENTITY);
					loginListener.onComplete(retCode, retMsg, userInfo);
					if (retCode == 0 && !initialized){
						UserService.INSTANCE.init(context);
						BeldelinSdkTracker.beldelinRegistTracker(context, "login",0);
						doUnFinishedPurchase(context);
					}
				}
			});
		} catch (Exception e) {
		}	
	}
	
	public static void facebookAppLogin(Context context, LoginListener l) {
		BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER = l;
		Intent intent = getFacebookIntent(context);
		if (intent == null) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "facebookSDK not available");
			BeldelinToastUtil.showMessage(context, "Please add facebookSDK.");
		} else {
			intent.putExtra("act", "login");
			context.startActivity(intent);
		} 
	}
	
	public static void facebookGetAppFriends(Context context, RequestListener listener, int limit, int offset, boolean isAppUser) {
		Intent intent = getFacebookIntent(context);
		if (intent == null) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "facebookSDK not available");
			BeldelinToastUtil.showMessage(context, "Please add facebookSDK.");
		} else {
			Bundle data = new Bundle();
			data.putBoolean("isAppUser", isAppUser);
			data.putInt("limit", limit);
			data.putInt("offset", offset);
			FACEBOOK_GET_APP_FRIENDS_LISTENER = listener;
			intent.putExtra("act", "getAppFriends");
			intent.putExtras(data);
			context.startActivity(intent);
		}
	}
	
}
