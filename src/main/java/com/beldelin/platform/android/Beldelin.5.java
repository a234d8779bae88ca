package com.beldelin.platform.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import com.beldelin.platform.android.common.BeldelinActivityUtil;
import com.beldelin.platform.android.common.BeldelinUserDBHelper;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;

import org.json.JSONArray;
import org.json.JSONObject;

public class Beldelin {
	public static String SERVICE_LOCATION = "";

	public static boolean UPDATE_LAST_SERVER = false;

	static String channelId = "";

	static String channelName = "";

	private static String loginUrl = "";

	public static String PRODUCT_ID = "";

	public static String SERVER_ID = "";

	private static String friendsPage = "";

	private static String callbackUrl = "";

	private static String adReportUrl = "";

	static String extraInfo = "";

	public static BeldelinEntity BELDELIN_USER_ENTITY = new BeldelinEntity();

	public static String PAY_PARTENERS_ORDER_ID = "";// 合作商订单号

	private static String klsso = "";

	private static PurchaseDialogListener purchaseDialogListener = null;

	static BeldelinDBManager dbManager = null;

	public interface LoginListener
	{
		public void onComplete(int retCode, String msg, BeldelinEntity entity);
	}

	public interface PurchaseDialogListener
	{
		public void onComplete(int retCode, String msg);
	}

	public interface RequestListener
	{

		void onIOException(IOException e);

		void onFileNotFoundException(FileNotFoundException e);

		void onMalformedURLException(MalformedURLException e);

		void onComplete(String response);
	}

	public static void inheritLogin(final Context context,
									String username, String password, final LoginListener loginListener)
	{
		Bundle params = new Bundle();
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

	static boolean initialized = false;
	private static String PACKAGE_NAME = "";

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

	public static void initAd(Context context, String appid)
	{
		initAd(context, appid, BeldelinReceiver.getReferrer(context));
	}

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
					JSONArray arrays = new JSONArray(response);

					int length = arrays.length();
					for (int i = 0; i < length; i++)
					{
						JSONObject json = BeldelinUtil.parseJson(arrays
								.getJSONObject(i).toString());
						final String url = json.getString("url");
						final String method = json.getString("reportHeader");
						final String data = json.getString("data");
						new Thread()
						{
							@Override
							public void run()
							{
								ByteArrayOutputStream baos = new ByteArrayOutputStream();
								try
								{
									baos.write(data.getBytes());
									Bundle params = new Bundle();
									params.putByteArray("byteArray",
											baos.toByteArray());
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

	public static boolean isLogin()
	{
		return BELDELIN_USER_ENTITY != null
				&& !TextUtils.isEmpty(BELDELIN_USER_ENTITY.getKLSSO());
	}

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
							dbHelper.setUserAge(getUserId(), 21);
							dialog.cancel();
							if (payType == 0)
							{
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
							handleAgeDeclined(context, tID, payType);
							dialog.cancel();
							purchaseClose("jpUserSelectAge");
						}
					}).create().show();
		}
	}

	public static void googlePlayPurchase(Context context, String goodsId)
	{
		googlePlayPurchaseV3(context, goodsId);
	}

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

		Class<?> clazz = null;
		try
		{
			clazz = Class
					.forName("com.beldelin.platform.android.googleplayv3.GooglePlayV3Activity");
		}
		catch (ClassNotFoundException e)
		{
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
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("goodsId", "" + goodsId);
				intent.putExtra("age", age);
				intent.putExtra("isLandscape",
						context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
				context.startActivity(intent);
			}
		}
	}

	public static void googlePlusLogin(Context context, LoginListener listener)
	{
		try
		{
			Class<?> clazz = Class
					.forName("com.beldelin.platform.android.google.GoogleSdk");
			Method method = clazz.getDeclaredMethod("login", Context.class,
					LoginListener.class);
			method.invoke(clazz, context, listener);
		}
		catch (Exception e)
		{
			BeldelinUtil.logd(Beldelin.class.getName(), "GoogleSdk not available");
		}
	}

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

	public static void naverLogin(Context context, LoginListener listener)
	{
		try
		{
			if(hasNaverLoginActivity(context))
			{
				Class<?> clazz = Class.forName("com.beldelin.platform.android.naver.NaverLoginIAP");
				Method method = clazz.getDeclaredMethod("naverLogin", Activity.class,
						LoginListener.class);
				method.invoke(clazz, (Activity) context, listener);
			}
		}
		catch (Exception e)
		{
			BeldelinUtil.logd(Beldelin.class.getName(), "NaverLoginSdk not available" + e.getMessage());
		}
	}

	public static void naverLogout(Context context)
	{
		try
		{
			if(hasNaverLoginActivity(context))
			{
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
				BeldelinActivityUtil.startActivity((Activity) context, intent);
			}
		}
	}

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

	public static void logout(Context context)
	{
		BELDELIN_USER_ENTITY = new BeldelinEntity();
		saveUserInfo(BELDELIN_USER_ENTITY);
		BeldelinLoginAppDialog.saveAccount(context, "", "");
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
		facebookLogout(context);
		googlePlusLogout(context);
		naverLogout(context);
		vmgLogout(context);
	}

	public static void login(Context context, String username, String password,
							 LoginListener loginListener)
	{
		Bundle params = new Bundle();
		params.putString("username", username);
		params.putString("userpass", BeldelinUtil.md5(password));
		loginRequst(context, params, loginListener);
	}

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

	public static void prepareSingleChannelPurchase(Context context,
													String orderId, PurchaseDialogListener dialogListener,
													String serverId, String userId, String userName, String sso)
	{
		initServer(serverId);
		BeldelinEntity entity = new BeldelinEntity();
		entity.setUserId(userId);
		entity.setUname(userName);
		entity.setKLSSO(sso);
		BELDELIN_USER_ENTITY = entity;
		if (Beldelin.dbManager == null)
		{
			Beldelin.dbManager = new BeldelinDBManager(context);
		}
		doUnFinishedPurchase(context);
		PAY_PARTENERS_ORDER_ID = orderId;
		purchaseDialogListener = dialogListener;
	}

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

	public static void purchase(Context context, String rechargeId)
	{
		startPayment(context, 0, rechargeId, null);
	}

	public static void purchase(Context context, String rechargeId,
								PurchaseDialogListener dialogListener)
	{
		startPayment(context, 0, rechargeId, dialogListener);
	}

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
		startPayment(context, 0, rechargeId, dialogListener);
	}

	public static void purchaseClose(String from)
	{
		BeldelinUtil.logd(Beldelin.class.getName(), ":purchaseClose:" + from);
		if (purchaseDialogListener != null)
		{
			purchaseDialogListener.onComplete(0, from);
		}
		BeldelinTimer.reStart();
	}

	public static void qqPurchase(final Context context, final String orderNo,
								  final String subject, final String fee)
	{
		try
		{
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

}
