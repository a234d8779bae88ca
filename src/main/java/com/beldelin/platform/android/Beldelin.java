package com.beldelin.platform.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONObject;

public class Beldelin {
	public interface LoginListener {
		void onComplete(int code, String msg, BeldelinEntity entity);
	}

	public static interface PurchaseListener {
		void onComplete(int code, String msg);
	}

	public static interface PurchaseDialogListener {
		void onComplete(int code, String msg);
	}

	public static interface RequestListener {
		void onMalformedURLException(MalformedURLException e);

		void onIOException(IOException e);

		void onFileNotFoundException(FileNotFoundException e);

		void onComplete(String response);
	}

	public static interface DialogListener {
		void onComplete(int code, String msg);
	}
	public static final String _VERSION = "5.1.48";

	private static ExecutorService cachedThreadPool;

	static Bundle metaData = new Bundle();
	private static String lang = "" ;

	public static String SERVICE_LOCATION = "";
	public static boolean UPDATE_LAST_SERVER = false;
	private static String loginUrl = "";
	private static String registUrl = "";
	private static String bindUrl = "";
	private static String changePasswordUrl = "";

	public static String PRODUCT_ID = "";
	public static String SERVER_ID = "";
	
	static String channelId = "";
	static String channelName = "";

	private static String gameCode = "";

	public static String AC_ID = "";
	public static String PLATFORM_DOMAIN = "";

	private static String USER_ID = "";
	private static String USER_NAME = "";
	private static String klsso = "";
	private static String serverListJson = "";
	private static String adReportUrl = "";
	private static String callbackUrl = "";
	static String reserved = "";
	private static String mainUrl = "";
	private static String baseUrl = "";
	private static String historyUrl = "";
	private static String facebookLoginUrl = "";
	static String facebookAppId = "";
	static String facebookAccessToken = "";
	
	public static String THIRD_PARTY_LOGIN_URL = "";
	private static String entranceUrl = "";
	static String extraParams = "";
	private static String dialogUrl = "";
	static String convertInstallUrl = "";

	public static String GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "";
	static String googlePayUrl = "";
	static String googlePlayToken = "";
	static String googlePlaySku = "";
	static String googlePlayPrice = "";
	static String googlePlayCurrency = "";
	static String googlePlayReceipt = "";
	public static String QIHOO_360_PAYMENT_INTERFACE = "";
	public static String ANFAN_PAYMENT_INTERFACE = "";
	static String appotaPayUrl = "";
	static String appotaConfigUrl = "";

	static String amazonPayUrl = "";
	static String amazonPayToken = "";
	
	public static String LENOVO_PAYMENT_INTERFACE = "";
	public static String HUAWEI_PAYMENT_INTERFACE = "";
	public static String APPCHINA_PAYMENT_INTERFACE = "";
	public static String NEARME_PAYMENT_INTERFACE = "";
	public static String YIYOU_PAYMENT_INTERFACE = "";
	public static String XXWAN_PAYMENT_INTERFACE = "";
	public static String LEWAN_PAYMENT_INTERFACE = "";
	public static String YOUKU_PAYMENT_INTERFACE = "";
	public static String COOLPAD_PAYMENT_INTERFACE = "";
	public static String UNIPAY_PAYMENT_INTERFACE = "";
	public static String QQ_PAYMENT_INTERFACE = "";
	public static String QQ_AWARD_INTERFACE = "";
	public static String BDGAME_PAYMENT_INTERFACE = "";
	
	static String checkOrderUrl = "";
	
	public static BeldelinEntity BELDELIN_USER_ENTITY = new BeldelinEntity();
	
	private static String openUdid = "";
	
	public static String PAY_PARTENERS_ORDER_ID = "";
	public static String PAY_ORDER_EXT = "";
	private static PurchaseDialogListener purchaseDialogListener = null;
	static PurchaseListener purchaseListener = null;
	public static LoginListener BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER = null;
	public static DialogListener BELDELIN_FACEBOOK_FEED_DIALOG_LISTENER = null;
	public static DialogListener BELDELIN_FACEBOOK_REQUEST_DIALOG_LISTENER = null;
	
	public static RequestListener FACEBOOK_GET_APP_FRIENDS_LISTENER = null;
	public static RequestListener FACEBOOK_GET_FRIENDS_LISTENER = null;
	public static RequestListener fACEBOOK_GET_FRIENDS_BY_NAMEPIRFIX_LISTENE = null;
	
	static BeldelinDBManager dbManager = null;
	public static boolean DEBUG_MODE = false;
	private static int screenHeight = 0;
	private static int screenWidth = 0; 
	static String landingPageUrl ="";

	static String noticeFilePath = "";

	public static String NOTICE_LANAGE_1 = "Close the payment page?" ;
	public static String NOTICE_LANAGE_2 = "Okay";
	public static String NOTICE_LANAGE_3 = "Cancel";
	public static String NOTICE_LANAGE_4 = "Close the page?";
	public static String NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";
	public static String NOTICE_LANAGE_6 = "Loading...";


	private static String userCenterUrlOpen = "";

	private static String thisServerVersion = "";
	private static String inviteUrl = "";
	private static String friendsPage = "";
	private static String appFriendsCursor = "";

	static String bindPhone = "";
	static String bindEmail = "";
	private static String userCenterUrl = "";
	static boolean initialized = false;



	private static String PACKAGE_NAME="";

    static String SENDER_ID;
    
    private static Bitmap logoBitmap=null;
    
	   
    
    /**
     * Returns null unless the Facebook app id meta-data exists, both classes load and the manifest
     * declares FBActivity. Any exception also yields null.
     */
    static Intent getFacebookIntent(Context c){
    	String appid = BeldelinUtil.getMetadata(c, "com.facebook.sdk.ApplicationId");
    	if(appid ==null){
    		return null;
    	}
    	Intent intent = null;
    	try{
    		// Loaded only to test that the Facebook SDK is on the classpath.
    		Class.forName("com.facebook.Session");
        	Class<?> clazz = Class.forName("com.beldelin.platform.android.facebook.FBActivity");
        	if(clazz == null){
        		return null;
        	}
        	
        	intent = new Intent();
    		intent.setClass(c, clazz);
    		PackageManager pkgManager = c.getPackageManager();
    		// Resolving the explicit intent checks that the activity is declared in the manifest.
    		List<ResolveInfo> ritem =  pkgManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    		if(ritem ==null || ritem.size() <= 0){
    			return null;
    		}
    		
    	}catch(Exception e){
    		return null;
    	}
    	return intent;
    }
    

	/**
	 * Polls checkOrderUrl on a pooled thread until the server confirms the order. Calls 0 to 4
	 * each make one request and sleep 5 s after a failure. Call 5 hands over to
	 * BeldelinTimer.reStart, so a check started at 0 gives five requests over about 25 s. With an
	 * empty checkOrderUrl nothing is sent and no listener fires.
	 */
	static void checkOrder(final int frequency,final String orderId) {
		if(frequency >= 5){
			BeldelinTimer.reStart();
		}else{
		
		if (!"".equals(checkOrderUrl)) {
				// Created on first use and reused by every later check.
				if (cachedThreadPool == null) {
					cachedThreadPool = Executors.newCachedThreadPool();
				}
				cachedThreadPool.execute(new Runnable() {

					@Override
					public void run() {
						try {
							Bundle paramsBundle = new Bundle();
							paramsBundle.putString("oid", orderId);
							paramsBundle.putString("klsso", Beldelin
									.getKLSSO());
							String jsonResult = BeldelinUtil.openUrl(
									checkOrderUrl, "GET", paramsBundle,"");
							JSONObject resultObject = BeldelinUtil
									.parseJson(jsonResult);
							// Only retcode 0 counts as confirmed. A missing retcode, an unparsable
							// reply or an exception falls through to the retry below.
							if (resultObject != null && resultObject.has("retcode")
									&& resultObject.optInt("retcode") == 0) {
								if (dbManager != null)
									dbManager.deleteUniqueId(BeldelinUtil.md5(orderId));
								if (Beldelin.purchaseListener != null) {
									Beldelin.purchaseListener
											.onComplete(0, jsonResult);
								}
								// Returning here skips the retry, so a confirmed order is reported
								// once per check chain.
								return;
							}
						} catch (Exception e) {
							BeldelinUtil.logd(
									"com.beldelin.platform.android.Beldelin", ":checkOrder:"
											+ e.getMessage());
						}
						// order not confirmed yet: retry after a pause
						if(frequency>=0){
						Beldelin.clearPendingOrder(orderId);
						try {
						    // The sleep holds a pool thread for the whole pause. The next attempt
						    // is then queued as a new task.
						    Thread.sleep(1000*5);
						} catch (InterruptedException ie) {
						    Thread.currentThread().interrupt();
						}
						Beldelin.checkOrder(frequency + 1,orderId);
						}
					}
				});

			}
		}
	}

	/**
	 * Also works before initSdk, because dbManager is created here when absent. Earlier unfinished
	 * purchases are handled before the new one. The order id and listener go into statics, so each
	 * call replaces the previous ones.
	 */
	static void startPayment(Context context,int price, String vorderId,PurchaseDialogListener pl) {
		if(dbManager == null){
			dbManager = new BeldelinDBManager(context);
		}
		doUnFinishedPurchase(context);

		String simOperator = BeldelinUtil.getLocalSimOperator(context);
		String typeName = BeldelinUtil.getLocalNetwordTypeName(context);
		String token = getKLSSO();
		PAY_PARTENERS_ORDER_ID = vorderId;
		purchaseDialogListener  = pl;

		// Screen size is read once and then kept, so later rotations do not change the reported
		// width and height.
		if(screenHeight == 0){
			screenHeight = context.getResources().getDisplayMetrics().heightPixels;
			screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		}

		// Values are appended without URL encoding. The leading '&' means mainUrl is expected to
		// already contain a query string.
		String paymentUrl = mainUrl + "&debug=" + DEBUG_MODE + "&location=" + SERVICE_LOCATION
				+ "&gamecode=" + gameCode + "&simOperator=" + simOperator + "&typeName=" + typeName
				+ "&pid="+PRODUCT_ID + "&rid="+SERVER_ID + "&price="+ price
                + "&partnersOrderId="+vorderId
                + "&width="+screenWidth+"&height="+screenHeight+"&token="+token
				+"&qpay="+Beldelin.isTenpayAvailable()+"&weixinpay="+Beldelin.isWeixinConfigured()+"&token="+token+"&v="+_VERSION;

		// keep the session token out of the log
		String loggedUrl = (token == null || token.length() == 0) ? paymentUrl : paymentUrl.replace(token, "***");
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",":PAYMENT_URL:"+loggedUrl);

		// Exceptions from building or showing the dialog are ignored.
		try {
			new BeldeLinPaymentDialog(context,paymentUrl).show();
		} catch (Exception e) {
		}

	}

	/** Asks whether a guardian agreed to the purchase before opening the payment page. */
	static void showGuardianConsentDialog(final Context context, final String orderId, final int price) {
		if (BELDELIN_USER_ENTITY != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("\u672c\u30b2\u30fc\u30e0\u306e\u30b2\u30fc\u30e0\u30dd\u30a4\u30f3\u30c8\u8cfc\u5165\u306b\u3064\u3044\u3066\u3001\u4fdd\u8b77\u8005\u306e\u65b9\u306e\u540c\u610f\u3092\u5f97\u3066\u3044\u307e\u3059\u304b\uff1f");
			builder.setPositiveButton("\u306f\u3044", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					startPayment(context, price, orderId, purchaseDialogListener);
				}
			});
			builder.setNegativeButton("\u3044\u3044\u3048", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
	}

	/**
	 * Manifest meta-data overrides the matching arguments, so a value declared there wins over the
	 * caller's value.
	 */
	static void initSdk(final Context context, String location, String productId,
			String registRecommAc, String registRecommChannel, String gameCodeC, boolean debugMode) {

        PACKAGE_NAME = context.getPackageName();

        try{
        	ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
        	        PackageManager.GET_META_DATA);
        	if(appInfo !=null && appInfo.metaData!=null && !appInfo.metaData.isEmpty()){
        		// Merged into the shared static Bundle before the keys below are read.
        		Beldelin.metaData.putAll(appInfo.metaData);
        	}
        }catch (Exception e){

        }


		if(!Beldelin.metaData.isEmpty()){
			if (Beldelin.metaData.containsKey("Beldelin.location")) {
				// String.valueOf also covers meta-data that Android stores as numbers. An integer
				// 1001 becomes "1001".
				location = String.valueOf(Beldelin.metaData.get("Beldelin.location"));
			}
			
			if (Beldelin.metaData.containsKey("Beldelin.productId")) {
				productId = String.valueOf(Beldelin.metaData.get("Beldelin.productId"));
			}
			if (Beldelin.metaData.containsKey("Beldelin.unionId")) {
				registRecommAc = String.valueOf(Beldelin.metaData.get("Beldelin.unionId"));
			}
			if (Beldelin.metaData.containsKey("Beldelin.unionSid")) {
				registRecommChannel = String.valueOf(Beldelin.metaData.get("Beldelin.unionSid"));
			}
			if (Beldelin.metaData.containsKey("Beldelin.gameCode")) {
				gameCodeC = String.valueOf(Beldelin.metaData.get("Beldelin.gameCode"));
			}
			if (Beldelin.metaData.containsKey("Beldelin.debugMode")) {
				// Any value other than "true" (ignoring case) gives false.
				debugMode = Boolean.parseBoolean(String.valueOf(Beldelin.metaData.get("Beldelin.debugMode")));
			}
			if (Beldelin.metaData.containsKey("Beldelin.appKey")) {
				BeldelinUtil.dB = String.valueOf(Beldelin.metaData.get("Beldelin.appKey"));
			}
		}

		final String location2=location;
		final String productId2=productId;
		final String registRecommAc2=registRecommAc;
		final String registRecommChannel2=registRecommChannel;
		final String gameCodeC2=gameCodeC;
		final boolean debugMode2 = debugMode;

		// commit() writes synchronously, so productId is on disk before init2 runs.
		context.getSharedPreferences(
				"com.beldelin.platform.android.Beldelin", Context.MODE_PRIVATE)
				.edit().putString("productId",	productId2).commit();
		init2(location2,productId2,registRecommAc2,registRecommChannel2,gameCodeC2, debugMode2);
		BeldelinUtil.logd(
				"com.beldelin.platform.android.Beldelin",
				"init:" + location2+","+productId2+","+registRecommAc2+","+registRecommChannel2+","+gameCodeC2+","+debugMode2);
		dbManager = new BeldelinDBManager(context);
		BeldelinSdkTracker.beldelinStartTracker(context,0);
		// initDelayed runs one second later on the handler's thread, after dbManager and the
		// tracker are set up.
		BeldelinToastUtil.handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				initDelayed(context);
				
			}
		}, 1000L);
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin","init success");

	}


	/**
	 * A null entity resets the user id, name and session token to those of a new empty
	 * BeldelinEntity.
	 */
	static void saveUserInfo(BeldelinEntity entity){
		if(entity ==null){
			entity = new BeldelinEntity();
		}

		USER_ID = entity.getUserId();
		USER_NAME = entity.getUname();
		klsso = entity.getKLSSO();

	}
}
