package com.beldelin.platform.android;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import com.beldelin.platform.android.common.BeldelinUserDBHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONObject;

public class Beldelin {
	static final String TAG = "com.beldelin.platform.android.Beldelin";
    
	public static abstract interface LoginListener {
        public abstract void onComplete(int retcode,String retmsg ,final BeldelinEntity extras);       
    }

    public static abstract interface GetOrderListener {
        public abstract void onComplete(int retcode,String retmsg ,final BeldelinDataEntity extras);       
    }
    
    public static abstract interface RequestDataListener {
        public abstract void onComplete(int retcode,String retmsg ,final BeldelinDataEntity extras);       
    }
    
    public static abstract interface GetServerListListener {
        public abstract void onComplete(int retcode,String retmsg,final ArrayList<BeldelinServerListEntity> serverList,final String ServersDatas);       
    }
    
	public static abstract interface DialogListener {
        public abstract void onComplete(int retcode,String retmsg);
    }
    
    public static abstract interface GetUserCodeListener {
    	public abstract void onComplete(int retcode, String retmsg, Bitmap bitmap);
    		
    }
    
    public static abstract interface RequestListener {
        public abstract void onComplete(final String response);
        public abstract void onIOException(final IOException e);
        public abstract void onFileNotFoundException(final FileNotFoundException e);
        public abstract void onMalformedURLException(final MalformedURLException e);
    }
    
    public static String PRODUCT_ID = "";
    
    private static String USER_ID = "", USER_NAME = "", klsso = "", serverListJson = "";
    
    private static String callbackUrl = "", baseUrl = "", facebookLoginUrl = "";
    static String facebookAppId = "", facebookAccessToken = "";
    public static BeldelinEntity BELDELIN_USER_ENTITY = new BeldelinEntity();
    
    
    public static String PAY_ORDER_EXT = "", SERVICE_LOCATION = "";
    public static boolean UPDATE_LAST_SERVER = false;
    
    public static LoginListener BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER = null;
    public static DialogListener BELDELIN_FACEBOOK_FEED_DIALOG_LISTENER = null;
    public static DialogListener BELDELIN_FACEBOOK_REQUEST_DIALOG_LISTENER = null;
    
    public static RequestListener FACEBOOK_GET_FRIENDS_LISTENER = null;
    public static RequestListener fACEBOOK_GET_FRIENDS_BY_NAMEPIRFIX_LISTENE= null;
    private static String appFriendsCursor = "",deviceIdKey = "";
    static boolean initialized = false;
    private static Bitmap logoBitmap = null;
    private static ExecutorService cachedThreadPool;
    
    public static String getUname() {
        return USER_NAME;
    }    

    public static int getUserAge(Context context) {
        // This returns 0 when BELDELIN_USER_ENTITY is null; otherwise the age is looked up by
        // getUserId(), not by a field of the entity.
        return BELDELIN_USER_ENTITY == null ? 0 : new BeldelinUserDBHelper(context).getUserAge(getUserId());
    }

	public static void facebookTokenLogin(final Context context,
			String accessToken, final LoginListener loginListener) {
		facebookAppId = BeldelinUtil.getMetadata(context, "com.facebook.sdk.ApplicationId");
		facebookAccessToken = accessToken;
		Bundle params = new Bundle();
		params.putString("access_token", accessToken);
		params.putString("pid", PRODUCT_ID);
		params.putString("fb_app_id", facebookAppId);
		// Error codes used across this class: -4 for a malformed URL, -2 for an I/O error, -3 for
		// file not found. Each comes with a null entity.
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

						// Both the global dialog listener and the per-call listener get the same
						// result, with the global one first.
						if (BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER != null) {
							BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER
									.onComplete(retCode, retMsg, entity);
						}
						if (loginListener != null) {
							loginListener.onComplete(retCode, retMsg, entity);
						}

						// Tracking, UserService setup and unfinished purchases run only after a
						// successful login and only while initialized is false.
						if (0 == retCode && !initialized) {
							UserService.INSTANCE.init(context);
							BeldelinSdkTracker.beldelinRegistTracker(context,
									entity.getIsNewUser() ? "reg" : "login", 0);
							Beldelin.doUnFinishedPurchase(context);

						}
					}
				});
	}

	public static void facebookGetFriends(Context context, RequestListener l,
			int page, int skip) {
		// When the Facebook intent is unavailable, only a log entry and a toast result and no
		// listener is called; the other Facebook methods below behave the same way.
		Intent intent = getFacebookIntent(context);
		if (intent != null) {
			Bundle params = new Bundle();
			params.putInt("limit", page);
			params.putInt("offset", skip);
			// The listener is stored in a static field before the activity starts, and a later
			// call replaces it.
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
	 * This overload sends an empty usercode.
	 */
	public static void getInheritPwd(final Context context,
			final RequestDataListener listener) {
		getInheritPwd(context, "", listener);
	}

	public static void getInheritPwd(Context context, String usercode,
			final RequestDataListener listener) {
		// The user must be logged in with a non-empty KLSSO; otherwise the listener gets -100 and
		// no request is sent.
		if (BELDELIN_USER_ENTITY != null&&!"".equals(BELDELIN_USER_ENTITY.getKLSSO())) {
			Bundle params = new Bundle();
			params.putString("klsso", BELDELIN_USER_ENTITY.getKLSSO());
			params.putString("pid", PRODUCT_ID);
			params.putString("usercode",	usercode);
			String autoId = BeldelinUtil.getAutoId(context);
			// The device id is sent encrypted with the public key, and randpwd below is decrypted
			// with the same key.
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
					// retCode stays -1 only if parsing fails before retcode is read. If a later
					// step throws, the code already read is kept and the message becomes "Error
					// data".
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
							entity.setData(BeldelinUtil.decryptByPublic(pwd, BeldelinUtil.publicKey));
						}
					}catch(Exception e){
						retMsg = "Error data";
						BeldelinUtil.logd(TAG, ":Parse Json error:" + e.getMessage());
					}
					listener.onComplete(retCode, retMsg, entity);
				}
			});
		}else{
			listener.onComplete(-100 , "User not login", null);
		}
		
	}
	
	/**
	 * This builds the same URL and parameters as the asynchronous overload below, so the two must
	 * change together.
	 */
	public static BeldelinDataEntity getOrder(String cpOrderNo){
		// The order number goes straight into the path, so "1001" gives baseUrl +
		// "proxy/1001/getorderid.php".
		String url = baseUrl + "proxy/" + cpOrderNo + "/getorderid.php";
		Bundle params = new Bundle();
		params.putString("customData", buildUserInfoJson());
		params.putString("customDataExt1", PAY_ORDER_EXT);
		
		String response = syncRequest(url, params, "POST");
		return new BeldelinDataEntity(response);
	}
	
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
	
	public static void getServerList(final Context context, final GetServerListListener listener,final boolean isGetList)
	{
		// The flag is set on every call, even one that fails later.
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
				// These defaults are what the listener gets if parsing throws before retcode is
				// read: 0, "success" and an empty list.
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
						serverListData = BeldelinUtil.unZlib(serverListData);
						// serverListJson is updated only when unzipping yields data; otherwise the
						// listener still receives the null serverListData.
						if(serverListData!=null)
						{
							serverListJson = serverListData;
							if(isGetList)
							{
								// When isGetList is false, the list stays empty and only the raw
								// data is returned.
								serverList = entity.parse(serverListJson);
							}
						}
					}
				} catch (final Exception e) {
					BeldelinUtil.logd(TAG, ":getServerList error:" + e.getMessage());
				}
				// A response reaching here always gives a non-null list, while the network-error
				// callbacks below pass a null list and "".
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
	
	public static void getServerList(final Context context, final GetServerListListener listener,final boolean isGetList, String userid, String uname,String klsso){
			BeldelinEntity beldelinEntity = new BeldelinEntity();
			beldelinEntity.setUserId(userid);
			beldelinEntity.setUname(uname);
			beldelinEntity.setKLSSO(klsso);
			// This replaces the shared user entity before the request goes out.
			BELDELIN_USER_ENTITY = beldelinEntity;
			getServerList(context, listener, isGetList);
	}
	
	public static void getUserCode(final Context context, final GetUserCodeListener lis){
		 // The encrypted device id is appended as the query parameter r after deviceIdKey.
		 final String codeUrl = deviceIdKey + "&r=" + BeldelinUtil.encryptByPublic(BeldelinUtil.getAutoId(context), BeldelinUtil.publicKey);
		 BeldelinUtil.logd(TAG, "codeUrl:" + codeUrl);
		// The previous bitmap is recycled before each new fetch, so a caller still holding the
		// bitmap from an earlier callback must stop drawing it once this method is called again.
		if(logoBitmap != null && !logoBitmap.isRecycled()){
			logoBitmap.recycle();
			logoBitmap = null;
		}
		// The cached pool is created on first use and kept for later calls.
		if(cachedThreadPool == null){
			cachedThreadPool = Executors.newCachedThreadPool();
		}
		// The fetch runs on a pool thread, and lis is called on that thread too, never on the UI
		// thread; any exception along the way is reported as -1.
		cachedThreadPool.execute(new Runnable(){
			@Override
			public void run() {
				try {
					URLConnection conn = new URL(codeUrl).openConnection();
					// These are a 120 s connect timeout and a 180 s read timeout, so a stalled
					// server can hold a pool thread for up to about five minutes.
					conn.setConnectTimeout(120000);
					conn.setReadTimeout(180000);
					conn.setRequestProperty("User-Agent", System.getProperties().getProperty("http.agent")
                                + " Beldelin Android SDK Version:5.1.48");
					conn.connect();
					InputStream in = conn.getInputStream();
					if(in != null){
						byte[] data = BeldelinUtil.readStream(in);
						if(data != null){
							logoBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
						}
						in.close();
					}
					// no image decoded: read the server's JSON error instead
					if(logoBitmap == null){
						// This branch also runs when the stream was null or decoding failed, so a
						// response that is not an image is read here as JSON carrying retcode and
						// retmsg.
						JSONObject json = BeldelinUtil.parseJson(BeldelinUtil.streamToString(in));
						int retCode = json.getInt("retcode");
						String retMsg = json.getString("retmsg");
						lis.onComplete(retCode, retMsg, null);
					}else{
						lis.onComplete(0, "Success", logoBitmap);
					}								
				} catch (Exception e) {
					BeldelinUtil.logd(TAG, "getUserCode IOException:" + e.getMessage());
					lis.onComplete( -1, "Connect network failure. Please try again.", null);
				}
			}		
		});
	}
	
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

	public static void facebookPublishFeed(final Context context, String name,
			String caption, String desc, String link, String picture,
			DialogListener l) {
		// The listener is set before delegating, so it is in place by the time the dialog activity
		// starts.
		BELDELIN_FACEBOOK_FEED_DIALOG_LISTENER = l;
		facebookPublishFeed(context, name, caption, desc, link, picture);
	}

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

	public static void facebookSendRequest(final Context context,
			String message, DialogListener l) {
		BELDELIN_FACEBOOK_REQUEST_DIALOG_LISTENER = l;
		facebookSendRequest(context, message);
	}

	public static void facebookSendRequestByIds(final Context context,
			String message, List<String> to) {
		String ids = "";
		Intent intent = getFacebookIntent(context);
		if (intent != null) {
			Bundle params = new Bundle();
			params.putString("message", message);
			for (int i = 0; i < to.size(); i++) {
				// The ids are joined with commas and no trailing comma, so ["a","b","c"] gives
				// "a,b,c" and an empty list gives "".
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

	public static void facebookLogout(Context context) {
		try {
			Class claz = Class
					.forName("com.beldelin.platform.android.facebook.FBActivity");
			// Logout goes through reflection so this class still loads when the Facebook classes
			// are absent; any failure is only logged.
			Class claz2 = Class.forName("com.facebook.Session");
			if (claz != null && claz2 != null) {
				Method method = claz.getDeclaredMethod("logout");
				method.invoke(claz);
			}
		} catch (Exception e) {
			BeldelinUtil.logd(TAG, "FBActivity not available");
		}

	}

	public static String getUserId() {
		return USER_ID;
	}

	public static String getKLSSO() {
		return klsso;
	} 
	
	public static String getOpenUDID(Context context) {
		String openUDID = null;
		try {
			// The local device id is skipped for the "cn-supercell" location, which then goes
			// straight to the Android id.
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
		
		// Exceptions above are swallowed and keep whatever id was found so far; a null id becomes
		// "" and anything else is returned as its MD5.
		return openUDID == null ? "" : BeldelinUtil.md5(openUDID);
	}
	
	
	
}
