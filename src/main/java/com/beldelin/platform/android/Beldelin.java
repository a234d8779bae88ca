/*
 * Static entry point of an Android game-platform SDK. initSdk merges manifest meta-data into its
 * arguments, and init2 fills static fields with one service location's endpoint URLs and notice
 * texts, which the request methods read later. Login paths post through asyncRequest, store the
 * returned BeldelinEntity in BELDELIN_USER_ENTITY, mirror its id, name and token with
 * saveUserInfo, and on retcode 0 while initialized is false run UserService, the tracker and
 * doUnFinishedPurchase. Purchases open a web payment dialog or hand over to optional store modules
 * by reflection or explicit Intent, and unconfirmed orders are polled again through checkOrder and
 * BeldelinTimer.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.beldelin.platform.android.common.BeldelinActivityControl;
import com.beldelin.platform.android.common.BeldelinActivityUtil;
import com.beldelin.platform.android.common.BeldelinUserDBHelper;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Beldelin {

    /**
     * bind reports here with the server's retcode, message and parsed entity. When the request
     * raised IOException, FileNotFoundException or MalformedURLException, it reports -2, -3 or -4
     * with a null entity. The request helpers of this class use that same mapping for network
     * failures.
     */
    public interface BindListener {
        void onComplete(int returnCode, String msg, BeldelinEntity userEntity);
    }

    /**
     * changePassword reports here. BELDELIN_USER_ENTITY has already been replaced by the parsed
     * entity when this runs, and failures use the same -2, -3 and -4 codes with a null entity.
     */
    public interface ChangePwdListener {
        void onComplete(int returnCode, String msg, BeldelinEntity userEntity);
    }

    public interface CheckVersionListListener {
        void onComplete(int returnCode, String msg, BeldelinVersionEntity versionListEntity);
    }

    /**
     * redirectUrl and showUserCenter pass this to the web dialog's showWeb. facebookPublishFeed
     * and facebookSendRequest park it in a static field so the started activity can find it.
     */
    public interface DialogListener {
        void onComplete(int returnCode, String msg);
    }

    /**
     * downloadApk passes this unchanged to BeldelinDownloadManager.init, so status changes arrive
     * from that manager and not from this class.
     */
    public interface DownloadListener {
        void onChangeStat(int returnCode, String msg);
    }

    public interface ExitCallback {
        void onComplete();

        void onNodialog();
    }

    public interface GetAdShowListener {
        void onComplete(int returnCode, String msg, BeldelinDataEntity dataEntity);
    }

    /**
     * The asynchronous getOrder delivers the server's retcode and message with the parsed
     * BeldelinDataEntity, or -2, -3 or -4 with a null entity after a network exception.
     */
    public interface GetOrderListener {
        void onComplete(int returnCode, String msg, BeldelinDataEntity dataEntity);
    }

    /**
     * getServerList puts the decompressed server-list text in the fourth argument, or an empty
     * string after a network exception. The list is empty when isGetList is false or parsing
     * failed, and null after a network exception.
     */
    public interface GetServerListListener {
        void onComplete(int returnCode, String msg, ArrayList<BeldelinServerListEntity> serverListEntities,
                        String allowLimitTime);
    }

    /**
     * getUserCode calls this from a pool thread with one of three results: code 0 and the decoded
     * image, the server's retcode and retmsg with a null image when the body is not an image, or
     * -1 when anything throws.
     */
    public interface GetUserCodeListener {
        void onComplete(int returnCode, String msg, Bitmap map);

    }

    /**
     * Shared by the login paths. login and loginRequst report the server's retcode as is, and
     * autoRegist and autoPlay react to retcode 4 from login by registering the same user name and
     * password.
     */
    public interface LoginListener {
        void onComplete(int returnCode, String msg, BeldelinEntity userEntity);
    }

    public interface LogoutListener {
        void onLogout(Object obj);
    }

    /**
     * purchaseClose calls onComplete with 0 and the caller's tag, such as "naverPurchase", so code
     * 0 here means that the purchase flow ended. appPay also reaches it through purchaseClose when
     * nobody is logged in.
     */
    public interface PurchaseDialogListener {
        void onComplete(int returnCode, String msg);
    }

    /**
     * checkOrder calls onComplete(0, response) from a pool thread once the server returns retcode
     * 0 for the polled order. The second argument is the raw response text.
     */
    public interface PurchaseListener {
        void onComplete(int returnCode, String returnMsg);
    }

    /**
     * regist, registRequest, autoRegist and thirdPartyLogin report here. autoRegist also forwards
     * through it any login result other than retcode 4, success included.
     */
    public interface RegistListener {
        void onComplete(int returnCode, String msg, BeldelinEntity userEntity);
    }

    /**
     * getInheritPwd and setInherit report through this. Both send -100 with a null entity, without
     * any request, when no session token is held.
     */
    public interface RequestDataListener {
        void onComplete(int returnCode, String msg, BeldelinDataEntity dataEntity);
    }

    /**
     * asyncRequest calls one of these methods on its own background thread: onComplete with the
     * response text, or the method named after the exception that openUrl raised. Implementations
     * therefore run off the UI thread and must not touch views directly.
     */
    public interface RequestListener {
        void onComplete(String response);

        void onFileNotFoundException(FileNotFoundException e);

        void onIOException(IOException e);

        void onMalformedURLException(MalformedURLException e);
    }

    /**
     * vmgLogin passes this to the proxy's init and starts the login in onComplete without looking
     * at statusCode or obj.
     */
    public interface initCallback {
        void onComplete(int statusCode, Object obj);
    }
	/**
	 * The same version text is also written as a literal in the init2 log line, the getUserCode
	 * User-Agent and the "&v=" parts of several URLs, so changing this constant alone leaves those
	 * unchanged.
	 */
	public static final String _VERSION = "5.1.48";

	/**
	 * Whichever of checkOrder and getUserCode runs first creates this pool, and both share it
	 * after that. A cached pool reuses idle threads and adds new ones when all are busy, so
	 * sleeping retry tasks do not block image downloads.
	 */
	private static ExecutorService cachedThreadPool;

	/**
	 * initSdk copies the manifest's application meta-data into this bundle with putAll, so keys
	 * from an earlier call stay unless overwritten. isWeixinConfigured and showConfigNotice read
	 * it later.
	 */
	static Bundle metaData = new Bundle();
	/**
	 * Language chosen through setLang. init2's location parameter is also named lang, so inside
	 * init2 this field is written Beldelin.lang. The allstargames branches and the fallback branch
	 * read it and fill it when it is empty.
	 */
	private static String lang = "" ;

	/**
	 * The raw location key given to init2. For example "th-en" stays "th-en" although it shares a
	 * branch with "th2". The age gate of the purchase methods, getOpenUDID and showConfigNotice
	 * compare against this key, and startPayment and showPurchaseHistory send it as location.
	 */
	public static String SERVICE_LOCATION = "";
	/**
	 * getServerList sets this to true. initServer sends its server report only while this is true,
	 * so a game that never asks for the server list never sends that report.
	 */
	public static boolean UPDATE_LAST_SERVER = false;
	/**
	 * loginUrl, registUrl, bindUrl and changePasswordUrl are set by every init2 branch.
	 * loginRequst and registRequest append "&pid=" and PRODUCT_ID when sending.
	 */
	private static String loginUrl = "";
	private static String registUrl = "";
	private static String bindUrl = "";
	private static String changePasswordUrl = "";

	/**
	 * init2 sets this from the resolved product id. It goes with login, registration, payment,
	 * order, inherit and server-list requests.
	 */
	public static String PRODUCT_ID = "";
	/**
	 * Assigned only in initServer. saveCheckOrder stores it with each order, showPurchaseHistory
	 * filters stored orders by it, and payment and history URLs send it as rid.
	 */
	public static String SERVER_ID = "";
	
	/**
	 * channelId and channelName hold the union id and union sid after init2. loginRequst,
	 * registRequest and thirdPartyLogin send them as "u" and "u2", and initServer sends them as
	 * unionid and unionsid.
	 */
	static String channelId = "";
	static String channelName = "";

	/**
	 * Game code from initSdk; startPayment sends it as gamecode.
	 */
	private static String gameCode = "";

	/**
	 * AC_ID and PLATFORM_DOMAIN are set per location by init2 and copied into the JSON that
	 * buildUserInfoJson builds.
	 */
	public static String AC_ID = "";
	public static String PLATFORM_DOMAIN = "";

	/**
	 * USER_ID, USER_NAME and klsso are written only by saveUserInfo, and getUserId, getUname and
	 * getKLSSO return them. Code that replaces BELDELIN_USER_ENTITY without calling saveUserInfo,
	 * as bind and changePassword do, leaves these three unchanged.
	 */
	private static String USER_ID = "";
	private static String USER_NAME = "";
	private static String klsso = "";
	/**
	 * The last decompressed server-list text from getServerList. It is stored even when isGetList
	 * is false.
	 */
	private static String serverListJson = "";
	/**
	 * adReportUrl is the endpoint of initAd. callbackUrl serves both getServerList and initServer,
	 * which choose the server action with an "act" parameter.
	 */
	private static String adReportUrl = "";
	private static String callbackUrl = "";
	static String reserved = "";
	/**
	 * Base of the web payment URL that startPayment builds. Every init2 branch sets it, and its
	 * query string already exists, so startPayment appends parts that start with "&".
	 */
	private static String mainUrl = "";
	/**
	 * Root of the payment host. Both getOrder overloads append "proxy/", the channel segment and
	 * "/getorderid.php" to it.
	 */
	private static String baseUrl = "";
	/**
	 * Base of the purchase-history page that showPurchaseHistory opens. Only the tw and kr
	 * branches of init2 assign it.
	 */
	private static String historyUrl = "";
	/**
	 * Endpoint that facebookTokenLogin posts the access token to. Each init2 branch sets it for
	 * its own host.
	 */
	private static String facebookLoginUrl = "";
	/**
	 * facebookTokenLogin fills facebookAppId from the manifest's com.facebook.sdk.ApplicationId
	 * entry and facebookAccessToken from its caller before it sends the request.
	 */
	static String facebookAppId = "";
	static String facebookAccessToken = "";
	
	/**
	 * Endpoint of thirdPartyLogin, requested with GET. Each init2 branch sets it.
	 */
	public static String THIRD_PARTY_LOGIN_URL = "";
	/**
	 * Login page that entrance opens. init2 puts the union id, union sid and product id into it as
	 * u, u2 and pid.
	 */
	private static String entranceUrl = "";
	/**
	 * Despite its name this holds a login-page URL. init2 builds it with the union id, union sid
	 * and product id, and doLogin appends the screen size once, adds feature flags and opens it in
	 * the login dialog.
	 */
	static String extraParams = "";
	/**
	 * Prefix that redirectUrl extends with the version, the session token and the target page.
	 */
	private static String dialogUrl = "";
	/**
	 * Assigned only in the tw branch of init2.
	 */
	static String convertInstallUrl = "";

	/**
	 * GOOGLEPLAY_PAYMENT_INTERFACE_NAME and the payment URLs below differ by location. A branch
	 * that skips one leaves the value an earlier init2 call or the initializer gave it.
	 */
	public static String GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "";
	static String googlePayUrl = "";
	static String googlePlayToken = "";
	static String googlePlaySku = "";
	static String googlePlayPrice = "";
	static String googlePlayCurrency = "";
	static String googlePlayReceipt = "";
	/**
	 * QIHOO_360_PAYMENT_INTERFACE and ANFAN_PAYMENT_INTERFACE are set by the test branch or the cn
	 * branches of init2 only.
	 */
	public static String QIHOO_360_PAYMENT_INTERFACE = "";
	public static String ANFAN_PAYMENT_INTERFACE = "";
	static String appotaPayUrl = "";
	static String appotaConfigUrl = "";

	static String amazonPayUrl = "";
	static String amazonPayToken = "";
	
	/**
	 * The interface URLs from here to BDGAME_PAYMENT_INTERFACE are set by the cn branches, and
	 * LENOVO also by the test branch. cn-kdyh leaves YIYOU, COOLPAD and UNIPAY untouched.
	 */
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
	
	/**
	 * Set only by the cn and cn-supercell branches. While it is empty, checkOrder sends no request
	 * and calls no listener.
	 */
	static String checkOrderUrl = "";
	
	/**
	 * The current user. It starts as an empty BeldelinEntity and is replaced by each login,
	 * registration, bind, password change, logout and each overload that takes user fields.
	 * isLogin counts it as logged in only when its token is non-empty.
	 */
	public static BeldelinEntity BELDELIN_USER_ENTITY = new BeldelinEntity();
	
	/**
	 * Hashed device id shared by autoRegist and bind. They fill it on demand from getOpenUDID, or
	 * their overloads that take a udid set it directly.
	 */
	private static String openUdid = "";
	
	/**
	 * Partner order id of the current purchase. startPayment, prepareSingleChannelPurchase and
	 * setPartenersOrderId set it, and buildUserInfoJson reports it as pay_partners_order_id.
	 */
	public static String PAY_PARTENERS_ORDER_ID = "";
	/**
	 * Both getOrder overloads send this as customDataExt1; callers set this public field before
	 * calling getOrder.
	 */
	public static String PAY_ORDER_EXT = "";
	/**
	 * startPayment and prepareSingleChannelPurchase replace purchaseDialogListener, and
	 * purchaseClose notifies it. setPurchaseSuccessListener sets purchaseListener, and checkOrder
	 * notifies it.
	 */
	static PurchaseDialogListener purchaseDialogListener = null;
	static PurchaseListener purchaseListener = null;
	/**
	 * Each Facebook method stores the caller's listener in one of these fields before starting the
	 * activity, so the activity can deliver results. A new call overwrites the earlier listener,
	 * so two overlapping calls share the second one.
	 */
	public static LoginListener BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER = null;
	public static DialogListener BELDELIN_FACEBOOK_FEED_DIALOG_LISTENER = null;
	public static DialogListener BELDELIN_FACEBOOK_REQUEST_DIALOG_LISTENER = null;
	
	/**
	 * facebookGetAppFriends, facebookGetFriends and facebookGetFriendsByNamePrefix store their
	 * RequestListener in these three fields in the same way.
	 */
	public static RequestListener FACEBOOK_GET_APP_FRIENDS_LISTENER = null;
	public static RequestListener FACEBOOK_GET_FRIENDS_LISTENER = null;
	public static RequestListener fACEBOOK_GET_FRIENDS_BY_NAMEPIRFIX_LISTENE = null;
	
	/**
	 * The order database. initSdk creates it, and the payment and purchase-history entry points
	 * create it lazily. saveCheckOrder and checkOrder skip their database work while it is null.
	 */
	static BeldelinDBManager dbManager = null;
	/**
	 * init2 sets this. startPayment and showPurchaseHistory send it as debug, and showConfigNotice
	 * shows its debug toast when it is true.
	 */
	public static boolean DEBUG_MODE = false;
	/**
	 * Screen size cached on first use by startPayment, doLogin or showPurchaseHistory. A height of
	 * 0 means not measured yet, and the cached values are not refreshed after a rotation.
	 */
	private static int screenHeight = 0;
	private static int screenWidth = 0; 
	/**
	 * Landing-page base that some init2 branches set.
	 */
	static String landingPageUrl ="";

	static String noticeFilePath = "";

	/**
	 * Default English dialog texts, which init2 overwrites per location. NOTICE_LANAGE_6 is set
	 * only by the four cn branches and the fr, it, allstargames-fr and allstargames-it branches,
	 * and the th branch leaves NOTICE_LANAGE_5 alone, so those keep earlier values.
	 */
	public static String NOTICE_LANAGE_1 = "Close the payment page?" ;
	public static String NOTICE_LANAGE_2 = "Okay";
	public static String NOTICE_LANAGE_3 = "Cancel";
	public static String NOTICE_LANAGE_4 = "Close the page?";
	/**
	 * autoRegist and autoPlay return this text with code -110 when no device id is found, so its
	 * language follows the configured location.
	 */
	public static String NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";
	public static String NOTICE_LANAGE_6 = "Loading...";


	private static String userCenterUrlOpen = "";

	private static String thisServerVersion = "";
	private static String inviteUrl = "";
	private static String friendsPage = "";
	private static String appFriendsCursor = "";

	/**
	 * bindPhone and bindEmail hold URLs that init2 sets per location.
	 */
	static String bindPhone = "";
	static String bindEmail = "";
	private static String userCenterUrl = "";
	/**
	 * The login callbacks read this flag: post-login setup runs only on retcode 0 while it is
	 * false.
	 */
	static boolean initialized = false;



	/**
	 * initSdk stores the app's package name here, and initServer sends it as package.
	 */
	private static String PACKAGE_NAME="";

    static String SENDER_ID;
    
    /**
     * Image from the last getUserCode call. The next call recycles it first, so a bitmap handed to
     * an earlier listener can no longer be drawn after that.
     */
    private static Bitmap logoBitmap=null;

	/**
	 * Assigned only in the cn branch of init2.
	 */
	static String smsPayUrl = "";
	/**
	 * Endpoint of setInherit, assigned only in the jp2 branch.
	 */
	private static String inheritUrl = "";
	/**
	 * Endpoint of setInheritByPwd, with the union id, union sid and product id already in its
	 * query. The tw, jp2 and allstargames branches set it.
	 */
	private static String inheritByPwdUrl = "";
	/**
	 * Holds the user-code endpoint and is set only by jp2. getUserCode fetches from it, and
	 * setInheritByPwd sends the device id unencrypted while it is empty.
	 */
	private static String deviceIdKey = "";
	static final String TAG = "com.beldelin.platform.android.Beldelin";
	static String extraInfo = "";
	/**
	 * thirdPartyLogin stores the third-party data of its latest response here, before any listener
	 * runs.
	 */
	static String pendingNotice;
	private static String serviceUrl = "";
    
	   
    
    /**
     * Returns an explicit Intent for FBActivity, or null when the manifest lacks
     * com.facebook.sdk.ApplicationId, either class fails to load, or no installed activity matches
     * the Intent. Every Facebook entry point treats null as a missing SDK, logs and shows a toast.
     */
    static Intent getFacebookIntent(Context c){
    	String appid = BeldelinUtil.getMetadata(c, "com.facebook.sdk.ApplicationId");
    	if(appid ==null){
    		return null;
    	}
    	Intent intent = null;
    	try{
    		// Loaded only to prove that the Facebook SDK is on the classpath. A missing class
    		// throws, and the catch below turns that into null.
    		Class.forName("com.facebook.Session");
        	Class<?> clazz = Class.forName("com.beldelin.platform.android.facebook.FBActivity");
        	if(clazz == null){
        		return null;
        	}
        	
        	intent = new Intent();
    		intent.setClass(c, clazz);
    		PackageManager pkgManager = c.getPackageManager();
    		// The list is empty when FBActivity is not declared in the app's manifest. Returning
    		// null then keeps callers from calling startActivity with an Intent that no activity
    		// can take.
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
		// Past the fifth attempt, control goes back to the timer instead of a further retry. For
		// example, attempt 4 fails, calls checkOrder(5), and that call only restarts
		// BeldelinTimer.
		if(frequency >= 5){
			BeldelinTimer.reStart();
		}else{
		
		// Without an endpoint the whole call does nothing, including the retry chain and the timer
		// hand-over.
		if (!"".equals(checkOrderUrl)) {
				// Lazy creation of the pool that getUserCode also uses.
				if (cachedThreadPool == null) {
					cachedThreadPool = Executors.newCachedThreadPool();
				}
				// The request, the pause and the next call all happen on a pool thread, so the
				// caller of checkOrder never blocks.
				cachedThreadPool.execute(new Runnable() {

					@Override
					public void run() {
						try {
							Bundle paramsBundle = new Bundle();
							paramsBundle.putString("oid", orderId);
							// The session token is read when the task runs, so a login between
							// scheduling and running changes which token goes out.
							paramsBundle.putString("klsso", Beldelin
									.getKLSSO());
							// A GET with oid and klsso. The response text is passed on whole to
							// purchaseListener when it confirms the order.
							String jsonResult = BeldelinUtil.openUrl(
									checkOrderUrl, "GET", paramsBundle,"");
							JSONObject resultObject = BeldelinUtil
									.parseJson(jsonResult);
							// Only retcode 0 counts as confirmed. A missing retcode, another
							// value, unparsable text or an exception all fall through to the retry
							// path below.
							if (resultObject != null && resultObject.has("retcode")
									&& resultObject.optInt("retcode") == 0) {
								// A confirmed order is removed by the MD5 of the order id, which
								// matches the unique id saveCheckOrder stores, so the order must
								// have been saved with this same string as orderInfo.
								if (dbManager != null)
									dbManager.deleteUniqueId(BeldelinUtil.md5(orderId));
								if (Beldelin.purchaseListener != null) {
									Beldelin.purchaseListener
											.onComplete(0, jsonResult);
								}
								// Returning here skips the retry, so a confirmed order is polled
								// no further.
								return;
							}
						} catch (Exception e) {
							BeldelinUtil.logd(
									"com.beldelin.platform.android.Beldelin", ":checkOrder:"
											+ e.getMessage());
						}
						// order not confirmed yet: retry after a pause
						if(frequency>=0){
						// A negative starting frequency skips this block, which gives one request
						// and no retry. Otherwise the timer hears that this check has ended before
						// the pause.
						Beldelin.clearPendingOrder(orderId);
						try {
						    // The pause holds this pool thread for 5 s. An interrupt ends it early
						    // and sets the interrupt flag again, and the next attempt still
						    // follows.
						    Thread.sleep(1000*5);
						} catch (InterruptedException ie) {
						    Thread.currentThread().interrupt();
						}
						// Each attempt submits a new task with the frequency one higher, so the
						// counter is the only state carried between attempts.
						Beldelin.checkOrder(frequency + 1,orderId);
						}
					}
				});

			}
		}
	}

	/**
	 * Opens the web payment page for one order. It makes sure the order database exists, restarts
	 * pending-order checks, stores the partner order id and listener for purchaseClose and
	 * buildUserInfoJson, measures the screen once, then builds the URL. The purchase overloads
	 * pass price 0, and an exception while showing the dialog is swallowed, so the listener then
	 * gets no callback from here.
	 */
	static void startPayment(Context context,int price, String vorderId,PurchaseDialogListener pl) {
		if(dbManager == null){
			dbManager = new BeldelinDBManager(context);
		}
		doUnFinishedPurchase(context);

		// The device's carrier and network type go out as simOperator and typeName.
		String simOperator = BeldelinUtil.getLocalSimOperator(context);
		String typeName = BeldelinUtil.getLocalNetwordTypeName(context);
		String token = getKLSSO();
		// Stored before the dialog opens, so buildUserInfoJson and getOrder already see this order
		// id.
		PAY_PARTENERS_ORDER_ID = vorderId;
		purchaseDialogListener  = pl;

		// Measured once; later calls reuse the cached size even after a rotation.
		if(screenHeight == 0){
			screenHeight = context.getResources().getDisplayMetrics().heightPixels;
			screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		}

		// mainUrl already carries a query string, so every part starts with "&". qpay and
		// weixinpay send isTenpayAvailable and isWeixinConfigured as true or false, and the token
		// is appended in two places.
		String paymentUrl = mainUrl + "&debug=" + DEBUG_MODE + "&location=" + SERVICE_LOCATION
				+ "&gamecode=" + gameCode + "&simOperator=" + simOperator + "&typeName=" + typeName
				+ "&pid="+PRODUCT_ID + "&rid="+SERVER_ID + "&price="+ price
                + "&partnersOrderId="+vorderId
                + "&width="+screenWidth+"&height="+screenHeight+"&token="+token
				+"&qpay="+Beldelin.isTenpayAvailable()+"&weixinpay="+Beldelin.isWeixinConfigured()+"&token="+token+"&v="+_VERSION;

		// keep the session token out of the log
		String loggedUrl = (token == null || token.length() == 0) ? paymentUrl : paymentUrl.replace(token, "***");
		// String.replace masks every occurrence, so both copies of the token are hidden in the log
		// line.
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",":PAYMENT_URL:"+loggedUrl);

		try {
			// The dialog loads paymentUrl; constructing or showing it can throw, for example
			// without a usable window.
			new BeldeLinPaymentDialog(context,paymentUrl).show();
		} catch (Exception e) {
		}

	}

	/** Asks whether a guardian agreed to the purchase before opening the payment page. */
	static void showGuardianConsentDialog(final Context context, final String orderId, final int price) {
		// Without a user entity no dialog is shown and the payment never starts.
		if (BELDELIN_USER_ENTITY != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("\u672c\u30b2\u30fc\u30e0\u306e\u30b2\u30fc\u30e0\u30dd\u30a4\u30f3\u30c8\u8cfc\u5165\u306b\u3064\u3044\u3066\u3001\u4fdd\u8b77\u8005\u306e\u65b9\u306e\u540c\u610f\u3092\u5f97\u3066\u3044\u307e\u3059\u304b\uff1f");
			builder.setPositiveButton("\u306f\u3044", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The yes button reuses whatever listener purchaseDialogListener holds at that
					// moment, so it must be set before this dialog appears.
					startPayment(context, price, orderId, purchaseDialogListener);
				}
			});
			builder.setNegativeButton("\u3044\u3044\u3048", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The no button only dismisses. purchaseClose is not called, so no purchase
					// listener hears about this cancel.
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
	}

	/**
	 * Sets up the SDK: manifest meta-data override the arguments, init2 configures the location,
	 * then the order database and the tracker start. Call it before any other method, because
	 * every endpoint URL stays empty until init2 has run and asyncRequest drops requests with an
	 * empty URL.
	 */
	static void initSdk(final Context context, String location, String productId,
			String registRecommAc, String registRecommChannel, String gameCodeC, boolean debugMode) {

        PACKAGE_NAME = context.getPackageName();

        // A failure to read the application info is ignored, and the arguments are then used as
        // given.
        try{
        	ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
        	        PackageManager.GET_META_DATA);
        	// Meta-data values are merged into the shared metaData bundle rather than replacing
        	// it.
        	if(appInfo !=null && appInfo.metaData!=null && !appInfo.metaData.isEmpty()){
        		Beldelin.metaData.putAll(appInfo.metaData);
        	}
        }catch (Exception e){

        }


		// Each Beldelin.* key found overrides the matching argument. String.valueOf turns numeric
		// manifest values, such as a product id written as a plain number, into text.
		if(!Beldelin.metaData.isEmpty()){
			if (Beldelin.metaData.containsKey("Beldelin.location")) {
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
			// Boolean.parseBoolean accepts "true" in any case; any other text, including "1",
			// gives false.
			if (Beldelin.metaData.containsKey("Beldelin.debugMode")) {
				debugMode = Boolean.parseBoolean(String.valueOf(Beldelin.metaData.get("Beldelin.debugMode")));
			}
			if (Beldelin.metaData.containsKey("Beldelin.appKey")) {
				// The app key goes straight into BeldelinUtil.dB and does not pass through init2.
				BeldelinUtil.dB = String.valueOf(Beldelin.metaData.get("Beldelin.appKey"));
			}
		}

		// Final copies of the resolved values; the preference write, init2 and the log line below
		// all use these.
		final String location2=location;
		final String productId2=productId;
		final String registRecommAc2=registRecommAc;
		final String registRecommChannel2=registRecommChannel;
		final String gameCodeC2=gameCodeC;
		final boolean debugMode2 = debugMode;

		// The resolved product id is saved synchronously with commit, in a preference file named
		// after this class.
		context.getSharedPreferences(
				"com.beldelin.platform.android.Beldelin", Context.MODE_PRIVATE)
				.edit().putString("productId",	productId2).commit();
		// init2 runs before dbManager and the tracker are set up, so those already see the
		// configured location fields.
		init2(location2,productId2,registRecommAc2,registRecommChannel2,gameCodeC2, debugMode2);
		BeldelinUtil.logd(
				"com.beldelin.platform.android.Beldelin",
				"init:" + location2+","+productId2+","+registRecommAc2+","+registRecommChannel2+","+gameCodeC2+","+debugMode2);
		// A new database manager replaces any manager that a payment call created earlier.
		dbManager = new BeldelinDBManager(context);
		// The tracker starts with the configured location and the new database manager already in
		// place.
		BeldelinSdkTracker.beldelinStartTracker(context,0);
		// showConfigNotice runs one second later on the handler's thread, after dbManager and the
		// tracker are set up.
		BeldelinToastUtil.handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				showConfigNotice(context);
				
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

		// getUserId, getUname and getKLSSO return these copies, so they change only when this
		// method runs.
		USER_ID = entity.getUserId();
		USER_NAME = entity.getUname();
		klsso = entity.getKLSSO();

	}

    // Configures the service endpoints and notice texts for the given service location.
    private static void init2(String lang, String product_id, String union_id, String union_sid, String game_code,
                              boolean debug_mode) {
        // Logs the version as a literal rather than through _VERSION.
        Log.i("com.beldelin.platform.android.Beldelin", "5.1.48");
        DEBUG_MODE = debug_mode;
        // This only switches BeldelinUtil.debugMode on; a later call with false leaves it on.
        if (DEBUG_MODE) {
            BeldelinUtil.debugMode = DEBUG_MODE;
        }
        // Here lang is the location key parameter, not the field that setLang sets. Keys are
        // matched exactly and case-sensitively, and an unknown key falls into the last else
        // branch. Branches only assign, so any field a branch skips keeps its earlier value.
        if (lang.equals("test")) {
            // In the test branch the key itself, "test", is appended as lang to the login,
            // registration, main, bind and password endpoints.
            loginUrl = "http://nw-mobile.api.testplatform.example/?act=user.phonelogin&lang=" + lang;
            registUrl = "http://nw-mobile.api.testplatform.example/?act=user.phoneregist&lang=" + lang;
            mainUrl = "http://nw-mobile.www.testplatform.example/?act=mobilenew.main&lang=" + lang;
            bindUrl = "http://nw-mobile.api.testplatform.example/?act=user.phoneconversion&v=2.0&lang=" + lang;
            changePasswordUrl = "http://nw-mobile.api.testplatform.example/?act=user.phonechangepwd&v=2.0&lang=" + lang;
            adReportUrl = "http://nw-mad.testplatform.example/";
            callbackUrl = "http://nw-mcenter.testplatform.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayUrl = "http://nw-mobile.www.testplatform.example:8888/proxy/googleplay/payinterfacev3.php";
            googlePlayToken = "http://nw-mobile.www.testplatform.example:8888/proxy/tstore/payinterface.php";
            googlePlaySku = "http://nw-mobile.www.testplatform.example:8888/proxy/naver/payinterface.php";
            googlePlayPrice = "http://nw-mobile.www.testplatform.example:8888/proxy/taiwanmobile/payinterfacev11816.php";
            googlePlayCurrency = "http://nw-mobile.www.testplatform.example:8888/proxy/kt/payinterfacev2047.php";
            QIHOO_360_PAYMENT_INTERFACE ="http://nw-mobile.www.testplatform.example:8888/proxy/360/payinterface.php";
            appotaPayUrl = "http://nw-mobile.www.testplatform.example:8888/proxy/appota/payinterface.php";
            amazonPayUrl = "http://nw-mobile.www.testplatform.example:8888/proxy/amazon/payinterface.php";
            LENOVO_PAYMENT_INTERFACE = "http://nw-mobile.www.testplatform.example:8888/proxy/lenovo/payinterface.php";
            baseUrl = "http://nw-mobile.www.testplatform.example:8888/";
            facebookLoginUrl = "http://nw-mobile.api.testplatform.example/?act=user.facebooklogin&lang=" + lang;
            THIRD_PARTY_LOGIN_URL = "http://nw-mobile.api.testplatform.example/?act=user.thirdpartylogin&lang=" + lang;
            // entranceUrl and extraParams of the test setup fix lang=tw instead of using the key.
            entranceUrl = "http://nw-mobile.www.testplatform.example/?act=mobile.login&lang=tw&u=" + union_id + "&u2="
                    + union_sid + "&pid=" + product_id;
            extraParams = "http://nw-mobile.api.testplatform.example/?act=webpassport.main&lang=tw&deviceType=android&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://nw-mobile.www.testplatform.example/?act=mobile.go";
            bindEmail = "http://test.mobile.testplatform.example/testpush.php?act=index.init";
            AC_ID = "1000";
            PLATFORM_DOMAIN = "testplatform.example";
            NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
            NOTICE_LANAGE_2 = "确定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您确定要取消登录吗？";
            NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
        } else if (lang.equals("tw")) {
            // tw and kr are the branches that set historyUrl and bindPhone, and tw is the only one
            // that sets convertInstallUrl.
            loginUrl = "http://login.twportal.example/?act=user.phonelogin&lang=tw";
            registUrl = "http://login.twportal.example/?act=user.phoneregist&lang=tw";
            mainUrl = "http://www.twportal.example/?act=mobilenew.main&lang=tw";
            bindUrl = "http://login.twportal.example/?act=user.phoneconversion&lang=tw&v=2.0";
            changePasswordUrl = "http://login.twportal.example/?act=user.phonechangepwd&lang=tw&v=2.0";
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google";
            googlePayUrl = "http://payment.globalportal.example/proxy/google/payinterfacev3.php";
            googlePlayPrice = "http://payment.globalportal.example/proxy/taiwanmobile/payinterfacev11816.php";
            baseUrl = "http://payment.globalportal.example/";
            historyUrl = "http://www.twportal.example/?act=mobilenew.payhistory";
            bindPhone = "http://sdk.api.twportal.example/pay/proxy/payinterface.php?location=" + lang;
            facebookLoginUrl = "http://login.twportal.example/?act=user.facebooklogin&lang=tw";
            THIRD_PARTY_LOGIN_URL = "http://login.twportal.example/?act=user.thirdpartylogin&lang=tw";
            entranceUrl = "http://www.twportal.example/?act=mobile.login&lang=tw&u=" + union_id + "&u2="
                    + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.twportal.example/?act=webpassport.main&lang=tw&deviceType=android&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://www.twportal.example/?act=mobile.go";
            convertInstallUrl = "http://api.kgc.twportal.example/?act=Convert.install";
            landingPageUrl = "http://m.tw.lp.globalportal.example/";
            // appFriendsCursor holds the endpoint that getInheritPwd posts to, and inheritByPwdUrl
            // serves setInheritByPwd.
            appFriendsCursor = "http://login.twportal.example/?act=user.inherit&lang=tw&deviceType=android";
            inheritByPwdUrl = "http://login.twportal.example/?act=user.setinherit&lang=tw&deviceType=android&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            bindEmail = "https://api.push.twportal.example/?act=push.init";
            AC_ID = "1002";
            PLATFORM_DOMAIN = "twportal.example";
            NOTICE_LANAGE_1 = "您確定要關閉儲值頁面嗎？";
            NOTICE_LANAGE_2 = "確定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您確定要取消登錄嗎？";
            NOTICE_LANAGE_5 = "此手機不兼容試玩功能，請您嘗試註冊登錄";
        } else if (lang.equals("my")) {
            loginUrl = "http://login.myportal.example/?act=user.phonelogin&lang=zh";
            registUrl = "http://login.myportal.example/?act=user.phoneregist&lang=zh";
            mainUrl = "http://www.myportal.example/?act=mobilenew.main&lang=zh";
            bindUrl = "http://login.myportal.example/?act=user.phoneconversion&lang=zh&v=2.0";
            changePasswordUrl = "http://login.myportal.example/?act=user.phonechangepwd&lang=zh&v=2.0";
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk";
            googlePayUrl = "http://payment.globalportal.example/proxy/google_hk/payinterfacev3.php";
            baseUrl = "http://payment.globalportal.example/";
            facebookLoginUrl = "http://login.myportal.example/?act=user.facebooklogin&lang=zh";
            THIRD_PARTY_LOGIN_URL = "http://login.myportal.example/?act=user.thirdpartylogin&lang=zh";
            entranceUrl = "http://www.myportal.example/?act=mobile.login&lang=my&u=" + union_id + "&u2="
                    + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.myportal.example/?act=webpage.main&lang=my&deviceType=android&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://www.myportal.example/?act=mobile.go";
            bindEmail = "http://api.push.myportal.example/?act=push.init";
            AC_ID = "1004";
            PLATFORM_DOMAIN = "myportal.example";
            NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
            NOTICE_LANAGE_2 = "确定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您确定要取消登录吗？";
            NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
        } else if (lang.equals("my_en") || lang.equals("my-en")) {
            loginUrl = "http://login.myportal.example/?act=user.phonelogin&lang=en";
            registUrl = "http://login.myportal.example/?act=user.phoneregist&lang=en";
            mainUrl = "http://www.myportal.example/?act=mobilenew.main&lang=en";
            bindUrl = "http://login.myportal.example/?act=user.phoneconversion&lang=en&v=2.0";
            changePasswordUrl = "http://login.myportal.example/?act=user.phonechangepwd&lang=en&v=2.0";
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk";
            googlePayUrl = "http://payment.globalportal.example/proxy/google_hk/payinterfacev3.php";
            baseUrl = "http://payment.globalportal.example/";
            facebookLoginUrl = "http://login.myportal.example/?act=user.facebooklogin&lang=en";
            THIRD_PARTY_LOGIN_URL = "http://login.myportal.example/?act=user.thirdpartylogin&lang=en";
            entranceUrl = "http://www.myportal.example/?act=mobile.login&lang=en&u=" + union_id + "&u2="
                    + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.myportal.example/?act=webpage.main&lang=en&deviceType=android&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://www.myportal.example/?act=mobile.go";
            bindEmail = "http://api.push.myportal.example/?act=push.init";
            AC_ID = "1004";
            PLATFORM_DOMAIN = "myportal.example";
            NOTICE_LANAGE_1 = "Close the payment page?";
            NOTICE_LANAGE_2 = "Okay";
            NOTICE_LANAGE_3 = "Cancel";
            NOTICE_LANAGE_4 = "Are you sure you want to cancel login?";
            NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";
        } else if (lang.equals("jp")) {
            loginUrl = "http://login.jpportal.example/?act=user.phonelogin&lang=jp";
            registUrl = "http://login.jpportal.example/?act=user.phoneregist&lang=jp";
            mainUrl = "http://www.jpportal.example/?act=mobilenew.main&lang=jp";
            bindUrl = "http://login.jpportal.example/?act=user.phoneconversion&lang=jp&v=2.0";
            changePasswordUrl = "http://login.jpportal.example/?act=user.phonechangepwd&lang=jp&v=2.0";
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk";
            googlePayUrl = "http://payment.globalportal.example/proxy/google_hk/payinterfacev3.php";
            baseUrl = "http://payment.globalportal.example/";
            facebookLoginUrl = "http://login.jpportal.example/?act=user.facebooklogin&lang=jp";
            THIRD_PARTY_LOGIN_URL = "http://login.jpportal.example/?act=user.thirdpartylogin&lang=jp";
            entranceUrl = "http://www.jpportal.example/?act=mobile.login&lang=jp&u=" + union_id + "&u2="
                    + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.jpportal.example/?act=webpage.main&lang=jp&deviceType=android&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://www.jpportal.example/?act=mobile.go";
            landingPageUrl = "http://m.jp.lp.globalportal.example/";
            bindEmail = "https://api.push.jpportal.example/?act=push.init";
            AC_ID = "1003";
            PLATFORM_DOMAIN = "jpportal.example";
            NOTICE_LANAGE_1 = "チャージ画面を閉じますか？";
            NOTICE_LANAGE_2 = "確定";
            NOTICE_LANAGE_3 = "キャンセル";
            NOTICE_LANAGE_4 = "あなたはログインをキャンセルしてもよろしいでしょ？";
            NOTICE_LANAGE_5 = "このデバイスは、機能をサポートしていません";
        } else if (lang.equals("jp2")) {
            loginUrl = "http://sdk.api.m.jpportal.example/?act=user.phonelogin&lang=jp";
            registUrl = "http://sdk.api.m.jpportal.example/?act=user.phoneregist&lang=jp";
            mainUrl = "http://sdk.api.m.jpportal.example/?act=mobile.main&lang=jp";
            bindUrl = "http://sdk.api.m.jpportal.example/?act=user.phoneconversion&lang=jp&v=2.0";
            changePasswordUrl = "http://sdk.api.m.jpportal.example/?act=user.phonechangepwd&lang=jp&v=2.0";
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk";
            googlePayUrl = "http://user.m.jpportal.example/pay/proxy/google_hk/payinterfacev3.php";
            amazonPayUrl = "http://user.m.jpportal.example/pay/proxy/amazon/payinterface.php";
            baseUrl = "http://user.m.jpportal.example/pay/";
            facebookLoginUrl = "http://sdk.api.m.jpportal.example/?act=user.facebooklogin&lang=jp";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.m.jpportal.example/?act=user.thirdpartylogin&lang=jp";
            entranceUrl = "http://sdk.api.m.jpportal.example/?act=mobile.login&lang=jp&u=" + union_id
                    + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.m.jpportal.example/?act=webpassport.main&lang=jp&deviceType=android&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://sdk.api.m.jpportal.example/?act=mobile.go";
            inheritUrl = "http://sdk.api.m.jpportal.example/?act=user.inherit&lang=jp";
            friendsPage = "http://sdk.api.m.jpportal.example/?act=user.setinherit&lang=jp";
            appFriendsCursor = "http://sdk.api.m.jpportal.example/?act=user.newinherit&lang=jp&deviceType=android";
            inheritByPwdUrl = "http://sdk.api.m.jpportal.example/?act=user.newsetinherit&lang=jp&deviceType=android&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            bindEmail = "https://api.push.m.jpportal.example/?act=push.init";
            deviceIdKey = "http://sdk.api.m.jpportal.example/?act=user.getcode";
            AC_ID = "1039";
            PLATFORM_DOMAIN = "m.jpportal.example";
            NOTICE_LANAGE_1 = "チャージ画面を閉じますか？";
            NOTICE_LANAGE_2 = "確定";
            NOTICE_LANAGE_3 = "キャンセル";
            NOTICE_LANAGE_4 = "ログアウトしますか？";
            NOTICE_LANAGE_5 = "このデバイスは、機能をサポートしていません";
        } else if (lang.equals("zh")) {
            loginUrl = "http://login.globalportal.example/?act=user.phonelogin&lang=" + lang;
            registUrl = "http://login.globalportal.example/?act=user.phoneregist&lang=" + lang;
            mainUrl = "http://www.globalportal.example/?act=mobilenew.main&lang=" + lang;
            bindUrl = "http://login.globalportal.example/?act=user.phoneconversion&v=2.0&lang=" + lang;
            changePasswordUrl = "http://login.globalportal.example/?act=user.phonechangepwd&v=2.0&lang="
                    + lang;
            adReportUrl = "http://zh.mad.globalportal.example/";
            callbackUrl = "http://zh.mcenter.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayUrl = "http://payment.globalportal.example/proxy/googleplay/payinterfacev3.php";
            amazonPayUrl = "http://payment.globalportal.example/proxy/amazon/payinterface.php";
            baseUrl = "http://payment.globalportal.example/";
            facebookLoginUrl = "http://login.globalportal.example/?act=user.facebooklogin&lang=" + lang;
            THIRD_PARTY_LOGIN_URL = "http://login.globalportal.example/?act=user.thirdpartylogin&lang="
                    + lang;
            entranceUrl = "http://www.globalportal.example/?act=mobile.login&lang=" + lang + "&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.globalportal.example/?act=webpage.main&lang=" + lang
                    + "&deviceType=android&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://www.globalportal.example/?act=mobile.go";
            landingPageUrl = "http://m.en.lp.globalportal.example/";
            bindEmail = "https://api.push.globalportal.example/?act=push.init";
            AC_ID = "1001";
            PLATFORM_DOMAIN = "globalportal.example";
            NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
            NOTICE_LANAGE_2 = "确定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您确定要取消登录吗？";
            NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
        } else if (lang.equals("cn")) {
            loginUrl = "http://sdk.api.cnportal.example/?act=user.phonelogin&lang=" + lang;
            registUrl = "http://sdk.api.cnportal.example/?act=user.phoneregist&lang=" + lang;
            mainUrl = "http://sdk.api.cnportal.example/?act=mobile.main&lang=" + lang;
            bindUrl = "http://sdk.api.cnportal.example/?act=user.phoneconversion&lang=" + lang + "&v=2.0";
            changePasswordUrl = "http://sdk.api.cnportal.example/?act=user.phonechangepwd&lang=" + lang
                    + "&v=2.0";
            adReportUrl = "http://cn.mad.cnportal.example/";
            callbackUrl = "http://cn.mcenter2.cnportal.example/";
            reserved = "http://version-api.cnportal.example/";
            QIHOO_360_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/360/payinterface.php";
            LENOVO_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/lenovo/payinterface.php";
            HUAWEI_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/huawei/payinterface.php";
            APPCHINA_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/appchina/payinterface.php";
            NEARME_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/nearme/payinterface.php";
            XXWAN_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/xxwan/payinterface.php";
            LEWAN_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/lewan/payinterface.php";
            YOUKU_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/youku/payinterface.php";
            YIYOU_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/yiyou/payinterface.php";
            COOLPAD_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/coolpad/payinterfacev1.php";
            UNIPAY_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/unipay/payinterface.php";
            QQ_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/qq/payinterface.php";
            QQ_AWARD_INTERFACE = "http://pay.cnportal.example/proxy/qq/award.php";
            BDGAME_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/bdgame/payinterfacev3.php";
            ANFAN_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/anfan/payinterface.php";
            smsPayUrl = "http://pay.cnportal.example/proxy/sms/payinterface.php";
            checkOrderUrl = "http://pay.cnportal.example/proxy/checkorder.php";
            baseUrl = "http://pay.cnportal.example/";
            facebookLoginUrl = "http://sdk.api.cnportal.example/?act=user.facebooklogin&lang=" + lang;
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.cnportal.example/?act=user.thirdpartylogin&lang="
                    + lang;
            entranceUrl = "http://sdk.api.cnportal.example/?act=mobile.login&lang=" + lang + "&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.cnportal.example/?act=webpassport.main&lang=" + lang
                    + "&deviceType=android&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://sdk.api.cnportal.example/?act=mobile.go";
            landingPageUrl = "http://m.lp.cnportal.example/";
            bindEmail = "http://api.push.cnportal.example/?act=push.init";
            AC_ID = "1000";
            PLATFORM_DOMAIN = "cnportal.example";
            NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
            NOTICE_LANAGE_2 = "确定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您确定要取消登录吗？";
            NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
            NOTICE_LANAGE_6 = "加载中...";
        } else if (lang.equals("cn-bzwx")) {
            loginUrl = "http://sdk.api.cngame-one.example/?act=user.phonelogin&lang=cn";
            registUrl = "http://sdk.api.cngame-one.example/?act=user.phoneregist&lang=cn";
            mainUrl = "http://sdk.api.cngame-one.example/?act=mobile.main&lang=cn";
            bindUrl = "http://sdk.api.cngame-one.example/?act=user.phoneconversion&lang=cn" + "&v=2.0";
            changePasswordUrl = "http://sdk.api.cngame-one.example/?act=user.phonechangepwd&lang=cn" + "&v=2.0";
            adReportUrl = "http://cn.mad.cnportal.example/";
            callbackUrl = "http://cn.mcenter2.cnportal.example/";
            reserved = "http://version-api.cnportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google";
            googlePayUrl = "http://pay.cngame-one.example/proxy/google/payinterfacev3.php";
            QIHOO_360_PAYMENT_INTERFACE = "http://pay.cngame-one.example/proxy/360/payinterface.php";
            LENOVO_PAYMENT_INTERFACE = "http://pay.cngame-one.example/proxy/lenovo/payinterface.php";
            HUAWEI_PAYMENT_INTERFACE = "http://pay.cngame-one.example/proxy/huawei/payinterface.php";
            APPCHINA_PAYMENT_INTERFACE = "http://pay.cngame-one.example/proxy/appchina/payinterface.php";
            NEARME_PAYMENT_INTERFACE = "http://pay.cngame-one.example/proxy/nearme/payinterface.php";
            XXWAN_PAYMENT_INTERFACE = "http://pay.cngame-one.example/proxy/xxwan/payinterface.php";
            LEWAN_PAYMENT_INTERFACE = "http://pay.cngame-one.example/proxy/lewan/payinterface.php";
            YOUKU_PAYMENT_INTERFACE = "http://pay.cngame-one.example/proxy/youku/payinterface.php";
            YIYOU_PAYMENT_INTERFACE = "http://pay.cngame-one.example/proxy/yiyou/payinterface.php";
            COOLPAD_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/coolpad/payinterfacev1.php";
            UNIPAY_PAYMENT_INTERFACE = "http://pay.cngame-one.example/proxy/unipay/payinterface.php";
            QQ_PAYMENT_INTERFACE = "http://pay.cngame-one.example/proxy/qq/payinterface.php";
            QQ_AWARD_INTERFACE = "http://pay.cngame-one.example/proxy/qq/award.php";
            BDGAME_PAYMENT_INTERFACE = "http://pay.cngame-one.example/proxy/bdgame/payinterfacev3.php";
            ANFAN_PAYMENT_INTERFACE = "http://pay.cngame-one.example/proxy/anfan/payinterface.php";
            baseUrl = "http://pay.cngame-one.example/";

            facebookLoginUrl = "http://sdk.api.cngame-one.example/?act=user.facebooklogin&lang=cn";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.cngame-one.example/?act=user.thirdpartylogin&lang=cn";

            entranceUrl = "http://sdk.api.cngame-one.example/?act=mobile.login&lang=cn&u=" + union_id
                    + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.cngame-one.example/?act=webpassport.main&lang=cn&deviceType=android&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://sdk.api.cngame-one.example/?act=mobile.go";
            landingPageUrl = "http://m.lp.cngame-one.example/";
            bindEmail = "http://api.push.cngame-one.example/?act=push.init";
            AC_ID = "1034";
            PLATFORM_DOMAIN = "cngame-one.example";
            NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
            NOTICE_LANAGE_2 = "确定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您确定要取消登录吗？";
            NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
            NOTICE_LANAGE_6 = "加载中...";
        } else if (lang.equals("cn-supercell")) {
            loginUrl = "http://sdk.api.cnportal.example/?act=user.phonelogin&lang=cn";
            registUrl = "http://sdk.api.cnportal.example/?act=user.phoneregist&lang=cn";
            mainUrl = "http://sdk.api.cnportal.example/?act=mobile.main&lang=cn";
            bindUrl = "http://sdk.api.cnportal.example/?act=user.phoneconversion&lang=cn&v=2.0";
            changePasswordUrl = "http://sdk.api.cnportal.example/?act=user.phonechangepwd&lang=cn&v=2.0";
            adReportUrl = "http://cn.mad.cnportal.example/";
            callbackUrl = "http://cn.mcenter2.cnportal.example/";
            reserved = "http://version-api.cnportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google";
            QIHOO_360_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/360/payinterface.php";
            LENOVO_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/lenovo/payinterface.php";
            HUAWEI_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/huawei/payinterface.php";
            APPCHINA_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/appchina/payinterface.php";
            NEARME_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/nearme/payinterface.php";
            XXWAN_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/xxwan/payinterface.php";
            LEWAN_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/lewan/payinterface.php";
            YOUKU_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/youku/payinterface.php";
            YIYOU_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/yiyou/payinterface.php";
            COOLPAD_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/coolpad/payinterfacev1.php";
            UNIPAY_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/unipay/payinterface.php";
            QQ_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/qq/payinterface.php";
            QQ_AWARD_INTERFACE = "http://pay.cnportal.example/proxy/qq/award.php";
            BDGAME_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/bdgame/payinterfacev3.php";
            ANFAN_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/anfan/payinterface.php";
            checkOrderUrl = "http://pay.cnportal.example/proxy/checkorder.php";
            baseUrl = "http://pay.cnportal.example/";
            facebookLoginUrl = "http://sdk.api.cnportal.example/?act=user.facebooklogin&lang=cn";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.cnportal.example/?act=user.thirdpartylogin&lang=cn";

            entranceUrl = "http://sdk.api.cnportal.example/?act=mobile.login&lang=cn&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.cnportal.example/?act=webpassport.main&lang=cn"
                    + "&deviceType=android&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://sdk.api.cnportal.example/?act=mobile.go";
            landingPageUrl = "http://m.lp.cnportal.example/";
            AC_ID = "1000";
            PLATFORM_DOMAIN = "cnportal.example";
            NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
            NOTICE_LANAGE_2 = "确定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您确定要取消登录吗？";
            NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
            NOTICE_LANAGE_6 = "加载中...";
        } else if (lang.equals("cn-kdyh")) {
            loginUrl = "http://sdk.api.cngame-two.example/?act=user.phonelogin&lang=cn";
            registUrl = "http://sdk.api.cngame-two.example/?act=user.phoneregist&lang=cn";
            mainUrl = "http://sdk.api.cngame-two.example/?act=mobile.main&lang=cn";
            bindUrl = "http://sdk.api.cngame-two.example/?act=user.phoneconversion&lang=cn&v=2.0";
            changePasswordUrl = "http://sdk.api.cngame-two.example/?act=user.phonechangepwd&lang=cn&v=2.0";
            adReportUrl = "http://cn.mad.cnportal.example/";
            callbackUrl = "http://cn.mcenter2.cnportal.example/";
            reserved = "http://version-api.cnportal.example/";
            QIHOO_360_PAYMENT_INTERFACE = "http://pay.cngame-two.example/proxy/360/payinterface.php";
            LENOVO_PAYMENT_INTERFACE = "http://pay.cngame-two.example/proxy/lenovo/payinterface.php";
            HUAWEI_PAYMENT_INTERFACE = "http://pay.cngame-two.example/proxy/huawei/payinterface.php";
            APPCHINA_PAYMENT_INTERFACE = "http://pay.cngame-two.example/proxy/appchina/payinterface.php";
            NEARME_PAYMENT_INTERFACE = "http://pay.cngame-two.example/proxy/nearme/payinterface.php";
            XXWAN_PAYMENT_INTERFACE = "http://pay.cngame-two.example/proxy/xxwan/payinterface.php";
            LEWAN_PAYMENT_INTERFACE = "http://pay.cngame-two.example/proxy/lewan/payinterface.php";
            YOUKU_PAYMENT_INTERFACE = "http://pay.cngame-two.example/proxy/youku/payinterface.php";
            QQ_PAYMENT_INTERFACE = "http://pay.cngame-two.example/proxy/qq/payinterface.php";
            QQ_AWARD_INTERFACE = "http://pay.cngame-two.example/proxy/qq/award.php";
            BDGAME_PAYMENT_INTERFACE = "http://pay.cngame-two.example/proxy/bdgame/payinterfacev3.php";
            ANFAN_PAYMENT_INTERFACE = "http://pay.cngame-two.example/proxy/anfan/payinterface.php";
            baseUrl = "http://pay.cngame-two.example/";

            facebookLoginUrl = "http://sdk.api.cngame-two.example/?act=user.facebooklogin&lang=cn";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.cngame-two.example/?act=user.thirdpartylogin&lang=cn";

            entranceUrl = "http://sdk.api.cngame-two.example/?act=mobile.login&lang=cn&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.cngame-two.example/?act=webpassport.main&lang=cn&deviceType=android&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://sdk.api.cngame-two.example/?act=mobile.go";
            landingPageUrl = "http://m.lp.cngame-two.example/";
            bindEmail = "http://api.push.cngame-two.example/?act=push.init";
            AC_ID = "1041";
            PLATFORM_DOMAIN = "cngame-two.example";
            NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
            NOTICE_LANAGE_2 = "确定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您确定要取消登录吗？";
            NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
            NOTICE_LANAGE_6 = "加载中...";
        } else if (lang.equals("th")) {
            loginUrl = "http://sdk.api.thportal.example/?act=user.phonelogin&lang=" + lang;
            registUrl = "http://sdk.api.thportal.example/?act=user.phoneregist&lang=" + lang;
            mainUrl = "http://sdk.api.thportal.example/?act=mobile.main&lang=" + lang;
            bindUrl = "http://sdk.api.thportal.example/?act=user.phoneconversion&lang=" + lang
                    + "&v=2.0";
            changePasswordUrl = "http://sdk.api.thportal.example/?act=user.phonechangepwd&lang="
                    + lang + "&v=2.0";
            adReportUrl = "http://th.mad.thportal.example/";
            callbackUrl = "http://th.mcenter.thportal.example/";
            reserved = "http://version-api.thportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk_p";
            googlePayUrl = "http://www.thportal.example/pay/proxy/google_hk_p/payinterfacev3.php";
            baseUrl = "http://www.thportal.example/pay/";
            facebookLoginUrl = "http://sdk.api.thportal.example/?act=user.facebooklogin&lang="
                    + lang;
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.thportal.example/?act=user.thirdpartylogin&lang="
                    + lang;
            entranceUrl = "http://sdk.api.thportal.example/?act=mobile.login&lang=" + lang
                    + "&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.thportal.example/?act=webpage.main&lang=" + lang
                    + "&deviceType=android&u=" + union_id + "&u2=" + union_sid + "&pid="
                    + product_id;
            dialogUrl = "http://sdk.api.thportal.example/?act=mobile.go";
            bindEmail = "http://api.push.thportal.example/?act=push.init";
            AC_ID = "0";
            PLATFORM_DOMAIN = "thportal.example";
            NOTICE_LANAGE_1 = "ท่านยืนยันต้องการปิดหน้าเติมเงินหรือไม่？";
            NOTICE_LANAGE_2 = "ตกลง";
            NOTICE_LANAGE_3 = "ยกเลิก";
            NOTICE_LANAGE_4 = "ท่านยืนยันต้องการออกใช่ไหม？";
        } else if (lang.equals("th2") || lang.equals("th-en")) {
            loginUrl = "http://sdk.api.thportal.example/?act=user.phonelogin&lang=th2";
            registUrl = "http://sdk.api.thportal.example/?act=user.phoneregist&lang=th2";
            mainUrl = "http://sdk.api.thportal.example/?act=mobile.main&lang=th2";
            bindUrl = "http://sdk.api.thportal.example/?act=user.phoneconversion&lang=th2&v=2.0";
            changePasswordUrl = "http://sdk.api.thportal.example/?act=user.phonechangepwd&lang=th2&v=2.0";
            adReportUrl = "http://th.mad.thportal.example/";
            callbackUrl = "http://th.mcenter.thportal.example/";
            reserved = "http://version-api.thportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk_p";
            googlePayUrl = "http://www.thportal.example/pay/proxy/google_hk_p/payinterfacev3.php";
            baseUrl = "http://www.thportal.example/pay/";
            facebookLoginUrl = "http://sdk.api.thportal.example/?act=user.facebooklogin&lang=th2";
            // This third-party login URL uses lang=th, while the other endpoints of this branch
            // use lang=th2.
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.thportal.example/?act=user.thirdpartylogin&lang=th";

            entranceUrl = "http://sdk.api.thportal.example/?act=mobile.login&lang=th2" + "&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.thportal.example/?act=webpage.main&lang=th2" + "&deviceType=android&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://sdk.api.thportal.example/?act=mobile.go";
            bindEmail = "http://api.push.thportal.example/?act=push.init";
            AC_ID = "0";
            PLATFORM_DOMAIN = "thportal.example";
            NOTICE_LANAGE_1 = "Close the payment page?";
            NOTICE_LANAGE_2 = "Okay";
            NOTICE_LANAGE_3 = "Cancel";
            NOTICE_LANAGE_4 = "Are you sure you want to cancel login?";
            NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";
        } else if (lang.equals("id")) {
            loginUrl = "http://sdk.api.idportal.example/?act=user.phonelogin&lang=" + lang;
            registUrl = "http://sdk.api.idportal.example/?act=user.phoneregist&lang=" + lang;
            mainUrl = "http://sdk.api.idportal.example/?act=mobile.main&lang=" + lang;
            bindUrl = "http://sdk.api.idportal.example/?act=user.phoneconversion&lang=" + lang
                    + "&v=2.0";
            changePasswordUrl = "http://sdk.api.idportal.example/?act=user.phonechangepwd&lang="
                    + lang + "&v=2.0";
            adReportUrl = "http://id.mad.idportal.example/";
            callbackUrl = "http://id.mcenter.idportal.example/";
            reserved = "http://version-api.idportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk_p";
            googlePayUrl = "http://www.idportal.example/pay/proxy/google_hk_p/payinterfacev3.php";
            baseUrl = "http://www.idportal.example/pay/";
            facebookLoginUrl = "http://sdk.api.idportal.example/?act=user.facebooklogin&lang="
                    + lang;
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.idportal.example/?act=user.thirdpartylogin&lang="
                    + lang;
            entranceUrl = "http://sdk.api.idportal.example/?act=mobile.login&lang=" + lang + "&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.idportal.example/?act=webpage.main&lang=" + lang
                    + "&deviceType=android&u=" + union_id + "&u2=" + union_sid + "&pid="
                    + product_id;
            dialogUrl = "http://sdk.api.idportal.example/?act=mobile.go";
            bindEmail = "http://api.push.idportal.example/?act=push.init";
            AC_ID = "0";
            PLATFORM_DOMAIN = "idportal.example";
            NOTICE_LANAGE_1 = "Apakah Anda yakin ingin menutup halaman isi ulang?";
            NOTICE_LANAGE_2 = "Yakin";
            NOTICE_LANAGE_3 = "Batal";
            NOTICE_LANAGE_4 = "Apakah Anda yakin Anda membatalkan login?";
            NOTICE_LANAGE_5 = "Perangkat tidak mendukung fitur ini";
        } else if (lang.equals("id-en")) {
            loginUrl = "http://sdk.api.idportal.example/?act=user.phonelogin&lang=en";
            registUrl = "http://sdk.api.idportal.example/?act=user.phoneregist&lang=en";
            mainUrl = "http://sdk.api.idportal.example/?act=mobile.main&lang=en";
            bindUrl = "http://sdk.api.idportal.example/?act=user.phoneconversion&lang=en&v=2.0";
            changePasswordUrl = "http://sdk.api.idportal.example/?act=user.phonechangepwd&lang=en&v=2.0";
            adReportUrl = "http://id.mad.idportal.example/";
            callbackUrl = "http://id.mcenter.idportal.example/";
            reserved = "http://version-api.idportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk_p";
            googlePayUrl = "http://www.idportal.example/pay/proxy/google_hk_p/payinterfacev3.php";
            baseUrl = "http://www.idportal.example/pay/";
            facebookLoginUrl = "http://sdk.api.idportal.example/?act=user.facebooklogin&lang=en";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.idportal.example/?act=user.thirdpartylogin&lang=en";
            entranceUrl = "http://sdk.api.idportal.example/?act=mobile.login&lang=en&u=" + union_id
                    + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.idportal.example/?act=webpage.main&lang=en&deviceType=android&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://sdk.api.idportal.example/?act=mobile.go";
            bindEmail = "http://api.push.idportal.example/?act=push.init";
            AC_ID = "0";
            PLATFORM_DOMAIN = "idportal.example";
            NOTICE_LANAGE_1 = "Close the payment page?";
            NOTICE_LANAGE_2 = "Okay";
            NOTICE_LANAGE_3 = "Cancel";
            NOTICE_LANAGE_4 = "Are you sure you want to cancel login?";
            NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";
        } else if (lang.equals("vn") || lang.equals("vn-mplay8")) {
            loginUrl = "http://sdk.api.vnportal.example/?act=user.phonelogin&lang=vn";
            registUrl = "http://sdk.api.vnportal.example/?act=user.phoneregist&lang=vn";
            mainUrl = "http://sdk.api.vnportal.example/?act=mobile.main&lang=vn";
            bindUrl = "http://sdk.api.vnportal.example/?act=user.phoneconversion&lang=vn&v=2.0";
            changePasswordUrl = "http://sdk.api.vnportal.example/?act=user.phonechangepwd&lang=vn&v=2.0";
            adReportUrl = "http://vn.mad.vnportal.example/";
            callbackUrl = "http://vn.mcenter.vnportal.example/";
            reserved = "http://version-api.vnportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk_p";
            googlePayUrl = "http://www.vnportal.example/pay/proxy/google_hk_p/payinterfacev3.php";
            appotaPayUrl = "http://www.vnportal.example/pay/proxy/appota/payinterface1.php";
            appotaConfigUrl = "http://www.vnportal.example/pay/proxy/appota/payconfig.php?pid=" + product_id;
            baseUrl = "http://www.vnportal.example/pay/";
            facebookLoginUrl = "http://sdk.api.vnportal.example/?act=user.facebooklogin&lang=vn";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.vnportal.example/?act=user.thirdpartylogin&lang=vn";
            entranceUrl = "http://sdk.api.vnportal.example/?act=mobile.login&lang=vn&u=" + union_id
                    + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.vnportal.example/?act=webpassport.main&lang=vn&deviceType=android&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://sdk.api.vnportal.example/?act=mobile.go";
            bindEmail = "http://api.push.vnportal.example/?act=push.init";
            AC_ID = "0";
            PLATFORM_DOMAIN = "vnportal.example";
            NOTICE_LANAGE_1 = "Bạn muốn thoát trang nạp tiền ?";
            NOTICE_LANAGE_2 = "Ok";
            NOTICE_LANAGE_3 = "Hủy";
            NOTICE_LANAGE_4 = "Bạn có chắc chắn muốn hủy bỏ đăng nhập?";
            NOTICE_LANAGE_5 = "Điện thoại này là không phù hợp với chức năng giới thiệu, hãy cố gắng đăng ký Đăng nhập";
        } else if (lang.equals("vn2") || lang.equals("vn-monghiepkhach")) {
            loginUrl = "http://sdk.api.vngame-one.example/?act=user.phonelogin&lang=vn";
            registUrl = "http://sdk.api.vngame-one.example/?act=user.phoneregist&lang=vn";
            mainUrl = "http://sdk.api.vngame-one.example/?act=mobile.main&lang=vn";
            bindUrl = "http://sdk.api.vngame-one.example/?act=user.phoneconversion&lang=vn&v=2.0";
            changePasswordUrl = "http://sdk.api.vngame-one.example/?act=user.phonechangepwd&lang=vn&v=2.0";
            adReportUrl = "http://vn.mad.vnportal.example/";
            callbackUrl = "http://vn.mcenter.vnportal.example/";
            reserved = "http://version-api.vnportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk_p";
            googlePayUrl = "http://www.vngame-one.example/pay/proxy/google_hk_p/payinterfacev3.php";
            appotaPayUrl = "http://www.vngame-one.example/pay/proxy/appota/payinterface1.php";
            appotaConfigUrl = "http://www.vngame-one.example/pay/proxy/appota/payconfig.php?pid=" + product_id;
            baseUrl = "http://www.vngame-one.example/pay/";
            facebookLoginUrl = "http://sdk.api.vngame-one.example/?act=user.facebooklogin&lang=vn";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.vngame-one.example/?act=user.thirdpartylogin&lang=vn";
            entranceUrl = "http://sdk.api.vngame-one.example/?act=mobile.login&lang=vn&u=" + union_id
                    + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.vngame-one.example/?act=webpassport.main&lang=vn&deviceType=android&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://sdk.api.vngame-one.example/?act=mobile.go";
            bindEmail = "http://api.push.vngame-one.example/?act=push.init";
            AC_ID = "0";
            PLATFORM_DOMAIN = "vngame-one.example";
            NOTICE_LANAGE_1 = "Bạn muốn thoát trang nạp tiền ?";
            NOTICE_LANAGE_2 = "Ok";
            NOTICE_LANAGE_3 = "Hủy";
            NOTICE_LANAGE_4 = "Bạn có chắc chắn muốn hủy bỏ đăng nhập?";
            NOTICE_LANAGE_5 = "Điện thoại này là không phù hợp với chức năng giới thiệu, hãy cố gắng đăng ký Đăng nhập";
        } else if (lang.equals("vn3") || lang.equals("vn-mobilegame")) {
            loginUrl = "http://sdk.api.vngame-two.example/?act=user.phonelogin&lang=vn";
            registUrl = "http://sdk.api.vngame-two.example/?act=user.phoneregist&lang=vn";
            mainUrl = "http://sdk.api.vngame-two.example/?act=mobile.main&lang=vn";
            bindUrl = "http://sdk.api.vngame-two.example/?act=user.phoneconversion&lang=vn&v=2.0";
            changePasswordUrl = "http://sdk.api.vngame-two.example/?act=user.phonechangepwd&lang=vn&v=2.0";
            adReportUrl = "http://vn.mad.vnportal.example/";
            callbackUrl = "http://vn.mcenter.vnportal.example/";
            reserved = "http://version-api.vnportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk_p";
            googlePayUrl = "http://www.vngame-two.example/pay/proxy/google_hk_p/payinterfacev3.php";
            appotaPayUrl = "http://www.vngame-two.example/pay/proxy/appota/payinterface1.php";
            appotaConfigUrl = "http://www.vngame-two.example/pay/proxy/appota/payconfig.php?pid=" + product_id;
            baseUrl = "http://www.vngame-two.example/pay/";
            facebookLoginUrl = "http://sdk.api.vngame-two.example/?act=user.facebooklogin&lang=vn";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.vngame-two.example/?act=user.thirdpartylogin&lang=vn";
            entranceUrl = "http://sdk.api.vngame-two.example/?act=mobile.login&lang=vn&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.vngame-two.example/?act=webpassport.main&lang=vn&deviceType=android&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://sdk.api.vngame-two.example/?act=mobile.go";
            bindEmail = "http://api.push.vngame-two.example/?act=push.init";
            AC_ID = "0";
            PLATFORM_DOMAIN = "vngame-two.example";
            NOTICE_LANAGE_1 = "Bạn muốn thoát trang nạp tiền ?";
            NOTICE_LANAGE_2 = "Ok";
            NOTICE_LANAGE_3 = "Hủy";
            NOTICE_LANAGE_4 = "Bạn có chắc chắn muốn hủy bỏ đăng nhập?";
            NOTICE_LANAGE_5 = "Điện thoại này là không phù hợp với chức năng giới thiệu, hãy cố gắng đăng ký Đăng nhập";
        } else if (lang.equals("kr")) {
            loginUrl = "http://kr.login.globalportal.example/?act=user.phonelogin&lang=" + lang;
            registUrl = "http://kr.login.globalportal.example/?act=user.phoneregist&lang=" + lang;
            mainUrl = "http://kr.globalportal.example/?act=mobilenew.main&lang=" + lang;
            bindUrl = "http://kr.login.globalportal.example/?act=user.phoneconversion&v=2.0&lang=" + lang;
            changePasswordUrl = "http://kr.login.globalportal.example/?act=user.phonechangepwd&v=2.0&lang="
                    + lang;
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayUrl = "http://payment.globalportal.example/proxy/googleplay/payinterfacev3.php";
            googlePlayToken = "http://payment.globalportal.example/proxy/tstore/payinterfacev11817.php";
            googlePlaySku = "http://payment.globalportal.example/proxy/naver/payinterface.php";
            googlePlayCurrency = "http://payment.globalportal.example/proxy/kt/payinterfacev2047.php";
            googlePlayReceipt = "http://payment.globalportal.example/proxy/kakao/payinterface.php";
            baseUrl = "http://payment.globalportal.example/";
            historyUrl = "http://www.globalportal.example/?act=mobilenew.payhistory";
            bindPhone = "http://kr.sdk.api.globalportal.example/pay/proxy/payinterface.php?location="
                    + lang;
            facebookLoginUrl = "http://kr.login.globalportal.example/?act=user.facebooklogin&lang="
                    + lang;
            THIRD_PARTY_LOGIN_URL = "http://kr.login.globalportal.example/?act=user.thirdpartylogin&lang="
                    + lang;
            entranceUrl = "http://kr.globalportal.example/?act=mobile.login&lang=" + lang + "&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://kr.sdk.api.globalportal.example/?act=webpage.main&lang=" + lang
                    + "&deviceType=android&u=" + union_id + "&u2=" + union_sid + "&pid="
                    + product_id;
            dialogUrl = "http://www.globalportal.example/?act=mobile.go";
            landingPageUrl = "http://m.en.lp.globalportal.example/";
            bindEmail = "https://api.push.globalportal.example/?act=push.init";
            AC_ID = "1001";
            PLATFORM_DOMAIN = "globalportal.example";
            NOTICE_LANAGE_1 = "충전 페이지를 종료하시겠습니까？";
            NOTICE_LANAGE_2 = "확인";
            NOTICE_LANAGE_3 = "취소";
            NOTICE_LANAGE_4 = "당신은 로그인을 취소 하시겠습니까?";
            NOTICE_LANAGE_5 = "이 전화는 데모 기능과 호환되지 않습니다, \u200b\u200b로그인을 등록 해보세요";
        } else if (lang.equals("kr2")) {
            loginUrl = "http://sdk.api.krportal.example/?act=user.phonelogin&lang=" + lang;
            registUrl = "http://sdk.api.krportal.example/?act=user.phoneregist&lang=" + lang;
            mainUrl = "http://sdk.api.krportal.example/?act=mobile.main&lang=" + lang;
            bindUrl = "http://sdk.api.krportal.example/?act=user.phoneconversion&lang="
                    + lang + "&v=2.0";
            changePasswordUrl = "http://sdk.api.krportal.example/?act=user.phonechangepwd&lang="
                    + lang + "&v=2.0";
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayUrl = "http://www.krportal.example/pay/proxy/googleplay/payinterfacev3.php";
            googlePlayToken = "http://www.krportal.example/pay/proxy/tstore/payinterface.php";
            googlePlaySku = "http://www.krportal.example/pay/proxy/naver/payinterface.php";
            googlePlayCurrency = "http://www.krportal.example/pay/proxy/kt/payinterfacev2047.php";
            googlePlayReceipt = "http://www.krportal.example/pay/proxy/kakao/payinterface.php";
            baseUrl = "http://www.krportal.example/pay/";
            facebookLoginUrl = "http://sdk.api.krportal.example/?act=user.facebooklogin&lang="
                    + lang;
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.krportal.example/?act=user.thirdpartylogin&lang="
                    + lang;
            entranceUrl = "http://sdk.api.krportal.example/?act=mobile.login&lang=" + lang
                    + "&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.krportal.example/?act=webpassport.main&lang="
                    + lang + "&deviceType=android&u=" + union_id + "&u2=" + union_sid
                    + "&pid=" + product_id;
            dialogUrl = "http://sdk.api.krportal.example/?act=mobile.go";
            landingPageUrl = "http://m.lp.krportal.example/";
            bindEmail = "https://api.push.krportal.example/?act=push.init";
            AC_ID = "1033";
            PLATFORM_DOMAIN = "krportal.example";
            NOTICE_LANAGE_1 = "충전 페이지를 종료하시겠습니까？";
            NOTICE_LANAGE_2 = "확인";
            NOTICE_LANAGE_3 = "취소";
            NOTICE_LANAGE_4 = "당신은 로그인을 취소 하시겠습니까?";
            NOTICE_LANAGE_5 = "이 전화는 데모 기능과 호환되지 않습니다, \u200b\u200b로그인을 등록 해보세요";
        } else if (lang.equals("ru")) {
            loginUrl = "http://login.globalportal.example/?act=user.phonelogin&lang=" + lang;
            registUrl = "http://login.globalportal.example/?act=user.phoneregist&lang=" + lang;
            mainUrl = "http://www.globalportal.example/?act=mobilenew.main&lang=" + lang;
            bindUrl = "http://login.globalportal.example/?act=user.phoneconversion&v=2.0&lang=" + lang;
            changePasswordUrl = "http://login.globalportal.example/?act=user.phonechangepwd&v=2.0&lang="
                    + lang;
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk4";
            googlePayUrl = "http://payment.globalportal.example/proxy/google_hk4/payinterfacev3.php";
            amazonPayUrl = "http://payment.globalportal.example/proxy/amazon/payinterface.php";
            baseUrl = "http://payment.globalportal.example/";
            facebookLoginUrl = "http://login.globalportal.example/?act=user.facebooklogin&lang=" + lang;
            THIRD_PARTY_LOGIN_URL = "http://login.globalportal.example/?act=user.thirdpartylogin&lang="
                    + lang;
            entranceUrl = "http://www.globalportal.example/?act=mobile.login&lang=" + lang + "&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.globalportal.example/?act=webpassport.main&lang=" + lang
                    + "&deviceType=android&u=" + union_id + "&u2=" + union_sid + "&pid="
                    + product_id;
            dialogUrl = "http://www.globalportal.example/?act=mobile.go";
            landingPageUrl = "http://m.en.lp.globalportal.example/";
            bindEmail = "https://api.push.globalportal.example/?act=push.init";
            AC_ID = "1001";
            PLATFORM_DOMAIN = "globalportal.example";
            NOTICE_LANAGE_1 = "Уверены, что хотите закрыть страницу пополнения?";
            NOTICE_LANAGE_2 = "Подтвердить";
            NOTICE_LANAGE_3 = "Отмена";
            NOTICE_LANAGE_4 = "Вы уверены, что хотите отменить логин?";
            NOTICE_LANAGE_5 = "Устройство не поддерживает эту функцию";
        } else if (lang.equals("de")) {
            loginUrl = "http://login.eu.globalportal.example/?act=user.phonelogin&lang=" + lang;
            registUrl = "http://login.eu.globalportal.example/?act=user.phoneregist&lang=" + lang;
            mainUrl = "http://eu.globalportal.example/?act=mobilenew.main&lang=" + lang;
            bindUrl = "http://login.eu.globalportal.example/?act=user.phoneconversion&v=2.0&lang="
                    + lang;
            changePasswordUrl = "http://login.eu.globalportal.example/?act=user.phonechangepwd&v=2.0&lang="
                    + lang;
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayUrl = "http://payment.globalportal.example/proxy/googleplay/payinterfacev3.php";
            amazonPayUrl = "http://payment.globalportal.example/proxy/amazon/payinterface.php";
            baseUrl = "http://payment.globalportal.example/";
            facebookLoginUrl = "http://login.eu.globalportal.example/?act=user.facebooklogin&lang="
                    + lang;
            THIRD_PARTY_LOGIN_URL = "http://login.eu.globalportal.example/?act=user.thirdpartylogin&lang="
                    + lang;
            entranceUrl = "http://eu.globalportal.example/?act=mobile.login&lang=" + lang + "&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.eu.globalportal.example/?act=webpassport.main&lang=" + lang
                    + "&deviceType=android&u=" + union_id + "&u2=" + union_sid + "&pid="
                    + product_id;
            dialogUrl = "http://eu.globalportal.example/?act=mobile.go";
            landingPageUrl = "http://m.en.lp.globalportal.example/";
            bindEmail = "http://api.push.eu.globalportal.example/?act=push.init";
            AC_ID = "1001";
            PLATFORM_DOMAIN = "globalportal.example";
            NOTICE_LANAGE_1 = "Seid Ihr sicher, die Aufladeseite zu schließen?";
            NOTICE_LANAGE_2 = "Ja";
            NOTICE_LANAGE_3 = "Abbrechen";
            NOTICE_LANAGE_4 = "Sind Sie sicher, Sie wollen eine Anmeldung stornieren?";
            NOTICE_LANAGE_5 = "Euer Handy unterstützt die Testen-Funktion nicht, versucht bitte zu Registieren";
        } else if (lang.equals("fr")) {
            loginUrl = "http://login.eu.globalportal.example/?act=user.phonelogin&lang=" + lang;
            registUrl = "http://login.eu.globalportal.example/?act=user.phoneregist&lang=" + lang;
            mainUrl = "http://eu.globalportal.example/?act=mobilenew.main&lang=" + lang;
            bindUrl = "http://login.eu.globalportal.example/?act=user.phoneconversion&v=2.0&lang="
                    + lang;
            changePasswordUrl = "http://login.eu.globalportal.example/?act=user.phonechangepwd&v=2.0&lang="
                    + lang;
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayUrl = "http://payment.globalportal.example/proxy/googleplay/payinterfacev3.php";
            amazonPayUrl = "http://payment.globalportal.example/proxy/amazon/payinterface.php";
            baseUrl = "http://payment.globalportal.example/";
            facebookLoginUrl = "http://login.eu.globalportal.example/?act=user.facebooklogin&lang="
                    + lang;
            THIRD_PARTY_LOGIN_URL = "http://login.eu.globalportal.example/?act=user.thirdpartylogin&lang="
                    + lang;
            entranceUrl = "http://eu.globalportal.example/?act=mobile.login&lang=" + lang + "&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.eu.globalportal.example/?act=webpassport.main&lang=" + lang
                    + "&deviceType=android&u=" + union_id + "&u2=" + union_sid + "&pid="
                    + product_id;
            dialogUrl = "http://eu.globalportal.example/?act=mobile.go";
            landingPageUrl = "http://m.en.lp.globalportal.example/";
            bindEmail = "http://api.push.eu.globalportal.example/?act=push.init";
            AC_ID = "1001";
            PLATFORM_DOMAIN = "globalportal.example";
            NOTICE_LANAGE_1 = "Fermer page de paiement?";
            NOTICE_LANAGE_2 = "OK";
            NOTICE_LANAGE_3 = "Annuler";
            NOTICE_LANAGE_4 = "Etes-vous sûr que vous voulez annuler une connexion?";
            NOTICE_LANAGE_5 = "Cet appareil n'est pas compatible avec cette fonction, essayez de vous enregistrer ou connecter.";
            NOTICE_LANAGE_6 = "Chargement...";
        } else if (lang.equals("it")) {
            loginUrl = "http://login.eu.globalportal.example/?act=user.phonelogin&lang=" + lang;
            registUrl = "http://login.eu.globalportal.example/?act=user.phoneregist&lang=" + lang;
            mainUrl = "http://eu.globalportal.example/?act=mobilenew.main&lang=" + lang;
            bindUrl = "http://login.eu.globalportal.example/?act=user.phoneconversion&v=2.0&lang="
                    + lang;
            changePasswordUrl = "http://login.eu.globalportal.example/?act=user.phonechangepwd&v=2.0&lang="
                    + lang;
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayUrl = "http://payment.globalportal.example/proxy/googleplay/payinterfacev3.php";
            amazonPayUrl = "http://payment.globalportal.example/proxy/amazon/payinterface.php";
            baseUrl = "http://payment.globalportal.example/";
            facebookLoginUrl = "http://login.eu.globalportal.example/?act=user.facebooklogin&lang="
                    + lang;
            THIRD_PARTY_LOGIN_URL = "http://login.eu.globalportal.example/?act=user.thirdpartylogin&lang="
                    + lang;
            entranceUrl = "http://eu.globalportal.example/?act=mobile.login&lang=" + lang + "&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.eu.globalportal.example/?act=webpassport.main&lang=" + lang
                    + "&deviceType=android&u=" + union_id + "&u2=" + union_sid + "&pid="
                    + product_id;
            dialogUrl = "http://eu.globalportal.example/?act=mobile.go";
            landingPageUrl = "http://m.en.lp.globalportal.example/";
            bindEmail = "http://api.push.eu.globalportal.example/?act=push.init";
            AC_ID = "1001";
            PLATFORM_DOMAIN = "globalportal.example";
            NOTICE_LANAGE_1 = "Chiudere la pagina dei pagamenti?";
            NOTICE_LANAGE_2 = "Conferma";
            NOTICE_LANAGE_3 = "Annulla";
            NOTICE_LANAGE_4 = "Sei sicuro di voler annullare il login?";
            NOTICE_LANAGE_5 = "Questo apparecchio non è compatibile con questa funzione, si prega di registrarsi o di effettuare l'accesso";
            NOTICE_LANAGE_6 = "Caricamento in corso...";
        } else if (lang.equals("allstargames-en")) {
            // a language chosen beforehand takes precedence over the location's default
            if (Beldelin.lang == null || "".equals(Beldelin.lang)) {
                Beldelin.lang = "en";
            }
            // The field is used here, so a language chosen through setLang, such as "ja", ends up
            // in these URLs.
            loginUrl = "http://sdk.api.intlportal.example/?act=user.phonelogin&lang=" + Beldelin.lang;
            registUrl = "http://sdk.api.intlportal.example/?act=user.phoneregist&lang=" + Beldelin.lang;
            mainUrl = "http://sdk.api.intlportal.example/?act=mobile.main&lang=" + Beldelin.lang;
            // bindUrl and changePasswordUrl keep a fixed lang=it in all four allstargames
            // branches, whatever Beldelin.lang holds.
            bindUrl = "http://sdk.api.intlportal.example/?act=user.phoneconversion&lang="
                    + "it&v=2.0";
            changePasswordUrl = "http://sdk.api.intlportal.example/?act=user.phonechangepwd&lang="
                    + "it&v=2.0";
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google";
            googlePayUrl = "http://www.intlportal.example/pay/proxy/google/payinterfacev3.php";
            amazonPayUrl = "http://www.intlportal.example/pay/proxy/amazon/payinterface.php";
            baseUrl = "http://www.intlportal.example/pay/";
            facebookLoginUrl = "http://sdk.api.intlportal.example/?act=user.facebooklogin&lang="
                    + Beldelin.lang;
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.intlportal.example/?act=user.thirdpartylogin&lang="
                    + Beldelin.lang;
            entranceUrl = "http://sdk.api.intlportal.example/?act=mobile.login&lang=" + Beldelin.lang
                    + "&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.intlportal.example/?act=webpassport.main&lang=" + Beldelin.lang
                    + "&deviceType=android&u=" + union_id + "&u2=" + union_sid + "&pid="
                    + product_id;
            dialogUrl = "http://sdk.api.intlportal.example/?act=mobile.go";
            friendsPage = "http://sdk.api.intlportal.example/?act=user.setinherit&lang=" + Beldelin.lang;
            appFriendsCursor = "http://sdk.api.intlportal.example/?act=user.newinherit&lang=" + Beldelin.lang
                    + "&deviceType=android";
            inheritByPwdUrl = "http://sdk.api.intlportal.example/?act=user.newsetinherit&lang="
                    + Beldelin.lang + "&deviceType=android&u=" + union_id + "&u2=" + union_sid
                    + "&pid=" + product_id;
            // userCenterUrl is set only in the four allstargames branches; elsewhere
            // showUserCenter returns without showing anything.
            userCenterUrl = "http://sdk.api.intlportal.example/?act=webpassport.usercenter&lang="
                    + Beldelin.lang + "&deviceType=android&pid=" + product_id;
            bindEmail = "http://api.push.intlportal.example/?act=push.init";
            landingPageUrl = "http://m.lp.intlportal.example/";
            AC_ID = "0";
            PLATFORM_DOMAIN = "intlportal.example";
            NOTICE_LANAGE_1 = "Close the payment page?";
            NOTICE_LANAGE_2 = "Okay";
            NOTICE_LANAGE_3 = "Cancel";
            NOTICE_LANAGE_4 = "Are you sure you want to cancel login?";
            NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";
        } else if (lang.equals("allstargames-de")) {
            if (Beldelin.lang == null || "".equals(Beldelin.lang)) {
                Beldelin.lang = "de";
            }
            loginUrl = "http://sdk.api.intlportal.example/?act=user.phonelogin&lang=" + Beldelin.lang;
            registUrl = "http://sdk.api.intlportal.example/?act=user.phoneregist&lang=" + Beldelin.lang;
            mainUrl = "http://sdk.api.intlportal.example/?act=mobile.main&lang=" + Beldelin.lang;
            bindUrl = "http://sdk.api.intlportal.example/?act=user.phoneconversion&lang="
                    + "it&v=2.0";
            changePasswordUrl = "http://sdk.api.intlportal.example/?act=user.phonechangepwd&lang="
                    + "it&v=2.0";
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google";
            googlePayUrl = "http://www.intlportal.example/pay/proxy/google/payinterfacev3.php";
            amazonPayUrl = "http://www.intlportal.example/pay/proxy/amazon/payinterface.php";
            baseUrl = "http://www.intlportal.example/pay/";
            facebookLoginUrl = "http://sdk.api.intlportal.example/?act=user.facebooklogin&lang="
                    + Beldelin.lang;
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.intlportal.example/?act=user.thirdpartylogin&lang="
                    + Beldelin.lang;
            entranceUrl = "http://sdk.api.intlportal.example/?act=mobile.login&lang=" + Beldelin.lang
                    + "&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.intlportal.example/?act=webpassport.main&lang=" + Beldelin.lang
                    + "&deviceType=android&u=" + union_id + "&u2=" + union_sid + "&pid="
                    + product_id;
            dialogUrl = "http://sdk.api.intlportal.example/?act=mobile.go";
            friendsPage = "http://sdk.api.intlportal.example/?act=user.setinherit&lang=" + Beldelin.lang;
            appFriendsCursor = "http://sdk.api.intlportal.example/?act=user.newinherit&lang=" + Beldelin.lang
                    + "&deviceType=android";
            inheritByPwdUrl = "http://sdk.api.intlportal.example/?act=user.newsetinherit&lang="
                    + Beldelin.lang + "&deviceType=android&u=" + union_id + "&u2=" + union_sid
                    + "&pid=" + product_id;
            userCenterUrl = "http://sdk.api.intlportal.example/?act=webpassport.usercenter&lang="
                    + Beldelin.lang + "&deviceType=android&pid=" + product_id;
            bindEmail = "http://api.push.intlportal.example/?act=push.init";
            landingPageUrl = "http://m.lp.intlportal.example/";
            AC_ID = "0";
            PLATFORM_DOMAIN = "intlportal.example";
            NOTICE_LANAGE_1 = "Seid Ihr sicher, die Aufladeseite zu schließen?";
            NOTICE_LANAGE_2 = "Ja";
            NOTICE_LANAGE_3 = "Abbrechen";
            NOTICE_LANAGE_4 = "Sind Sie sicher, Sie wollen eine Anmeldung stornieren?";
            NOTICE_LANAGE_5 = "Euer Handy unterstützt die Testen-Funktion nicht, versucht bitte zu Registieren";
        } else if (lang.equals("allstargames-fr")) {
            if (Beldelin.lang == null || "".equals(Beldelin.lang)) {
                Beldelin.lang = "fr";
            }
            loginUrl = "http://sdk.api.intlportal.example/?act=user.phonelogin&lang=" + Beldelin.lang;
            registUrl = "http://sdk.api.intlportal.example/?act=user.phoneregist&lang=" + Beldelin.lang;
            mainUrl = "http://sdk.api.intlportal.example/?act=mobile.main&lang=" + Beldelin.lang;
            bindUrl = "http://sdk.api.intlportal.example/?act=user.phoneconversion&lang="
                    + "it&v=2.0";
            changePasswordUrl = "http://sdk.api.intlportal.example/?act=user.phonechangepwd&lang="
                    + "it&v=2.0";
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google";
            googlePayUrl = "http://www.intlportal.example/pay/proxy/google/payinterfacev3.php";
            amazonPayUrl = "http://www.intlportal.example/pay/proxy/amazon/payinterface.php";
            baseUrl = "http://www.intlportal.example/pay/";
            facebookLoginUrl = "http://sdk.api.intlportal.example/?act=user.facebooklogin&lang="
                    + Beldelin.lang;
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.intlportal.example/?act=user.thirdpartylogin&lang="
                    + Beldelin.lang;
            entranceUrl = "http://sdk.api.intlportal.example/?act=mobile.login&lang=" + Beldelin.lang
                    + "&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.intlportal.example/?act=webpassport.main&lang=" + Beldelin.lang
                    + "&deviceType=android&u=" + union_id + "&u2=" + union_sid + "&pid="
                    + product_id;
            dialogUrl = "http://sdk.api.intlportal.example/?act=mobile.go";
            friendsPage = "http://sdk.api.intlportal.example/?act=user.setinherit&lang=" + Beldelin.lang;
            appFriendsCursor = "http://sdk.api.intlportal.example/?act=user.newinherit&lang=" + Beldelin.lang
                    + "&deviceType=android";
            inheritByPwdUrl = "http://sdk.api.intlportal.example/?act=user.newsetinherit&lang="
                    + Beldelin.lang + "&deviceType=android&u=" + union_id + "&u2=" + union_sid
                    + "&pid=" + product_id;
            userCenterUrl = "http://sdk.api.intlportal.example/?act=webpassport.usercenter&lang="
                    + Beldelin.lang + "&deviceType=android&pid=" + product_id;
            bindEmail = "http://api.push.intlportal.example/?act=push.init";
            landingPageUrl = "http://m.lp.intlportal.example/";
            AC_ID = "0";
            PLATFORM_DOMAIN = "intlportal.example";
            NOTICE_LANAGE_1 = "Fermer page de paiement?";
            NOTICE_LANAGE_2 = "OK";
            NOTICE_LANAGE_3 = "Annuler";
            NOTICE_LANAGE_4 = "Etes-vous sûr que vous voulez annuler une connexion?";
            NOTICE_LANAGE_5 = "Cet appareil n'est pas compatible avec cette fonction, essayez de vous enregistrer ou connecter.";
            NOTICE_LANAGE_6 = "Chargement...";
        } else if (lang.equals("allstargames-it")) {
            if (Beldelin.lang == null || "".equals(Beldelin.lang)) {
                Beldelin.lang = "it";
            }
            loginUrl = "http://sdk.api.intlportal.example/?act=user.phonelogin&lang=" + Beldelin.lang;
            registUrl = "http://sdk.api.intlportal.example/?act=user.phoneregist&lang=" + Beldelin.lang;
            mainUrl = "http://sdk.api.intlportal.example/?act=mobile.main&lang=" + Beldelin.lang;
            bindUrl = "http://sdk.api.intlportal.example/?act=user.phoneconversion&lang="
                    + "it&v=2.0";
            changePasswordUrl = "http://sdk.api.intlportal.example/?act=user.phonechangepwd&lang="
                    + "it&v=2.0";
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google";
            googlePayUrl = "http://www.intlportal.example/pay/proxy/google/payinterfacev3.php";
            amazonPayUrl = "http://www.intlportal.example/pay/proxy/amazon/payinterface.php";
            baseUrl = "http://www.intlportal.example/pay/";
            facebookLoginUrl = "http://sdk.api.intlportal.example/?act=user.facebooklogin&lang="
                    + Beldelin.lang;
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.intlportal.example/?act=user.thirdpartylogin&lang="
                    + Beldelin.lang;
            entranceUrl = "http://sdk.api.intlportal.example/?act=mobile.login&lang=" + Beldelin.lang
                    + "&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.intlportal.example/?act=webpassport.main&lang=" + Beldelin.lang
                    + "&deviceType=android&u=" + union_id + "&u2=" + union_sid + "&pid="
                    + product_id;
            dialogUrl = "http://sdk.api.intlportal.example/?act=mobile.go";
            friendsPage = "http://sdk.api.intlportal.example/?act=user.setinherit&lang=" + Beldelin.lang;
            appFriendsCursor = "http://sdk.api.intlportal.example/?act=user.newinherit&lang=" + Beldelin.lang
                    + "&deviceType=android";
            inheritByPwdUrl = "http://sdk.api.intlportal.example/?act=user.newsetinherit&lang="
                    + Beldelin.lang + "&deviceType=android&u=" + union_id + "&u2=" + union_sid
                    + "&pid=" + product_id;
            userCenterUrl = "http://sdk.api.intlportal.example/?act=webpassport.usercenter&lang="
                    + Beldelin.lang + "&deviceType=android&pid=" + product_id;
            bindEmail = "http://api.push.intlportal.example/?act=push.init";
            landingPageUrl = "http://m.lp.intlportal.example/";
            AC_ID = "0";
            PLATFORM_DOMAIN = "intlportal.example";
            NOTICE_LANAGE_1 = "Chiudere la pagina dei pagamenti?";
            NOTICE_LANAGE_2 = "Conferma";
            NOTICE_LANAGE_3 = "Annulla";
            NOTICE_LANAGE_4 = "Sei sicuro di voler annullare il login?";
            NOTICE_LANAGE_5 = "Questo apparecchio non è compatibile con questa funzione, si prega di registrarsi o di effettuare l'accesso";
            NOTICE_LANAGE_6 = "Caricamento in corso...";
        } else {
            // without a language chosen beforehand, the location itself is used as language
            if (Beldelin.lang == null || "".equals(Beldelin.lang)) {
                // Example: initSdk with location "es" and no setLang call gives lang=es in every
                // URL below, and SERVICE_LOCATION becomes "es".
                Beldelin.lang = lang;
            }
            loginUrl = "http://login.globalportal.example/?act=user.phonelogin&lang=" + Beldelin.lang;
            registUrl = "http://login.globalportal.example/?act=user.phoneregist&lang=" + Beldelin.lang;
            mainUrl = "http://www.globalportal.example/?act=mobilenew.main&lang=" + Beldelin.lang;
            bindUrl = "http://login.globalportal.example/?act=user.phoneconversion&v=2.0&lang=" + Beldelin.lang;
            changePasswordUrl = "http://login.globalportal.example/?act=user.phonechangepwd&v=2.0&lang="
                    + Beldelin.lang;
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayUrl = "http://payment.globalportal.example/proxy/googleplay/payinterfacev3.php";
            amazonPayUrl = "http://payment.globalportal.example/proxy/amazon/payinterface.php";
            baseUrl = "http://payment.globalportal.example/";
            facebookLoginUrl = "http://login.globalportal.example/?act=user.facebooklogin&lang=" + Beldelin.lang;
            THIRD_PARTY_LOGIN_URL = "http://login.globalportal.example/?act=user.thirdpartylogin&lang="
                    + Beldelin.lang;
            entranceUrl = "http://www.globalportal.example/?act=mobile.login&lang=" + Beldelin.lang + "&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.globalportal.example/?act=webpage.main&lang=" + Beldelin.lang
                    + "&deviceType=android&u=" + union_id + "&u2=" + union_sid + "&pid="
                    + product_id;
            dialogUrl = "http://www.globalportal.example/?act=mobile.go";
            landingPageUrl = "http://m.en.lp.globalportal.example/";
            bindEmail = "https://api.push.globalportal.example/?act=push.init";
            AC_ID = "1001";
            PLATFORM_DOMAIN = "globalportal.example";
            NOTICE_LANAGE_1 = "Close the payment page?";
            NOTICE_LANAGE_2 = "Okay";
            NOTICE_LANAGE_3 = "Cancel";
            NOTICE_LANAGE_4 = "Are you sure you want to cancel login?";
            NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";
        }
        // These lines run after every branch. SERVICE_LOCATION keeps the raw key, not the lang
        // chosen above.
        PRODUCT_ID = product_id;
        channelId = union_id;
        channelName = union_sid;
        Beldelin.gameCode = game_code;
        SERVICE_LOCATION = lang;
        BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_PRODUCT_ID:" + PRODUCT_ID);
        BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_UNION_ID:" + channelId);
        BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_UNION_SID:" + channelName);
        BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_GAME_CODE:" + gameCode);
        BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_AC_ID:" + AC_ID);
        BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_PLATFORM_DOMAIN:"
                + PLATFORM_DOMAIN);
        BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_SERVICE_LOCATION:"
                + SERVICE_LOCATION);
    }

	/**
	 * True only when both the Tenpay class and the PayByQQIAP bridge load. startPayment sends the
	 * result as qpay.
	 */
	static boolean isTenpayAvailable() {
		try {
			Class.forName("com.tenpay.paybyqq.Tenpay");
			Class.forName("com.beldelin.platform.android.paybyqq.PayByQQIAP");
			return true;
		} catch (Exception e){
		}
		return false;
	}
	
	/**
	 * Only the presence of the key counts, whatever its value. startPayment sends the result as
	 * weixinpay.
	 */
	static boolean isWeixinConfigured() {
		return metaData.containsKey("Beldelin.weixin_appid");
	}
	
	/**
	 * Needs the Play services version meta-data, the GoogleActivity class and a manifest entry for
	 * that activity. doLogin adds googleplus=true when all three hold.
	 */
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
	
	/**
	 * Needs a naver.client_id meta-data entry, the OAuth login activity class and a manifest entry
	 * for it. naverLogin and naverLogout do nothing when this is false.
	 */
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
	
	/**
	 * True when the manifest names a client id and the proxy class loads; no manifest activity is
	 * required here.
	 */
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
	
	/**
	 * Builds the customData string for getOrder. Each entry pre-joins a key and value with the
	 * inner quote, colon and quote, and BeldelinUtil.listToJson supplies the rest; a null user
	 * entity gives an empty string. Ids come from the saveUserInfo copies, not from the entity.
	 */
	private static String buildUserInfoJson(){
		String str = "";
		if(BELDELIN_USER_ENTITY == null){
			return str;
		}
		List<String> infos = new ArrayList<String>();
		// The values go into the entries as they are, so the server, account, domain and order
		// fields reflect whatever the static fields hold at this moment.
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
	
	/**
	 * Shows the native login dialog. Any exception while creating or showing the dialog is
	 * swallowed, and then no listener is called.
	 */
	public static void appLogin(Context context, final LoginListener loginListener){
		try {
			BeldelinLoginAppDialog dialog = new BeldelinLoginAppDialog(context, new LoginListener() {
				public void onComplete(int retCode, String retMsg, BeldelinEntity userInfo) {
					// The entity and its copies are stored before the caller's listener runs, so
					// that listener already sees the new user.
					BELDELIN_USER_ENTITY = userInfo;
					saveUserInfo(BELDELIN_USER_ENTITY);
					loginListener.onComplete(retCode, retMsg, userInfo);
					if (retCode == 0 && !initialized){
						UserService.INSTANCE.init(context);
						// isNewUser picks between "reg" and "login" for the tracker, and pending
						// orders are checked again after it.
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
	
	/**
	 * A logged-out user gets a toast and purchaseClose, which reports 0 with a fixed message to
	 * the stored purchase dialog listener.
	 */
	public static void appPay(final Context context, final String itemName, final int price) {
		if (!isLogin()) {
			BeldelinToastUtil.showMessage(context, "请登录账号");
			purchaseClose("用户未登录");
		} else {
			// Creating the dialog is posted to BeldelinToastUtil.handler, the same handler initSdk
			// uses, and failures there are dropped.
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
	
	/**
	 * Opens the web login page built from extraParams plus flags, with the same entity handling as
	 * the other login paths. Exceptions while opening it are dropped.
	 */
	public static void doLogin(final Context context, final LoginListener loginListener){
		
		if (screenHeight == 0){
			screenHeight = context.getResources().getDisplayMetrics().heightPixels;
			screenWidth = context.getResources().getDisplayMetrics().widthPixels; 
		}
		// The "width" check keeps repeated calls from adding the size again; for example a 1080 by
		// 1920 screen adds "&width=1080&height=1920" once.
		if (!extraParams.contains("width")){
			extraParams += "&width=" + screenWidth + "&height=" + screenHeight;
		}
		
		// fbapp=true tells the page that the Facebook activity can be started.
		String fbExtraStr = getFacebookIntent(context) == null ? "" : "&fbapp=true";
		// A kl_utmp value stored for this location is passed on as kl_utmp.
		String utmpStr = BeldelinUtil.readData("kl_utmp_"+SERVICE_LOCATION);
		if (utmpStr!=null && !"".equals(utmpStr))
			utmpStr = "&kl_utmp=" + utmpStr;
		// googleplus=true is added only when hasGooglePlayActivity finds the activity declared.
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
					// Same post-login setup as the other login paths, but the tracker records
					// "login" here.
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

	/**
	 * Creates the shared dbManager when missing and restarts BeldelinTimer. The login callbacks
	 * and the payment entry points call this so pending orders are checked again.
	 */
	public static void doUnFinishedPurchase(Context context) {

		if (dbManager == null){
			dbManager = new BeldelinDBManager(context);
		}
		BeldelinTimer.reStart();

	}
	
	// Stores an order to be checked later for the current user
	static void saveCheckOrder(String orderInfo) {
		// Nothing is saved while dbManager is null, for example before initSdk and any payment
		// call.
		if (dbManager != null && BELDELIN_USER_ENTITY != null) {
			BeldelinOrderListEntity entity = new BeldelinOrderListEntity();
			entity.setUserId(getUserId());
			entity.setUserName(getUname());
			// checkOrder later deletes the row by this MD5 of orderInfo, hashing its order id the
			// same way.
			entity.setUniqueId(BeldelinUtil.md5(orderInfo));
			entity.setOrderChannel("checkorder");
			// Order time in epoch milliseconds, stored as text.
			entity.setOrderDate(String.valueOf(System.currentTimeMillis()));
			entity.setOrderInfo1(orderInfo);
			// The server id at save time goes into orderInfo5.
			entity.setOrderInfo5(SERVER_ID);
			dbManager.insert(entity);
		}
	}
	
	// The check of this order found it unconfirmed: the timer may check it again once this
	// check has given up.
	static void clearPendingOrder(String orderId) {
		BeldelinTimer.checked(orderId);
	}

	// The player said they are under 20: kept as a minor's age, so later purchases go on with it
	// and the question is not asked again.
	static void handleAgeDeclined(Context context, String tID, int payType) {
		new BeldelinUserDBHelper(context).setUserAge(getUserId(), 19);
	}
	
	/**
	 * getBoolean returns false for a missing key, so the notices show unless the manifest sets
	 * Beldelin.notShowConfigNotice to true.
	 */
	static void showConfigNotice(Context context) {
		if (!metaData.getBoolean("Beldelin.notShowConfigNotice")) {
			if (DEBUG_MODE) {
				BeldelinToastUtil.showMessage(context, "您正在使用DEBUG模式");
			}
			List<ResolveInfo> activities = context.getPackageManager()
					.queryIntentActivities(new Intent(context, BeldelinActivity.class), PackageManager.MATCH_DEFAULT_ONLY);
			// The hint about the manifest entry appears when BeldelinActivity is not declared,
			// except for the cn-supercell location.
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
		// -110 with NOTICE_LANAGE_5 means that no device id could be found.
		if(openUdid == null || openUdid.equals("")){
			loginListener.onComplete(-110, NOTICE_LANAGE_5, null);
			return;
		}
		final String userName = openUdid + "@mobile";
        // The password is derived from the id, so the same device always produces the same
        // credentials, and bind rebuilds them the same way.
        final String password = openUdid.substring(0, 10);
		login(context, userName, password, new LoginListener() {
			public void onComplete(int retCode, String retMsg,
					BeldelinEntity userInfo) {
				// Retcode 4 from login leads to regist with the same user name and password, and
				// the registration result goes to the caller's listener.
				if (retCode == 4) {
					regist(context, userName,
							password, loginListener);
				} else {
					loginListener.onComplete(retCode, retMsg, userInfo);
				}
			}
		});
	}
	
	/**
	 * The supplied id also replaces the cached one for later autoRegist and bind calls.
	 */
	public static void autoRegist(Context context, RegistListener loginListener, String udid){
		openUdid = udid;
		autoRegist(context, loginListener);
	}
	
	/**
	 * Like autoRegist but per role: the id abcdef0123456789 with role 7 gives user name
	 * abcdef0123456789_7@auto and password abcdef0123. A null context or an empty role id returns
	 * -100 at once.
	 */
	public static void autoPlay(final Context context, String role_id, final LoginListener loginListener){
		if(context == null|| role_id == null || role_id.equals("")){
			loginListener.onComplete(-100, "Error params.", null);
			return;
		}
		// The id comes from BeldelinUtil.getAutoId and is not hashed here.
		String androidId = BeldelinUtil.getAutoId(context);
		if(androidId == null||androidId.equals("")){
			loginListener.onComplete(-110, NOTICE_LANAGE_5, null);
			return;
		}
		
		final String userName = androidId+"_"+role_id+"@auto";
        // getAutoId must return at least 10 characters here, since substring(0, 10) throws for a
        // shorter id.
        final String password = androidId.substring(0, 10);
        
        Beldelin.login(context, userName, password, new LoginListener() {
			
			@Override
			public void onComplete(int retCode, String retMsg, BeldelinEntity userInfo) {
				// Retcode 4 from login means register first; the registration result is passed on
				// unchanged.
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
	
	/**
	 * Calls AlipayIAP.gateway on a new instance when the payment SDK is present. The method takes
	 * an Activity, so a context that is not an Activity makes invoke throw, and that, like a
	 * missing class, is only logged.
	 */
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
	
	/**
	 * Same reflective route as alipayGateway, calling purchase with the order text instead of a
	 * gateway URL.
	 */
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
	
	/**
	 * For jp and jp2, an unknown age (0 or less) first shows the age dialog on the UI thread with
	 * payType 1, which comes back here once an age is stored. Other locations send age 0.
	 */
	public static void amazonPurchase(final Context context, final String productId) {
		int age = 0;
		// The age gate compares the raw location key, so only exactly "jp" and "jp2" take this
		// path.
		if("jp".equals(SERVICE_LOCATION) || "jp2".equals(SERVICE_LOCATION)){
			age = getUserAge(context);
			// context must be an Activity for this cast.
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
			// The Class object is passed as receiver, which reflection ignores only for static
			// methods, so AmazonIAP.purchase must be static.
			purchase.invoke(amazonIAP, context, productId,age);
		} catch (Exception e) {
			Log.e("com.beldelin.platform.android.Beldelin", "amazonPurchase:" + e.getMessage()+":", e);
		}
	} 
	
    /**
     * Runs each request on a new thread. An empty url only logs, and no listener method is called,
     * which is what happens for endpoints that the current init2 branch left empty.
     */
    public static void asyncRequest(final String url, final Bundle params, final String method, final RequestListener listener) {
    				
    	if (url.equals("")) {
    		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":Async Request Error:Beldelin Class not init."); 
        	return;
        }
        
        // Each call gets its own Thread, not the shared pool, so many calls run concurrently.
        new Thread() {
            @Override 
            public void run() {
            	// FileNotFoundException and MalformedURLException both extend IOException, so they
            	// are caught before it to reach their own callbacks.
            	try {
            		String resp = BeldelinUtil.openUrl(url, method, params, "");
                    // The listener runs on this worker thread. An exception that it or openUrl
                    // throws outside the three caught types is not handled here.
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
	
	/**
	 * Turns the device account, with the same name and password as autoRegist, into a named
	 * account; both passwords travel as MD5.
	 */
	public static void bind(final Context context, final String newUserName, final String newPassword, final BindListener bindListener){
		if (openUdid == null || openUdid.equals("")){
			openUdid = getOpenUDID(context);
		} 
		// These old credentials must match what autoRegist registered, since both derive them from
		// the same cached id.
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
				// The response replaces BELDELIN_USER_ENTITY, but saveUserInfo is not called, so
				// getUserId and getKLSSO keep their earlier values.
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
	
	/**
	 * The udid also replaces the cached id for later autoRegist calls.
	 */
	public static void bind(final Context context, final String newUserName, final String newPassword, final BindListener bindListener, String udid){
		openUdid = udid;
		bind(context, newUserName, newPassword, bindListener);
	}
	
	/**
	 * Invokes BluePayIAP.purchase on a new instance. A missing module or bad arguments are only
	 * logged.
	 */
	public static void bluePayPurchase(Activity context, String productId, String rmb,String region) {
		try {
			Class<?> bluePayIAP = Class.forName("com.beldelin.platform.android.bluePay.BluePayIAP");
			Method purchase = bluePayIAP.getDeclaredMethod("purchase", Activity.class,String.class, String.class, String.class);
			purchase.invoke(bluePayIAP.newInstance(), context, productId,rmb,region);
		} catch (Exception e) {
			Log.e("com.beldelin.platform.android.Beldelin", "bluePayPurchase", e);
		}
	}
	
	/**
	 * Both passwords are sent as MD5 for the given user name, not for the current user.
	 */
	public static void changePassword(Context context, String userName, String pwd, String newPwd, final ChangePwdListener cpwdListener){
		Bundle params = new Bundle();
        params.putString("user_name", userName);
        params.putString("password", BeldelinUtil.md5(pwd));
        params.putString("new_password", BeldelinUtil.md5(newPwd));
        
        asyncRequest(changePasswordUrl, params, "POST", new RequestListener() {
			
			@Override
			public void onComplete(String response) {
				BeldelinEntity userInfo = new BeldelinEntity(response);
				// Like bind, the response replaces BELDELIN_USER_ENTITY without updating the
				// saveUserInfo copies.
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
	
	/**
	 * Starts the download manager on the UI thread, so context must be an Activity. The version
	 * passed is the installed version code plus one, as text; for example 41 becomes "42".
	 */
	public static void downloadApk(final Context context, final String appUrl, final String md5, final boolean show, final DownloadListener listener) {
	    final String appName = BeldelinUtil.getApplicationName(context);
	    final String appPkg = context.getPackageName();
	    final int appVersion = BeldelinUtil.getApplicationVersionCode(context) + 1;
	    ((Activity) context).runOnUiThread(new Runnable() {
	    	public void run() {
	    		// The manager gets show and the listener through init, then the app name, package,
	    		// next version, url and checksum through start.
	    		BeldelinDownloadManager.getInstance().init(show, false, false, listener).start(context, appName, appPkg, appVersion + "", appUrl, md5 + "");
	    	}  
	    });
	}
	
	/**
	 * Opens the login dialog at entranceUrl with the same entity handling and post-login setup as
	 * doLogin, but without screen size or feature flags.
	 */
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
	
	/**
	 * The listener is stored even when the SDK is missing, and in that case it is not called from
	 * here.
	 */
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
	
	/**
	 * limit, offset and isAppUser travel as Intent extras, and the result goes to
	 * FACEBOOK_GET_APP_FRIENDS_LISTENER.
	 */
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
    
    /**
     * Returns the saveUserInfo copy, not a field of BELDELIN_USER_ENTITY.
     */
    public static String getUname() {
        return USER_NAME;
    }    

    public static int getUserAge(Context context) {
        // This returns 0 when BELDELIN_USER_ENTITY is null; otherwise the age is looked up by
        // getUserId(), not by a field of the entity.
        return BELDELIN_USER_ENTITY == null ? 0 : new BeldelinUserDBHelper(context).getUserAge(getUserId());
    }

	/**
	 * Exchanges an access token for a platform session. Each outcome goes to both the static
	 * BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER and the given listener, either of which may be null.
	 */
	public static void facebookTokenLogin(final Context context,
			String accessToken, final LoginListener loginListener) {
		// The app id comes from the manifest, so a missing entry sends whatever getMetadata
		// returns for an absent key.
		facebookAppId = BeldelinUtil.getMetadata(context, "com.facebook.sdk.ApplicationId");
		facebookAccessToken = accessToken;
		Bundle params = new Bundle();
		params.putString("access_token", accessToken);
		params.putString("pid", PRODUCT_ID);
		params.putString("fb_app_id", facebookAppId);
		asyncRequest(facebookLoginUrl, params,
				"POST", new RequestListener() {
					@Override
					public void onMalformedURLException(
							final MalformedURLException e) {
						if (BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER != null) {
							BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER
									.onComplete(
											-4,
											"Connect network failure. Please try again.",
											null);
						}
						if (loginListener != null) {
							loginListener
									.onComplete(
											-4,
											"Connect network failure. Please try again.",
											null);
						}
					}

					@Override
					public void onIOException(final IOException e) {
						if (BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER != null) {
							BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER
									.onComplete(
											-2,
											"Connect network failure. Please try again.",
											null);
						}
						if (loginListener != null) {
							loginListener
									.onComplete(
											-2,
											"Connect network failure. Please try again.",
											null);
						}
					}

					@Override
					public void onFileNotFoundException(
							final FileNotFoundException e) {
						if (BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER != null) {
							BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER
									.onComplete(
											-3,
											"Connect network failure. Please try again.",
											null);
						}
						if (loginListener != null) {
							loginListener
									.onComplete(
											-3,
											"Connect network failure. Please try again.",
											null);
						}
					}

					// The entity is stored and saved before any listener is called, so listeners
					// already see the new BELDELIN_USER_ENTITY.
					public void onComplete(final String response) {
						BeldelinEntity entity = new BeldelinEntity(response);
						BELDELIN_USER_ENTITY = entity;
						Beldelin.saveUserInfo(BELDELIN_USER_ENTITY);
						int retCode = entity.getRetCode();
						String retMsg = entity.getRetMsg();

						if (BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER != null) {
							BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER
									.onComplete(retCode, retMsg, entity);
						}
						if (loginListener != null) {
							loginListener.onComplete(retCode, retMsg, entity);
						}

						// The tracker records "reg" or "login" from isNewUser, and then pending
						// orders are checked again.
						if (0 == retCode && !initialized) {
							UserService.INSTANCE.init(context);
							BeldelinSdkTracker.beldelinRegistTracker(context,
									entity.getIsNewUser() ? "reg" : "login", 0);
							Beldelin.doUnFinishedPurchase(context);

						}
					}
				});
	}

	/**
	 * page is sent as limit and skip as offset; the result goes to FACEBOOK_GET_FRIENDS_LISTENER.
	 */
	public static void facebookGetFriends(Context context, RequestListener l,
			int page, int skip) {
		Intent intent = getFacebookIntent(context);
		if (intent != null) {
			Bundle params = new Bundle();
			params.putInt("limit", page);
			params.putInt("offset", skip);
			FACEBOOK_GET_FRIENDS_LISTENER = l;
			intent.putExtra("act", "getFriends");
			intent.putExtras(params);
			context.startActivity(intent);
		} else {
			BeldelinUtil.logd(TAG, "facebookSDK not available");
			BeldelinToastUtil.showMessage(context, "Please add facebookSDK.");
		}
	}

	/**
	 * Same as the other overload with an empty user code.
	 */
	public static void getInheritPwd(final Context context,
			final RequestDataListener listener) {
		getInheritPwd(context, "", listener);
	}

	/**
	 * Fetches the inherit password for the logged-in user from appFriendsCursor. The device id is
	 * encrypted with BeldelinUtil.publicKey before sending.
	 */
	public static void getInheritPwd(Context context, String usercode,
			final RequestDataListener listener) {
		// A null entity or an empty token returns -100 without a request.
		if (BELDELIN_USER_ENTITY != null&&!"".equals(BELDELIN_USER_ENTITY.getKLSSO())) {
			Bundle params = new Bundle();
			params.putString("klsso", BELDELIN_USER_ENTITY.getKLSSO());
			params.putString("pid", PRODUCT_ID);
			params.putString("usercode",	usercode);
			String autoId = BeldelinUtil.getAutoId(context);
			params.putString("deviceId",BeldelinUtil.encryptByPublic(autoId, BeldelinUtil.publicKey));
			asyncRequest(appFriendsCursor, params, "POST", new RequestListener(){
				@Override
				public void onMalformedURLException(
						final MalformedURLException e) {
					listener.onComplete(-4, "Connect network failure. Please try again.", null);
				}

				@Override
				public void onIOException(final IOException e) {
					listener.onComplete(-2, "Connect network failure. Please try again.", null);
				}

				@Override
				public void onFileNotFoundException(
						final FileNotFoundException e) {
					listener.onComplete(-3, "Connect network failure. Please try again.", null);
				}
				
				public void onComplete(final String response) {
					// retCode starts at -1, so a null or unparsable response reports -1 with
					// "Error data". If parsing fails after retcode was read, that code is kept but
					// the message becomes "Error data".
					int retCode = -1;
					String retMsg;
					BeldelinDataEntity entity = new BeldelinDataEntity();
					try{
						JSONObject json = BeldelinUtil.parseJson(response);
						retCode = json.getInt("retcode");
						retMsg = json.getString("retmsg");
						entity.setRetCode(retCode);
						entity.setRetMsg(retMsg);
						if(retCode == 0){
							JSONObject data = json.getJSONObject("data");
							String pwd = data.optString("randpwd");
							// On retcode 0, data.randpwd is decrypted with the public key and
							// placed in the entity's data.
							entity.setData(BeldelinUtil.decryptByPublic(pwd, BeldelinUtil.publicKey));
						}
					}catch(Exception e){
						retMsg = "Error data";
						BeldelinUtil.logd(TAG, ":Parse Json error:" + e.getMessage());
					}
					// The listener is called even after a parse error, always with a non-null
					// entity on this path.
					listener.onComplete(retCode, retMsg, entity);
				}
			});
		}else{
			listener.onComplete(-100 , "User not login", null);
		}
		
	}
	
	/**
	 * Blocking version of getOrder; it waits on syncRequest, so call it off the main thread. The
	 * cpOrderNo argument is a path segment between "proxy/" and "/getorderid.php". Network
	 * failures yield syncRequest's fallback JSON with retcode -1.
	 */
	public static BeldelinDataEntity getOrder(String cpOrderNo){
		String url = baseUrl + "proxy/" + cpOrderNo + "/getorderid.php";
		Bundle params = new Bundle();
		// customData is the JSON from buildUserInfoJson, so it carries the current user, server
		// and partner order id.
		params.putString("customData", buildUserInfoJson());
		params.putString("customDataExt1", PAY_ORDER_EXT);
		
		String response = syncRequest(url, params, "POST");
		return new BeldelinDataEntity(response);
	}
	
	/**
	 * Same request as the blocking overload; the listener runs on the request thread.
	 */
	public static void getOrder(String cpOrderNo, final GetOrderListener listener){
		String url = baseUrl + "proxy/" + cpOrderNo + "/getorderid.php";
		Bundle params = new Bundle();
		params.putString("customData", buildUserInfoJson());
		params.putString("customDataExt1", PAY_ORDER_EXT);
		
		asyncRequest(url, params, "POST", new RequestListener() {
			@Override
			public void onMalformedURLException(
					MalformedURLException e) {
				listener
						.onComplete(
								-4,
								"Connect network failure. Please try again.",
								null);
			}

			@Override
			public void onIOException(IOException e) {
				listener.onComplete(
								-2,
								"Connect network failure. Please try again.",
								null);
			}

			@Override
			public void onFileNotFoundException(
					FileNotFoundException e) {
				listener
						.onComplete(
								-3,
								"Connect network failure. Please try again.",
								null);
			}

			public void onComplete(final String response) {
				BeldelinDataEntity entity = new BeldelinDataEntity(response);
				int retCode = entity.getRetCode();
				String retMsg = entity.getRetMsg();
				listener.onComplete(retCode, retMsg, entity);
			}
		});
	}
	
	/**
	 * Requests the server list from callbackUrl with act User.getServersLista and the current
	 * user's id and token.
	 */
	public static void getServerList(final Context context, final GetServerListListener listener,final boolean isGetList)
	{
		// Set before the request, so a later initServer call reports the chosen server even if
		// this request fails.
		UPDATE_LAST_SERVER = true;
		Bundle params = new Bundle();
		params.putString("pid", PRODUCT_ID);
		params.putString("uid", Beldelin.getUserId());
		params.putString("klsso", Beldelin.getKLSSO());
		params.putString("version_code", String.valueOf(BeldelinUtil.getApplicationVersionCode(context)));
		params.putString("version_name", BeldelinUtil.getApplicationVersion(context));
		params.putString("act", "User.getServersLista");
		Beldelin.asyncRequest(callbackUrl, params, "GET", new RequestListener()
		{

			@Override
			public void onComplete(String response) {
				// These defaults mean that when parsing throws before retcode is read, the
				// listener still gets 0 and "success" with an empty list.
				int retCode = 0;
				String retMsg = "success";
				String serverListData = "";
				BeldelinServerListEntity entity = new BeldelinServerListEntity();
				ArrayList<BeldelinServerListEntity> serverList = new ArrayList<BeldelinServerListEntity>();
				try{
					JSONObject json = BeldelinUtil.parseJson(response);
					retCode = json.getInt("retcode");
					retMsg = json.getString("retmsg");
					if(retCode == 0){								
						serverListData = json.optString("data");
						// The data field is compressed text that BeldelinUtil.unZlib expands; a
						// null result leaves serverListJson unchanged.
						serverListData = BeldelinUtil.unZlib(serverListData);
						if(serverListData!=null)
						{
							serverListJson = serverListData;
							// With isGetList false the list stays empty, but the text still
							// reaches the listener.
							if(isGetList)
							{
								serverList = entity.parse(serverListJson);
							}
						}
					}
				} catch (final Exception e) {
					BeldelinUtil.logd(TAG, ":getServerList error:" + e.getMessage());
				}
				listener.onComplete(retCode, retMsg, serverList,serverListData);
			}

			@Override
			public void onMalformedURLException(
					MalformedURLException e) {
				BeldelinUtil.logd(TAG, ":getServerList:" + e.getMessage());
				listener
						.onComplete(
								-4,
								"Connect network failure. Please try again.", null,"");
			}

			@Override
			public void onIOException(IOException e) {
				BeldelinUtil.logd(TAG, ":getServerList:" + e.getMessage());
				listener.onComplete(-2,
						"Connect network failure. Please try again.", null,"");
			}

			@Override
			public void onFileNotFoundException(
					FileNotFoundException e) {
				BeldelinUtil.logd(TAG, ":getServerList:" + e.getMessage());
				listener
						.onComplete(
								-3,
								"Connect network failure. Please try again.",
								null,"");
			}
			
		});
	}
	
	/**
	 * Makes the given user current, with its copies, then requests the list as the other overload
	 * does.
	 */
	public static void getServerList(final Context context, final GetServerListListener listener,final boolean isGetList, String userid, String uname,String klsso){
			BeldelinEntity beldelinEntity = new BeldelinEntity();
			beldelinEntity.setUserId(userid);
			beldelinEntity.setUname(uname);
			beldelinEntity.setKLSSO(klsso);
			BELDELIN_USER_ENTITY = beldelinEntity;
			saveUserInfo(beldelinEntity);
			getServerList(context, listener, isGetList);
	}
	
	/**
	 * Downloads a code image for this device from the deviceIdKey endpoint and passes the
	 * encrypted device id as r.
	 */
	public static void getUserCode(final Context context, final GetUserCodeListener lis){
		 final String codeUrl = deviceIdKey + "&r=" + BeldelinUtil.encryptByPublic(BeldelinUtil.getAutoId(context), BeldelinUtil.publicKey);
		 BeldelinUtil.logd(TAG, "codeUrl:" + codeUrl);
		// Any previous image is recycled before the new download starts.
		if(logoBitmap != null && !logoBitmap.isRecycled()){
			logoBitmap.recycle();
			logoBitmap = null;
		}
		if(cachedThreadPool == null){
			cachedThreadPool = Executors.newCachedThreadPool();
		}
		cachedThreadPool.execute(new Runnable(){
			@Override
			public void run() {
				try {
					URLConnection conn = new URL(codeUrl).openConnection();
					// The connect timeout is 120 s and the read timeout 180 s.
					conn.setConnectTimeout(120000);
					conn.setReadTimeout(180000);
					// The User-Agent is the system http.agent plus the SDK version text.
					conn.setRequestProperty("User-Agent", System.getProperties().getProperty("http.agent")
                                + " Beldelin Android SDK Version:5.1.48");
					conn.connect();
					InputStream in = conn.getInputStream();
					byte[] data = null;
					if(in != null){
						data = BeldelinUtil.readStream(in);
						if(data != null){
							// decodeByteArray returns null when the bytes are not an image, and
							// the check below then reads them as a JSON error body.
							logoBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
						}
						in.close();
					}
					// no image decoded: read the server's JSON error instead
					if(logoBitmap == null){
						// Example: a body with retcode 3 and a retmsg decodes to no image and is
						// reported as 3 with that message.
						JSONObject json = BeldelinUtil.parseJson(data == null ? null : new String(data, "UTF-8"));
						int retCode = json.getInt("retcode");
						String retMsg = json.getString("retmsg");
						lis.onComplete(retCode, retMsg, null);
					}else{
						lis.onComplete(0, "Success", logoBitmap);
					}								
				} catch (Exception e) {
					// Any failure, including a body that is neither image nor JSON, reports -1.
					BeldelinUtil.logd(TAG, "getUserCode IOException:" + e.getMessage());
					lis.onComplete( -1, "Connect network failure. Please try again.", null);
				}
			}		
		});
	}
	
	/**
	 * The five text fields travel as extras with act "feed"; the result goes to
	 * BELDELIN_FACEBOOK_FEED_DIALOG_LISTENER if the overload set one.
	 */
	public static void facebookPublishFeed(final Context context, String name,
			String caption, String desc, String link, String picture) {
		Intent intent = getFacebookIntent(context);
		if (intent != null) {
			Bundle params = new Bundle();
			params.putString("name", name);
			params.putString("caption", caption);
			params.putString("description", desc);
			params.putString("link", link);
			params.putString("picture", picture);
			intent.putExtra("act", "feed");
			intent.putExtras(params);
			context.startActivity(intent);
		} else {
			BeldelinUtil.logd(TAG, "facebookSDK not available");
			BeldelinToastUtil.showMessage(context, "Please add facebookSDK.");
		}
	}

	/**
	 * Stores the listener first, so it is in place before the activity starts.
	 */
	public static void facebookPublishFeed(final Context context, String name,
			String caption, String desc, String link, String picture,
			DialogListener l) {
		BELDELIN_FACEBOOK_FEED_DIALOG_LISTENER = l;
		facebookPublishFeed(context, name, caption, desc, link, picture);
	}

	/**
	 * Sends act "request" with a message, and results go to
	 * BELDELIN_FACEBOOK_REQUEST_DIALOG_LISTENER.
	 */
	public static void facebookSendRequest(final Context context,
			String message) {
		Intent intent = getFacebookIntent(context);
		if (intent != null) {
			Bundle params = new Bundle();
			params.putString("message", message);
			intent.putExtra("act", "request");
			intent.putExtras(params);
			context.startActivity(intent);
		} else {
			BeldelinUtil.logd(TAG, "facebookSDK not available");
			BeldelinToastUtil.showMessage(context, "Please add facebookSDK.");
		}
	}

	/**
	 * Stores the request listener, then sends the same request as the overload without one.
	 */
	public static void facebookSendRequest(final Context context,
			String message, DialogListener l) {
		BELDELIN_FACEBOOK_REQUEST_DIALOG_LISTENER = l;
		facebookSendRequest(context, message);
	}

	/**
	 * Joins the ids with commas, with none after the last: a, b, c gives "a,b,c", and an empty
	 * list gives an empty string.
	 */
	public static void facebookSendRequestByIds(final Context context,
			String message, List<String> to) {
		String ids = "";
		Intent intent = getFacebookIntent(context);
		if (intent != null) {
			Bundle params = new Bundle();
			params.putString("message", message);
			for (int i = 0; i < to.size(); i++) {
				ids += i == to.size() - 1 ? to.get(i) : to.get(i) + ",";
			}
			params.putString("to", ids);
			intent.putExtra("act", "request");
			intent.putExtras(params);
			context.startActivity(intent);
		} else {
			BeldelinUtil.logd(TAG, "facebookSDK not available");
			BeldelinToastUtil.showMessage(context, "Please add facebookSDK.");
		}
	}

	public static void facebookSendRequestByIds(final Context context,
			String message, List<String> to, DialogListener l) {
		BELDELIN_FACEBOOK_REQUEST_DIALOG_LISTENER = l;
		facebookSendRequestByIds(context, message, to);
	}

	/**
	 * The prefix, limit and offset travel as extras; the result goes to
	 * fACEBOOK_GET_FRIENDS_BY_NAMEPIRFIX_LISTENE.
	 */
	public static void facebookGetFriendsByNamePrefix(Context context,
			RequestListener l, String namePrefix, int page, int skip) {
		Intent intent = getFacebookIntent(context);
		if (intent != null) {
			Bundle params = new Bundle();
			params.putString("namePrefix", namePrefix);
			params.putInt("limit", page);
			params.putInt("offset", skip);
			fACEBOOK_GET_FRIENDS_BY_NAMEPIRFIX_LISTENE = l;
			intent.putExtra("act", "getFriendsByNamePrefix");
			intent.putExtras(params);
			context.startActivity(intent);
		} else {
			BeldelinUtil.logd(TAG, "facebookSDK not available");
			BeldelinToastUtil.showMessage(context, "Please add facebookSDK.");
		}
	}

	/**
	 * Calls FBActivity's logout when both it and the SDK class load; otherwise it only logs.
	 */
	public static void facebookLogout(Context context) {
		try {
			Class claz = Class
					.forName("com.beldelin.platform.android.facebook.FBActivity");
			Class claz2 = Class.forName("com.facebook.Session");
			if (claz != null && claz2 != null) {
				Method method = claz.getDeclaredMethod("logout");
				// The Class object is the receiver, so logout must be static.
				method.invoke(claz);
			}
		} catch (Exception e) {
			BeldelinUtil.logd(TAG, "FBActivity not available");
		}

	}

	/**
	 * The saveUserInfo copy of the user id; empty after logout.
	 */
	public static String getUserId() {
		return USER_ID;
	}

	/**
	 * The saveUserInfo copy of the session token; empty when logged out.
	 */
	public static String getKLSSO() {
		return klsso;
	} 
	
	/**
	 * Picks a device id in this order: the device id, then the Android id if that is empty, then a
	 * generated UUID in place of either of two fixed values. The id is MD5-hashed, and null gives
	 * an empty string. An exception keeps whatever was found so far.
	 */
	public static String getOpenUDID(Context context) {
		String openUDID = null;
		try {
			// cn-supercell never reads the device id and starts from the Android id.
			if (!"cn-supercell".equals(SERVICE_LOCATION)){
				openUDID = BeldelinUtil.getLocalDeviceId(context);
			}
			
			if (openUDID == null || openUDID.equals(""))
				openUDID = BeldelinUtil.getLocalAndroidId(context);

			// these fixed IDs fall back to a generated device UUID
			if ("9774d56d682e549c".equals(openUDID))
				openUDID = BeldelinUtil.getDeviceUuid(context);
			if ("00499901064000".equals(openUDID))
				openUDID = BeldelinUtil.getDeviceUuid(context);
		} catch (Exception e) {
		}
		
		return openUDID == null ? "" : BeldelinUtil.md5(openUDID);
	}

	/**
	 * Logs in with an inherit user name and MD5 password for this device through friendsPage, with
	 * the same entity handling and post-login setup as login.
	 */
	public static void inheritLogin(final Context context,
									String username, String password, final LoginListener loginListener)
	{
		Bundle params = new Bundle();
		// The device id sent is the hashed value from getOpenUDID.
		params.putString("deviceId", getOpenUDID(context));
		params.putString("uname", username);
		params.putString("pass", BeldelinUtil.md5(password));
		params.putString("pid", PRODUCT_ID);
		asyncRequest(friendsPage, params, "POST", new RequestListener()
		{

			@Override
			public void onMalformedURLException(MalformedURLException e)
			{
				loginListener.onComplete(-4,
						"Connect network failure. Please try again.", null);
			}

			@Override
			public void onIOException(IOException e)
			{
				loginListener.onComplete(-2,
						"Connect network failure. Please try again.", null);
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e)
			{
				loginListener.onComplete(-3,
						"Connect network failure. Please try again.", null);
			}

			@Override
			public void onComplete(String response)
			{
				BeldelinEntity entity = new BeldelinEntity(response);
				BELDELIN_USER_ENTITY = entity;
				saveUserInfo(entity);
				int retCode = entity.getRetCode();
				String msg = entity.getRetMsg();
				loginListener.onComplete(retCode, msg, entity);
				if (retCode == 0 && !initialized)
				{
					UserService.INSTANCE.init(context);
					BeldelinSdkTracker.beldelinRegistTracker(context,
							"login", 0);
					doUnFinishedPurchase(context);
				}
			}
		});
	}

	/**
	 * Records the chosen server. When getServerList has run and a user entity exists, it also
	 * reports the login to callbackUrl with act User.login; the response is only logged.
	 */
	public static void initServer(String server_id)
	{
		SERVER_ID = server_id;

		BeldelinUtil.logd(Beldelin.class.getName(), ":INIT_SERVER_ID:" + SERVER_ID);
		if (Beldelin.UPDATE_LAST_SERVER && BELDELIN_USER_ENTITY != null)
		{
			Bundle params = new Bundle();
			params.putString("pid", PRODUCT_ID);
			params.putString("rid", SERVER_ID);
			params.putString("uid", BELDELIN_USER_ENTITY.getUserId());
			params.putString("uname", BELDELIN_USER_ENTITY.getUname());
			// Seconds since the epoch: 1700000000123 ms becomes "1700000000".
			params.putString("timestamp",
					String.valueOf(System.currentTimeMillis() / 1000));
			params.putString("klsso", BELDELIN_USER_ENTITY.getKLSSO());
			params.putString("package", PACKAGE_NAME);
			params.putString("unionid", channelId);
			params.putString("unionsid", channelName);
			params.putString("act", "User.login");
			asyncRequest(callbackUrl, params, "GET", new RequestListener()
			{

				@Override
				public void onMalformedURLException(MalformedURLException e)
				{
					BeldelinUtil.logd(Beldelin.class.getName(), ":initServer:"
							+ e.getMessage());
				}

				@Override
				public void onIOException(IOException e)
				{
					BeldelinUtil.logd(Beldelin.class.getName(), ":initServer:"
							+ e.getMessage());
				}

				@Override
				public void onFileNotFoundException(FileNotFoundException e)
				{
					BeldelinUtil.logd(Beldelin.class.getName(), ":initServer:"
							+ e.getMessage());
				}

				@Override
				public void onComplete(String response)
				{

					BeldelinUtil.logd(Beldelin.class.getName(), ":initServer:onComplete:"
							+ response);

				}
			});
		}
	}

	/**
	 * Uses the install referrer that BeldelinReceiver stored.
	 */
	public static void initAd(Context context, String appid)
	{
		initAd(context, appid, BeldelinReceiver.getReferrer(context));
	}

	/**
	 * Sends device identifiers to adReportUrl, then relays the reports that the response lists.
	 * The device and Android ids are transformed with rot47 and then rot13 before sending.
	 */
	public static void initAd(Context context, String appid, String referrer)
	{
		Bundle params = new Bundle();
		String deviceIdentity = BeldelinUtil
				.rot13(BeldelinUtil.rot47(BeldelinUtil.getLocalDeviceId(context)));
		String android_id = BeldelinUtil
				.rot13(BeldelinUtil.rot47(BeldelinUtil.getLocalAndroidId(context)));
		String openudid = getOpenUDID(context);
		String mac = BeldelinUtil.getLocalMacAddress(context);
		String gaid = BeldelinUtil.getGoogleAdvertisingId(context);
		params.putString("udid", deviceIdentity);
		params.putString("udid2", android_id);
		params.putString("openudid", openudid);
		params.putString("mac", mac);
		params.putString("gaid", gaid);
		params.putString("referrer", referrer);
		params.putString("appid", appid);
		params.putString("act", "User.getAdReport");
		asyncRequest(adReportUrl, params, "GET", new RequestListener()
		{

			@Override
			public void onMalformedURLException(MalformedURLException e)
			{
				BeldelinUtil.logd(Beldelin.class.getName(), ":initAd:" + e.getMessage());
			}

			@Override
			public void onIOException(IOException e)
			{
				BeldelinUtil.logd(Beldelin.class.getName(), ":initAd:" + e.getMessage());
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e)
			{
				BeldelinUtil.logd(Beldelin.class.getName(), ":initAd:" + e.getMessage());
			}

			@Override
			public void onComplete(String response)
			{
				try
				{
					// The response must be a JSON array; anything else ends in the parse-error
					// log.
					JSONArray arrays = new JSONArray(response);

					int length = arrays.length();
					for (int i = 0; i < length; i++)
					{
						JSONObject json = BeldelinUtil.parseJson(arrays
								.getJSONObject(i).toString());
						final String url = json.getString("url");
						final String method = json.getString("reportHeader");
						final String data = json.getString("data");
						// Each element names a url, a method in reportHeader and data, and each is
						// sent on its own new thread.
						new Thread()
						{
							@Override
							public void run()
							{
								ByteArrayOutputStream baos = new ByteArrayOutputStream();
								try
								{
									// The data text becomes the body bytes using the platform
									// default charset.
									baos.write(data.getBytes());
									Bundle params = new Bundle();
									params.putByteArray("byteArray",
											baos.toByteArray());
									// Method names match case-insensitively; any other value sends
									// nothing.
									if ("post".equalsIgnoreCase(method))
									{

										BeldelinUtil.postDataToServer(url,
												params, "POST");
									}
									else if ("get".equalsIgnoreCase(method))
									{

										BeldelinUtil.postDataToServer(url,
												params, "GET");
									}
								}
								catch (Exception e)
								{
									BeldelinUtil.logd(Beldelin.class.getName(),
											":initAd:Thread:reportAdsData:"
													+ e.getMessage());
								}
							}
						}.start();
					}
				}
				catch (Exception e)
				{
					BeldelinUtil.logd(Beldelin.class.getName(), ":initAd:Parse Json error:"
							+ e.getMessage());
				}
			}
		});
	}

	/**
	 * TextUtils.isEmpty treats null and empty tokens alike, so both count as logged out.
	 */
	public static boolean isLogin()
	{
		return BELDELIN_USER_ENTITY != null
				&& !TextUtils.isEmpty(BELDELIN_USER_ENTITY.getKLSSO());
	}

	/**
	 * Age dialog for the Japanese locations; without a user entity nothing is shown.
	 */
	public static void jpUserSelectAge(final Context context,
									   final String tID, final int payType)
	{
		if (Beldelin.BELDELIN_USER_ENTITY != null)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle("年齢確認");
			builder.setMessage("未成年のお客様は、コインの購入について保護者の同意が必要です。\nあなたは20歳以上ですか？");
			builder.setPositiveButton("はい",
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							BeldelinUserDBHelper dbHelper = new BeldelinUserDBHelper(
									context);
							// 21 is above zero, so the resumed purchase passes the age gate and
							// sends age 21.
							dbHelper.setUserAge(getUserId(), 21);
							dialog.cancel();
							if (payType == 0)
							{
								// payType 0 resumes googlePlayPurchaseV3 and 1 resumes
								// amazonPurchase; other values stop after storing the age.
								googlePlayPurchaseV3(context, tID);
							}
							else if (payType == 1)
							{
								amazonPurchase(context, tID);
							}
						}
					}).setNegativeButton("いいえ",
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// The answer no stores a minor's age and ends the flow through
							// purchaseClose.
							handleAgeDeclined(context, tID, payType);
							dialog.cancel();
							purchaseClose("jpUserSelectAge");
						}
					}).create().show();
		}
	}

	/**
	 * Alias for the V3 flow.
	 */
	public static void googlePlayPurchase(Context context, String goodsId)
	{
		googlePlayPurchaseV3(context, goodsId);
	}

	/**
	 * Starts the store purchase activity. For jp and jp2 an unknown age shows the age dialog first
	 * and returns; the dialog then calls this method again.
	 */
	public static void googlePlayPurchaseV3(Context context, String goodsId)
	{
		int age = 0;
		if ("jp".equals(SERVICE_LOCATION) || "jp2".equals(SERVICE_LOCATION))
		{
			age = getUserAge(context);
			if (age <= 0)
			{
				// Age unknown: ask the user first, the purchase resumes from the dialog
				final Context curContext = context;
				final String curGoodsId = goodsId;
				((Activity) curContext).runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						jpUserSelectAge(curContext, curGoodsId, 0);
					}
				});
				return;
			}
		}

		// Stays null when the module is missing, which skips the start below.
		Class<?> clazz = null;
		try
		{
			clazz = Class
					.forName("com.beldelin.platform.android.googleplayv3.GooglePlayV3Activity");
		}
		catch (ClassNotFoundException e)
		{
			// A missing module only shows a toast; purchaseClose is not called here.
			BeldelinUtil.logd(Beldelin.class.getName(), "GooglePlay not available");
			BeldelinToastUtil.showMessage(context, "GooglePlay not available.");
		}
		if (clazz != null)
		{
			Intent intent = new Intent();
			intent.setClass(context, clazz);
			if (context.getPackageManager().queryIntentActivities(intent,
					PackageManager.MATCH_DEFAULT_ONLY).size() > 0)
			{
				// setFlags replaces the whole flag set, so after these two lines only
				// FLAG_ACTIVITY_CLEAR_TOP is in effect.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("goodsId", "" + goodsId);
				intent.putExtra("age", age);
				// The activity learns the current orientation through isLandscape.
				intent.putExtra("isLandscape",
						context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * GoogleSdk.login is invoked with the Class object as receiver, so it must be static; failures
	 * are only logged, and the listener is not called.
	 */
	public static void googlePlusLogin(Context context, LoginListener listener)
	{
		try
		{
			Class<?> clazz = Class
					.forName("com.beldelin.platform.android.google.GoogleSdk");
			Method method = clazz.getDeclaredMethod("login", Context.class,
					LoginListener.class);
			// On failure the caller's listener gets no result from this method.
			method.invoke(clazz, context, listener);
		}
		catch (Exception e)
		{
			BeldelinUtil.logd(Beldelin.class.getName(), "GoogleSdk not available");
		}
	}

	/**
	 * GoogleSdk.logout is invoked statically in the same way; logout calls this and ignores
	 * failures.
	 */
	public static void googlePlusLogout(Context context)
	{
		try
		{
			Class<?> clazz = Class
					.forName("com.beldelin.platform.android.google.GoogleSdk");
			Method method = clazz.getDeclaredMethod("logout", Context.class);
			method.invoke(clazz, context);
		}
		catch (Exception e)
		{
			BeldelinUtil.logd(Beldelin.class.getName(), "GoogleSdk not available");
		}
	}

	/**
	 * Runs only when hasNaverLoginActivity holds, and context must be an Activity.
	 */
	public static void naverLogin(Context context, LoginListener listener)
	{
		try
		{
			if(hasNaverLoginActivity(context))
			{
				Class<?> clazz = Class.forName("com.beldelin.platform.android.naver.NaverLoginIAP");
				Method method = clazz.getDeclaredMethod("naverLogin", Activity.class,
						LoginListener.class);
				// The static naverLogin gets the caller's listener unchanged, so entity storage is
				// left to that module.
				method.invoke(clazz, (Activity) context, listener);
			}
		}
		catch (Exception e)
		{
			BeldelinUtil.logd(Beldelin.class.getName(), "NaverLoginSdk not available" + e.getMessage());
		}
	}

	/**
	 * Runs only when the login activity check passes; failures are only logged.
	 */
	public static void naverLogout(Context context)
	{
		try
		{
			if(hasNaverLoginActivity(context))
			{
				// Loading the OAuth class first sends a missing SDK into the catch before any
				// reflection.
				Class.forName("com.nhn.android.naverlogin.OAuthLogin");
				Class<?> clazz = Class
						.forName("com.beldelin.platform.android.naver.NaverLoginIAP");
				Method method = clazz.getDeclaredMethod("naverLogout",
						Context.class);
				method.invoke(clazz, context);
			}
		}
		catch (Exception e)
		{
			BeldelinUtil.logd(Beldelin.class.getName(), "NaverLoginSdk not available");
		}
	}

	/**
	 * A missing module shows a toast and calls purchaseClose, so the purchase listener hears that
	 * the flow ended.
	 */
	public static void naverPurchase(Context context, String goodsId)
	{
		Class<?> clazz = null;
		try
		{
			clazz = Class
					.forName("com.beldelin.platform.android.naver.NaverIAPActivity");
		}
		catch (ClassNotFoundException e)
		{
			BeldelinUtil.logd(Beldelin.class.getName(), "naver lib not available");
			BeldelinToastUtil.showMessage(context, "Please add naver SDK.");
			// This runs inside the catch, and clazz stays null, so nothing is started afterwards.
			purchaseClose("naverPurchase");
		}
		if (clazz != null)
		{
			Intent intent = new Intent();
			intent.setClass(context, clazz);
			if (context.getPackageManager().queryIntentActivities(intent,
					PackageManager.MATCH_DEFAULT_ONLY).size() > 0)
			{
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("goodsId", "" + goodsId);
				intent.putExtra("isLandscape",
						context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
				// The activity starts through BeldelinActivityUtil, with context cast to Activity.
				BeldelinActivityUtil.startActivity((Activity) context, intent);
			}
		}
	}

	/**
	 * app_id and di_id travel together in one Bundle, and a missing module is handled as in
	 * naverPurchase.
	 */
	public static void kTPurchase(Context context, String appId, String diId)
	{
		Class<?> clazz = null;
		try
		{
			clazz = Class
					.forName("com.beldelin.platform.android.kt.KTIAPActivity");
		}
		catch (ClassNotFoundException e)
		{
			BeldelinUtil.logd(Beldelin.class.getName(), "KT lib not available");
			BeldelinToastUtil.showMessage(context, "Please add KT SDK.");
			purchaseClose("kTPurchase");
		}
		if (clazz != null)
		{
			// The bundle is merged into the Intent with putExtras after the flags.
			Bundle bundle = new Bundle();
			bundle.putString("app_id", appId);
			bundle.putString("di_id", diId);
			Intent intent = new Intent();
			intent.setClass(context, clazz);
			if (context.getPackageManager().queryIntentActivities(intent,
					PackageManager.MATCH_DEFAULT_ONLY).size() > 0)
			{
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtras(bundle);
				intent.putExtra("isLandscape",
						context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * The item code goes out as the itemCode extra, and a missing module is handled as in
	 * naverPurchase.
	 */
	public static void kakaoPurchase(Context context, String itemCode)
	{
		Class<?> clazz = null;
		try
		{
			clazz = Class
					.forName("com.beldelin.platform.android.kakao.KakaoIAPActivity");
		}
		catch (ClassNotFoundException e)
		{
			BeldelinUtil.logd(Beldelin.class.getName(), "kakao lib not available");
			BeldelinToastUtil.showMessage(context, "Please add kakao SDK.");
			// purchaseClose ends the flow for the listener when the module is missing.
			purchaseClose("kakaoPurchase");
		}
		if (clazz != null)
		{
			Intent intent = new Intent();
			intent.setClass(context, clazz);
			if (context.getPackageManager().queryIntentActivities(intent,
					PackageManager.MATCH_DEFAULT_ONLY).size() > 0)
			{
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("itemCode", "" + itemCode);
				intent.putExtra("isLandscape",
						context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
				BeldelinActivityUtil.startActivity((Activity) context, intent);
			}
		}
	}

	/**
	 * Resets the current user to an empty entity and clears the saved account and all WebView
	 * cookies. It then logs out of each optional login module, each of which swallows its own
	 * failure.
	 */
	public static void logout(Context context)
	{
		BELDELIN_USER_ENTITY = new BeldelinEntity();
		saveUserInfo(BELDELIN_USER_ENTITY);
		// Clears the saved account so the native login dialog does not fill it in again.
		BeldelinLoginAppDialog.saveAccount(context, "", "");
		// CookieSyncManager must exist before sync can be called on its instance.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
		// The module logouts run after the local state is cleared, so a failing module cannot
		// leave the user logged in here.
		facebookLogout(context);
		googlePlusLogout(context);
		naverLogout(context);
		vmgLogout(context);
	}

	/**
	 * Sends the password as MD5 under userpass and the user name under username.
	 */
	public static void login(Context context, String username, String password,
							 LoginListener loginListener)
	{
		Bundle params = new Bundle();
		params.putString("username", username);
		// loginRequst adds the union ids and product id before sending.
		params.putString("userpass", BeldelinUtil.md5(password));
		loginRequst(context, params, loginListener);
	}

	/**
	 * Adds the union ids as u and u2 and posts to loginUrl with the product id in the query.
	 */
	public static void loginRequst(final Context context, Bundle params,
								   final LoginListener loginListener)
	{
		String u_Channel_Id = channelId;
		String u_Channel_Name = channelName;

		params.putString("u", "" + u_Channel_Id);
		params.putString("u2", u_Channel_Name);
		asyncRequest(loginUrl + "&pid=" + PRODUCT_ID, params, "POST",
				new RequestListener()
				{

					@Override
					public void onMalformedURLException(MalformedURLException e)
					{
						loginListener.onComplete(-4,
								"Connect network failure. Please try again.",
								null);
					}

					@Override
					public void onIOException(IOException e)
					{
						loginListener.onComplete(-2,
								"Connect network failure. Please try again.",
								null);
					}

					@Override
					public void onFileNotFoundException(FileNotFoundException e)
					{
						loginListener.onComplete(-3,
								"Connect network failure. Please try again.",
								null);
					}

					@Override
					public void onComplete(String response)
					{
						// The entity and its copies are stored before the listener runs.
						BeldelinEntity entity = new BeldelinEntity(response);
						BELDELIN_USER_ENTITY = entity;
						saveUserInfo(entity);
						int retCode = entity.getRetCode();
						String msg = entity.getRetMsg();
						loginListener.onComplete(retCode, msg, entity);
						// Setup follows only on retcode 0 while initialized is false.
						if (retCode == 0 && !initialized)
						{
							UserService.INSTANCE.init(context);
							BeldelinSdkTracker.beldelinRegistTracker(context,
									"login", 0);
							doUnFinishedPurchase(context);
						}
					}
				});
	}

	/**
	 * Prepares the state that a channel purchase needs without opening any UI: server, user,
	 * database, pending-order restart, partner order id and listener, in that order.
	 */
	public static void prepareSingleChannelPurchase(Context context,
													String orderId, PurchaseDialogListener dialogListener,
													String serverId, String userId, String userName, String sso)
	{
		// initServer runs before the user is replaced, so its report uses the previous
		// BELDELIN_USER_ENTITY.
		initServer(serverId);
		BeldelinEntity entity = new BeldelinEntity();
		entity.setUserId(userId);
		entity.setUname(userName);
		entity.setKLSSO(sso);
		BELDELIN_USER_ENTITY = entity;
		saveUserInfo(entity);
		if (Beldelin.dbManager == null)
		{
			Beldelin.dbManager = new BeldelinDBManager(context);
		}
		// The timer restarts only after the user and database are set.
		doUnFinishedPurchase(context);
		PAY_PARTENERS_ORDER_ID = orderId;
		purchaseDialogListener = dialogListener;
	}

	/**
	 * The same preparation for the current user and server.
	 */
	public static void prepareSingleChannelPurchase(Context context,
													String orderId, PurchaseDialogListener dialogListener)
	{
		if (Beldelin.dbManager == null)
		{
			Beldelin.dbManager = new BeldelinDBManager(context);
		}
		doUnFinishedPurchase(context);
		PAY_PARTENERS_ORDER_ID = orderId;
		purchaseDialogListener = dialogListener;
	}

	/**
	 * Opens the payment page with price 0 and no listener.
	 */
	public static void purchase(Context context, String rechargeId)
	{
		startPayment(context, 0, rechargeId, null);
	}

	public static void purchase(Context context, String rechargeId,
								PurchaseDialogListener dialogListener)
	{
		startPayment(context, 0, rechargeId, dialogListener);
	}

	/**
	 * Sets the server and user from the arguments, with their copies, then opens the page with
	 * price 0.
	 */
	public static void purchase(Context context, String rechargeId,
								PurchaseDialogListener dialogListener, String serverId,
								String userId, String userName, String sso)
	{
		initServer(serverId);
		BeldelinEntity entity = new BeldelinEntity();
		entity.setUserId(userId);
		entity.setUname(userName);
		entity.setKLSSO(sso);
		BELDELIN_USER_ENTITY = entity;
		saveUserInfo(entity);
		startPayment(context, 0, rechargeId, dialogListener);
	}

	/**
	 * Ends a purchase flow: logs the tag, reports 0 with it to purchaseDialogListener if set, and
	 * restarts the timer so pending orders are checked again.
	 */
	public static void purchaseClose(String from)
	{
		BeldelinUtil.logd(Beldelin.class.getName(), ":purchaseClose:" + from);
		if (purchaseDialogListener != null)
		{
			purchaseDialogListener.onComplete(0, from);
		}
		// The restart happens whether or not a listener was set.
		BeldelinTimer.reStart();
	}

	/**
	 * Calls PayByQQIAP.purchase on a new instance when the Tenpay class loads; failures are only
	 * logged.
	 */
	public static void qqPurchase(final Context context, final String orderNo,
								  final String subject, final String fee)
	{
		try
		{
			// Class.forName throws rather than return null for a missing class, so a missing SDK
			// ends in the catch.
			Class<?> clazz = Class.forName("com.tenpay.paybyqq.Tenpay");
			if (clazz != null)
			{
				clazz = Class
						.forName("com.beldelin.platform.android.paybyqq.PayByQQIAP");
				Method method = clazz.getDeclaredMethod("purchase",
						Context.class, String.class, String.class, String.class);
				Object object = clazz.newInstance();
				method.invoke(object, context, orderNo, subject, fee);
			}
		}
		catch (Exception e)
		{
			Log.e(Beldelin.class.getName(), "QQPurchase", e);
		}
	}

	public static void redirectUrl(Context context, String url)
	{
		redirectUrl(context, url, null);
	}

    /**
     * Opens dialogUrl with the version, the token and the target page in the web dialog. It
     * returns silently without a user entity and drops exceptions.
     */
    public static void redirectUrl(Context activity, String url, DialogListener dialogListener) {
        if (BELDELIN_USER_ENTITY == null) {
            return;
        }
        String klsso = getKLSSO();
        try {
            // The target is appended as ref without changes, after sso and the token.
            new BeldeLinLoginDialog(activity, (new StringBuilder(String.valueOf(dialogUrl))).append(
                    "&v=5.1.48&sso=").append(klsso).append("&ref=").append(url)
                    .toString()).showWeb(dialogListener);
        } catch (Exception ex) {

        }
    }

    /**
     * Hashes the password with MD5, then sends the registration through registRequest.
     */
    public static void regist(final Context context, String userName, String password,
                              final RegistListener registListener) {
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        bundle.putString("password", BeldelinUtil.md5(password));
        registRequest(context, bundle, registListener);
    }

    /**
     * Adds u and u2 and posts to registUrl with pid; on retcode 0 the tracker records "reg".
     */
    public static void registRequest(final Context context, Bundle bundle, final RegistListener registListener) {
        bundle.putString("u", channelId + "");
        bundle.putString("u2", channelName);
        asyncRequest((new StringBuilder(String.valueOf(registUrl))).append("&pid=")
                .append(PRODUCT_ID).toString(), bundle, "POST", new RequestListener() {

            @Override
            public void onComplete(String response) {

                BeldelinEntity ue = new BeldelinEntity(response);
                BELDELIN_USER_ENTITY = ue;
                saveUserInfo(ue);
                int returnCode = ue.getRetCode();
                String msg = ue.getRetMsg();
                registListener.onComplete(returnCode, msg, ue);
                // Same entity handling as the login paths before this check.
                if (returnCode == 0 && !Beldelin.initialized) {
                    UserService.INSTANCE.init(context);
                    BeldelinSdkTracker.beldelinRegistTracker(context, "reg", 0);
                    doUnFinishedPurchase(context);
                }
            }

            @Override
            public void onFileNotFoundException(FileNotFoundException e) {
                registListener.onComplete(-3, "Connect network failure. Please try again.", null);
            }

            @Override
            public void onIOException(IOException e) {
                registListener.onComplete(-2, "Connect network failure. Please try again.", null);
            }

            @Override
            public void onMalformedURLException(MalformedURLException e) {
                registListener.onComplete(-4, "Connect network failure. Please try again.", null);
            }
        });
    }

    /**
     * Sets an inherit password for the logged-in user at inheritUrl; both entries are MD5-hashed.
     */
    public static void setInherit(Context context, String pwd, String confirmPwd, final RequestDataListener listener) {
        // A null entity or an empty token returns -100 without a request.
        if (BELDELIN_USER_ENTITY == null || "".equals(BELDELIN_USER_ENTITY.getKLSSO())) {
            listener.onComplete(-100, "User not login", null);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("klsso", BELDELIN_USER_ENTITY.getKLSSO());
        bundle.putString("pass", BeldelinUtil.md5(pwd));
        bundle.putString("rpass", BeldelinUtil.md5(confirmPwd));
        bundle.putString("pid", PRODUCT_ID);

        // inheritUrl is set only by jp2, so other locations reach asyncRequest's empty-URL path
        // and get no callback.
        asyncRequest(inheritUrl, bundle, "POST", new RequestListener() {
            @Override
            public void onComplete(String response) {
                BeldelinDataEntity lde = new BeldelinDataEntity(response);
                int returnCode = lde.getRetCode();
                String msg = lde.getRetMsg();
                listener.onComplete(returnCode, msg, lde);

            }

            @Override
            public void onFileNotFoundException(FileNotFoundException e) {
                listener.onComplete(-3, "Connect network failure. Please try again.", null);
            }

            @Override
            public void onIOException(IOException e) {
                listener.onComplete(-2, "Connect network failure. Please try again.", null);
            }

            @Override
            public void onMalformedURLException(MalformedURLException e) {
                listener.onComplete(-4, "Connect network failure. Please try again.", null);
            }
        });
    }

    /**
     * Same as the full overload with an empty user code.
     */
    public static void setInheritByPwd(Context context, String inheritPass, LoginListener listener) {
        setInheritByPwd(context, inheritPass, "", listener);
    }

    /**
     * Logs in on this device with an inherit password, encrypted with the public key. The result
     * replaces the current user as a login does.
     */
    public static void setInheritByPwd(final Context context, String inheritPass, String userCode, final LoginListener listener) {
        Bundle params = new Bundle();
        // The device id is encrypted only when deviceIdKey is set, which happens in the jp2
        // branch.
        if (TextUtils.isEmpty(deviceIdKey)) {
            params.putString("deviceId", BeldelinUtil.getAutoId(context));
        } else {
            params.putString("deviceId", BeldelinUtil.encryptByPublic(BeldelinUtil.getAutoId(context), BeldelinUtil.publicKey));
        }
        // The inherit password is encrypted, not hashed, unlike the MD5 used by setInherit.
        params.putString("pass", BeldelinUtil.encryptByPublic(inheritPass, BeldelinUtil.publicKey));
        params.putString("pid", PRODUCT_ID);
        params.putString("usercode", userCode);
        asyncRequest(inheritByPwdUrl, params, "POST", new RequestListener() {
            @Override
            public void onComplete(String response) {
                BeldelinEntity ue = new BeldelinEntity(response);
                BELDELIN_USER_ENTITY = ue;
                saveUserInfo(ue);
                int returnCode = ue.getRetCode();
                String msg = ue.getRetMsg();
                listener.onComplete(returnCode, msg, ue);
                if (returnCode == 0 && !Beldelin.initialized) {
                    UserService.INSTANCE.init(context);
                    BeldelinSdkTracker.beldelinRegistTracker(context, "login", 0);
                    doUnFinishedPurchase(context);
                }
            }

            @Override
            public void onFileNotFoundException(FileNotFoundException e) {
                listener.onComplete(-3, "Connect network failure. Please try again.", null);
            }

            @Override
            public void onIOException(IOException e) {
                listener.onComplete(-2, "Connect network failure. Please try again.", null);
            }

            @Override
            public void onMalformedURLException(MalformedURLException e) {
                listener.onComplete(-4, "Connect network failure. Please try again.", null);
            }
        });
    }

    /**
     * Call this before initSdk for it to affect URLs; init2 reads the field only while building
     * them.
     */
    public static void setLang(String lang) {
        Beldelin.lang = lang;
    }

    /**
     * Overwrites the order id that buildUserInfoJson reports, without opening anything.
     */
    public static void setPartenersOrderId(String orderId) {
        PAY_PARTENERS_ORDER_ID = orderId;
    }

    /**
     * checkOrder reports confirmed orders to this listener.
     */
    public static void setPurchaseSuccessListener(PurchaseListener purchaseListener) {
        Beldelin.purchaseListener = purchaseListener;
    }

    /**
     * Collects the order ids of the stored orders for the current user and server, then opens
     * historyUrl with them in the payment dialog. The id of each row comes from a channel-specific
     * column.
     */
    public static void showPurchaseHistory(Context context) {
        if (dbManager == null)
            dbManager = new BeldelinDBManager(context);
        doUnFinishedPurchase(context);
        String klsso = getKLSSO();
        StringBuilder ids = new StringBuilder();
        // The cursor is read from first to last row and closed after the loop.
        Cursor cursor = dbManager.queryOrderList(getUserId(), SERVER_ID);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String channel = cursor.getString(cursor.getColumnIndex("order_channel"));
            String reserves1 = cursor.getString(cursor.getColumnIndex("order_info_1"));
            String reserves3 = cursor.getString(cursor.getColumnIndex("order_info_3"));
            String reserves4 = cursor.getString(cursor.getColumnIndex("order_info_4"));
            // For these channels order_info_3 must contain "___", and element 1 of the split is
            // the order id.
            if (channel.equalsIgnoreCase("samsung") || channel.equalsIgnoreCase("tstore") || channel.equalsIgnoreCase("tstorev13") || channel.equalsIgnoreCase("twmobile") || channel.equalsIgnoreCase("kt")) {
                String[] samsung = reserves3.split("___");
                ids.append(samsung[1]).append(",");
            }
            // This match is case-sensitive, unlike the others; a JSONException skips only this
            // row's id.
            if (channel.equals("googleplay")) {
                try {
                    JSONObject json = BeldelinUtil.parseJson(reserves1);
                    String cpOrderId = json.getString("developerPayload");
                    ids.append(cpOrderId).append(",");
                } catch (JSONException e) {
                }
            }
            // Amazon rows keep their id as element 1 of order_info_4 split on "___".
            if (channel.equalsIgnoreCase("amazon")) {
                String[] amazon = reserves4.split("___");
                ids.append(amazon[1]).append(",");
            }
            if (channel.equalsIgnoreCase("naver")) {
                try {
                    JSONObject json = BeldelinUtil.parseJson(reserves1);
                    // A receipt object takes precedence over developerPayload.
                    String cpOrderId = json.has("receipt") ? json.getJSONObject("receipt").getString("extra") : json.getString("developerPayload");
                    ids.append(cpOrderId).append(",");
                } catch (JSONException e) {
                }
            }
            // QQ rows store the id itself in order_info_1.
            if (channel.equalsIgnoreCase("qq")) {
                ids.append(reserves1).append(",");
            }
            cursor.moveToNext();
        }
        cursor.close();
        // Drops the trailing comma: rows A1 then B2 give "A1,B2".
        if (ids.length() > 0) {
            ids.deleteCharAt(ids.length() - 1);
        }
        if (screenHeight == 0) {
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
        // The ids list and the token are appended as they are, after the screen size.
        String url = historyUrl + "&debug=" + String.valueOf(DEBUG_MODE) + "&location=" + SERVICE_LOCATION + "&pid=" + PRODUCT_ID + "&rid=" + SERVER_ID + "&width=" + screenWidth + "&height=" + screenHeight + "&token=" + klsso + "&deviceType=android&ids=" + ids.toString() + "&v=5.1.48";
        BeldelinUtil.logd(Beldelin.class.getName(), ":HISTORY_URL:" + url);
        try {
            // The false argument is passed to the payment dialog; exceptions while showing it are
            // dropped.
            new BeldeLinPaymentDialog(context, url, false).show();
        } catch (Exception ex) {

        }
    }

    /**
     * Opens the user center with the token, server and version; it returns silently without a user
     * entity or outside the allstargames locations.
     */
    public static void showUserCenter(Context context, final DialogListener listener) {
        if (BELDELIN_USER_ENTITY == null)
            return;
        // userCenterUrl is empty unless an allstargames branch ran.
        if ("".equals(userCenterUrl))
            return;
        String klsso = getKLSSO();
        String url = userCenterUrl + "&sso=" + klsso + "&rid=" + SERVER_ID + "&v=5.1.48";
        try {
            new BeldeLinLoginDialog(context, url).showWeb(listener);
        } catch (Exception ex) {

        }

    }

    /**
     * A blocking request that returns text in every case.
     */
    public static String syncRequest(String url, Bundle params, String httpMethod) {
        // This fallback JSON is returned for an empty url or any exception, so callers can always
        // parse a retcode, -1 here.
        String jsonStr = "{\"retcode\":-1,\"retmsg\":\"Connect beldelin network failure.\"}";

        // Unlike asyncRequest, an empty url still yields an answer.
        if (url.equals("")) {
            BeldelinUtil.logd(Beldelin.class.getName(), ":Sync Request Error: Beldelin Class not init.");
            return jsonStr;
        }

        try {
            jsonStr = BeldelinUtil.openUrl(url, httpMethod, params, "");
        } catch (MalformedURLException ex) {
            BeldelinUtil.logd(Beldelin.class.getName(), ":MalformedURLException:" + ex.getMessage());
        } catch (IOException ex) {
            BeldelinUtil.logd(Beldelin.class.getName(), ":IOException:" + ex.getMessage());
        } catch (Exception ex) {
            BeldelinUtil.logd(Beldelin.class.getName(), ":Exception:" + ex.getMessage());
        }
        return jsonStr;
    }


    /**
     * Alias for the V13 flow.
     */
    public static void tStorePurchase(Context activity, String itemId, String cpOrderId) {
        tStroePurchaseV13(activity, itemId, cpOrderId);
    }

    /**
     * Invokes TStoreIAP.purchase with the Class object as receiver, so it must be static; failures
     * are only logged.
     */
    public static void tStroePurchaseV13(Context activity, String itemId, String cpOrderId) {
        try {
            Class<?> tStoreIAP = Class.forName("com.beldelin.platform.android.tstorev13.TStoreIAP");
            Method method = tStoreIAP.getDeclaredMethod("purchase", Context.class, String.class, String.class);
            method.invoke(tStoreIAP, activity, itemId, cpOrderId);
        } catch (Exception e) {
            Log.e(Beldelin.class.getName(), "TStoreIAP:" + e.getMessage() + ":", e);
        }
    }

    /**
     * Checks a third-party sign-in through checkSign and suffix with a GET, then treats the result
     * as a login.
     */
    public static void thirdPartyLogin(final Context context, String checkSign, String suffix, boolean isDebug, final RegistListener listener) {
        Bundle bundle = new Bundle();
        bundle.putString("checkSign", checkSign);
        bundle.putString("suffix", suffix);
        bundle.putString("pid", PRODUCT_ID);
        bundle.putString("u", channelId + "");
        bundle.putString("u2", channelName);
        bundle.putString("isDebug", isDebug + "");
        asyncRequest(THIRD_PARTY_LOGIN_URL, bundle, "GET", new RequestListener() {

            @Override
            public void onComplete(String response) {

                BeldelinEntity ue = new BeldelinEntity(response);
                // getThirdPartyData is stored before the entity and listeners are handled.
                pendingNotice = ue.getThirdPartyData();
                BELDELIN_USER_ENTITY = ue;
                saveUserInfo(ue);
                int returnCode = ue.getRetCode();
                String msg = ue.getRetMsg();
                listener.onComplete(returnCode, msg, ue);
                if (returnCode == 0 && !Beldelin.initialized) {
                    UserService.INSTANCE.init(context);
                    BeldelinSdkTracker.beldelinRegistTracker(context, ue.getIsNewUser() ? "reg" : "login", 0);
                    doUnFinishedPurchase(context);
                }
            }

            @Override
            public void onFileNotFoundException(FileNotFoundException e) {
                BeldelinUtil.logd(Beldelin.class.getName(), ":thirdPartyLogin:" + e.getMessage());
                listener.onComplete(-3, "Connect network failure. Please try again.", null);
            }

            @Override
            public void onIOException(IOException e) {
                BeldelinUtil.logd(Beldelin.class.getName(), ":thirdPartyLogin:" + e.getMessage());
                listener.onComplete(-2, "Connect network failure. Please try again.", null);
            }

            @Override
            public void onMalformedURLException(MalformedURLException e) {
                BeldelinUtil.logd(Beldelin.class.getName(), ":thirdPartyLogin:" + e.getMessage());
                listener.onComplete(-4, "Connect network failure. Please try again.", null);
            }
        });
    }

    /**
     * A missing module shows a toast and calls purchaseClose, then returns.
     */
    public static void twMobilePurchase(Context ctxt, String name) {
        Class<?> tc = null;
        try {
            tc = Class.forName("com.beldelin.platform.android.taiwanmobile.TaiWanMobileActivity");
        } catch (ClassNotFoundException cex) {
            BeldelinUtil.logd(Beldelin.class.getName(), "TaiWanMobile lib not available");
            BeldelinToastUtil.showMessage(ctxt, "Please add TaiwanMobile SDK.");
            purchaseClose("twMobilePurchase");
        }
        if (tc == null)
            return;

        Bundle mBundle = new Bundle();
        mBundle.putString("goodsId", name);

        Intent intent = new Intent();
        intent.setClass(ctxt, tc);

        // Started only when the manifest declares the activity; otherwise nothing happens and no
        // listener is told.
        if (ctxt.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(mBundle);
            intent.putExtra("isLandscape", ctxt.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
            ctxt.startActivity(intent);
        }



    }

    /**
     * Creates the proxy by reflection, initialises it and starts its login once init completes.
     * The listener goes to the proxy unchanged, so this path does not store the entity or run the
     * post-login setup itself.
     */
    public static void vmgLogin(final Context context, final LoginListener loginListener) {
        try {
            if (hasVmgProxy(context)) {
                Class<?> cl = Class.forName("com.beldelin.platform.android.gamecenter.vmg.BeldelinProxyStubImpl4vmg");
                // The class must implement BeldelinProxyStub, or the cast throws and the catch
                // only logs.
                final BeldelinProxyStub proxy = (BeldelinProxyStub) cl.newInstance();
                proxy.init((Activity) context, new Beldelin.initCallback() {
                    @Override
                    public void onComplete(int statusCode, Object obj) {
                        // Login starts on any init result.
                        proxy.doLogin((Activity) context, loginListener);
                    }
                });
            }
        } catch (Exception e) {
            BeldelinUtil.logd(Beldelin.class.getName(), "VMGLoginSdk not available" + e.getMessage());
        }
    }

    /**
     * Calls logout on a new proxy instance when hasVmgProxy holds; failures are only logged.
     */
    public static void vmgLogout(Context context) {
        try {
            if (hasVmgProxy(context)) {
                Class<?> cl = Class.forName("com.beldelin.platform.android.gamecenter.vmg.BeldelinProxyStubImpl4vmg");
                Method method = cl.getDeclaredMethod("logout", Context.class);
                method.invoke(cl.newInstance(), context);
            }
        } catch (Exception e) {
            BeldelinUtil.logd(Beldelin.class.getName(), "VMGLoginSdk not available");
        }
    }

    /**
     * Builds WeiboControl with a wrapper listener and starts BeldelinActivity with it. Any
     * failure, such as a missing class, shows a toast.
     */
    public static void weiboLogin(final Context context, final LoginListener loginListener) {
        try {
            Class<?> control = Class.forName("com.beldelin.platform.android.control.WeiboControl");
            Constructor<?> constructor = control.getConstructor(LoginListener.class);
            // The wrapper stores the entity and runs post-login setup, as the other login paths
            // do.
            BeldelinActivity.start(context, (BeldelinActivityControl) constructor.newInstance(new LoginListener() {
                @Override
                public void onComplete(int returnCode, String msg, BeldelinEntity userEntity) {
                    BELDELIN_USER_ENTITY = userEntity;
                    saveUserInfo(userEntity);
                    loginListener.onComplete(returnCode, msg, userEntity);
                    if (returnCode == 0 && !Beldelin.initialized) {
                        UserService.INSTANCE.init(context);
                        BeldelinSdkTracker.beldelinRegistTracker(context, userEntity.getIsNewUser() ? "reg" : "login", 0);
                        doUnFinishedPurchase(context);
                    }
                }
            }));
        } catch (Exception ex) {
            BeldelinToastUtil.showMessage(context, "weibo SDK not available");
            BeldelinUtil.logd(Beldelin.class.getName(), "weibo SDK not available");
        }
    }

    /**
     * Calls PayByWeixinIAP.purchase on a new instance when the WeChat API factory class loads;
     * failures are only logged.
     */
    public static void weixinPurchase(Activity activity, String orderId, String productName, String productDetail) {
        try {
            Class<?> api = Class.forName("com.tencent.mm.sdk.openapi.WXAPIFactory");
            if (api != null) {
                Class<?> weixin = Class.forName("com.beldelin.platform.android.payByWeixin.PayByWeixinIAP");
                Method method = weixin.getDeclaredMethod("purchase", Activity.class, String.class, String.class, String.class);
                method.invoke(weixin.newInstance(), activity, orderId, productName, productDetail);
            }
        } catch (Exception ex) {
            Log.e(Beldelin.class.getName(), "WeiXinPurchase", ex);
        }
    }
}
