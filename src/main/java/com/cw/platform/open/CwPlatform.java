/*
 * Runs an Android game SDK through one process-wide object, covering initialization, login,
 * sharing, the floating window, exit prompts, payment and role-data upload. initSDK stores the app
 * id, key, packet id, orientation and server address in GlobalConfig. It then chains three server
 * calls (activation, update check, device init) and, depending on the returned update flag, either
 * finishes setup or opens an update screen. Most other entry points read
 * GlobalConfig.sdkInitialized and the login held by AccountManager, so initSDK must have succeeded
 * and a user must be logged in first. Listeners passed to each entry point are kept on the
 * singleton, where launched screens can read them back through the getters.
 */
package com.cw.platform.open;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cw.platform.activity.EwanPlatformActivity;
import com.cw.platform.activity.LoginAndRegisterActivity;
import com.cw.platform.activity.NoticeActivity;
import com.cw.platform.activity.PayCenterActivity;
import com.cw.platform.activity.PayCenterWithNoSelectActivity;
import com.cw.platform.activity.QuickRegisterActivity;
import com.cw.platform.activity.UpdateActivity;
import com.cw.platform.activity.UpdatePortActivity;
import com.cw.platform.activity2.ActivityStack;
import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.config.DownloadManager;
import com.cw.platform.image.ImageLoader;
import com.cw.platform.dialog.FloatWindowManager;
import com.cw.platform.dialog.PlatformDialog;
import com.cw.platform.model.DownloadTask;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.util.ApkInstaller;
import com.cw.platform.util.DateUtil;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceIdLoader;
import com.cw.platform.util.SettingsStore;
import com.cw.platform.util.StringUtil;
import com.ewangg.sdk.open.CallbackListener;
import com.ewangg.sdk.open.CwAdsSdkApi;
import com.example.ewansocialsdk.open.EwanSocialCallbackListener;
import com.example.ewansocialsdk.open.EwanSocialPlatform;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.Date;

/**
 * SDK平台接口类.
 * 
 */
public class CwPlatform {
	/** 单例 */
	private static CwPlatform instance;

	/** SDK登录监听 */
	private CwLoginListener loginListener;

	/** SDK取消登录监听 */
	private CwCallbackListener cancelLogListener;

	/** SDK注销监听 */
	private CwCallbackListener logoutListener;

	/** SDK退出游戏监听 */
	private CwExitDialogListener exitListener;

	/** SDK充值结果监听 */
	private CwCallbackListener payResultListener;

	/** SDK初始化监听 */
	private CwCallbackListener initListener;

	/** SDK支付监听 */
	private CwListener payListener;

	/** 下载进度条 */
	private ProgressBar downloadProgressBar;

	/** 下载百分比文本 */
	private TextView downloadPercentText;

	/** 退出对话框 */
	private PlatformDialog.Builder exitDialog;

	/** 悬浮窗 */
	private FloatWindowManager floatView = null;

	/** 悬浮窗位置 */
	private CwFloatPlace floatPlace = CwFloatPlace.left_bottom;

	// 调用登录时的context
	private Context loginContext = null;

	/**
	 * Assigned only in the device-init success path; being static, one loader is shared by
	 * whatever creates it.
	 */
	private static ImageLoader downloadTask;

	/**
	 * Defaults to true and is only stored here and returned through isForceExit.
	 */
	private boolean forceExit = true;

	/**
	 * Private so getInstance is the only way to obtain the object.
	 */
	private CwPlatform() {

	}

	/**
	 * 获取唯一实例
	 * 
	 * @return
	 */
	public static synchronized CwPlatform getInstance() {
		// Lazy creation under the class lock, so concurrent first calls still yield one instance
		// that holds all listeners and the floating window.
		if (instance == null) {
			instance = new CwPlatform();
		}
		return instance;
	}

	/**
	 * 初始化SDK
	 * 
	 * 
	 * @param ctx
	 *            上下文
	 * @param appID
	 *            程序应用id
	 * @param authorInfo
	 *            验证签名值
	 * @param model
	 *            模式
	 * @param packetid
	 *            应用包id
	 * @param orientation
	 *            屏幕方向
	 * @param listener
	 */
	public void initSDK(Context ctx, String appID, String authorInfo,
			int model, String packetid, CwScreenOrientation orientation,
			CwCallbackListener listener) {

		// Resource ids are loaded before anything reads them; the update-check callback loads them
		// again.
		ResourceIdLoader.init(ctx);

		this.initListener = listener;

		// 未初始化
		GlobalConfig.sdkInitialized = false;
		// 设置应用id
		GlobalConfig.appId = appID;
		// 设置应用签名值
		GlobalConfig.appKey = authorInfo;
		// 设置游戏屏幕方向
		GlobalConfig.screenOrientation = orientation;

		// Reset on every init, before any server reply arrives.
		GlobalConfig.exitPromptSet = false;

		// 获取包ID
		String id = getFromAssets(ctx);
		Logger.info("initSdk", "id = " + id);
		// An id read from the cw_packetid.txt asset takes priority; the packetid argument is used
		// only when the asset is absent, unreadable or empty.
		if (StringUtil.isEmpty(id)) {
			GlobalConfig.packetId = packetid;
		} else {
			GlobalConfig.packetId = id;
		}
		Logger.info("initSdk", "packetid = " + GlobalConfig.packetId);

		// 0测试模式，1发布模式 ,2测试模式
		switch (model) {
		// Values 0 and 2 select the same test server, 1 and any unlisted value the release server,
		// and 3 a local-network server; the choice lands in GlobalConfig.serverUrl for later
		// requests.
		case 0:
			// 设置测试模式
			GlobalConfig.serverUrl = "http://dev.sdk.example/Weplay-Interface/weplay";

			break;
		case 1:
			// 发布模式
			GlobalConfig.serverUrl = "http://sdk.example/weplay";
			break;
		case 2:
			// 设置测试模式
			GlobalConfig.serverUrl = "http://dev.sdk.example/Weplay-Interface/weplay";

			break;
		case 3:

			GlobalConfig.serverUrl = "http://192.168.10.122:8080/Weplay-Interface/weplay?";

			break;
		default:
			// 发布模式
			GlobalConfig.serverUrl = "http://sdk.example/weplay";
			break;
		}

		// 签名的要换成md5
		StringBuilder signStr = new StringBuilder();
		// The request signature is the MD5 of appId, a pipe and appKey, written as 32 lowercase
		// hex digits, and is shared by all three init requests below.
		signStr.append(GlobalConfig.appId).append("|").append(GlobalConfig.appKey);
		try {
			MessageDigest msgDigest = MessageDigest.getInstance("MD5");
			msgDigest.update(signStr.toString().getBytes("UTF-8"));

			byte[] hashCode = msgDigest.digest();

			StringBuffer strBuf = new StringBuffer();

			for (int i = 0; i < hashCode.length; ++i) {
				// & binds before |, so each byte b becomes (b & 0xff) | 0xffffff00, whose hex
				// string always has 8 digits; substring(6) keeps the last two, giving zero
				// padding. Example: byte 0x0A gives "ffffff0a" then "0a"; byte -1 gives "ffffffff"
				// then "ff".
				strBuf.append(Integer.toHexString(0xff & hashCode[i] | 0xffffff00)
						.substring(6));
			}

			final String sign = strBuf.toString();

			// Activation must succeed before the update check runs, and the update check must
			// succeed before device init and the update-flag handling run; each failure ends the
			// chain with a code on initListener.
			ApiRequests.activate(ctx, sign, new ResponseCallback() {

				@Override
				public void onSuccess(BaseResponse2 response) {

					ApiRequests.checkUpdate(ctx, sign, new ResponseCallback() {

						@Override
						public void onSuccess(BaseResponse2 response) {

							// Prepares a message loop on the thread running this callback so the
							// Handler created below has a Looper; Looper.prepare throws if the
							// thread already has one, and Looper.loop at the end keeps the thread
							// processing messages.
							Looper.prepare();

							ResourceIdLoader.init(ctx);

							// Device init runs alongside the update-flag handling below; its
							// result only configures ads, the pay-selection flag and the exit-ad
							// image, and its failure is ignored.
							ApiRequests.initDevice(ctx, sign,
									new ResponseCallback() {

										@Override
										public void onFail(int errorCode,
												String msg) {

										}

										@Override
										public void onSuccess(
												BaseResponse2 response) {

											String adsId = AccountManager
													.getConfig(ctx)
													.getAdsId();
											String adsKey = AccountManager
													.getConfig(ctx)
													.getAdsKey();

											// The ads SDK starts only when both ads id and key are
											// non-empty; the id is parsed to a long and this app's
											// versionName is passed along.
											if (!StringUtil.isEmpty(adsId)
													&& !StringUtil
															.isEmpty(adsKey)) {
												CwAdsSdkApi
														.init(ctx,
																StringUtil
																		.parseLong(adsId),
																adsKey,
																getVersion(ctx),
																false);
											}

											// Any custom amount flag above zero enables the
											// selectable pay screen that enterPayCenterView later
											// picks.
											GlobalConfig.paySelectEnabled = AccountManager
													.getConfig(ctx)
													.getCustomAmtFlag() > 0 ? true
													: false;

											// 如果为联运模式，则提前下载图片

											if (AccountManager
													.getConfig(ctx)
													.isExitFlag()) {

												// Exit-ad image loading is reached only when the
												// exit flag is set and the click event equals 2, and
												// then depends on the content check below.
												if (AccountManager
														.getConfig(ctx)
														.getExitAdClickEvent() == 2) {

													if (StringUtil
															.isEmpty(AccountManager
																	.getConfig(ctx)
																	.getExitAdContent())) {

														downloadTask = new ImageLoader();
														downloadTask
																.setImageUrl(AccountManager
																		.getConfig(ctx)
																		.getExitAdContent());
														downloadTask
																.loadBitmap(
																		null,
																		AccountManager
																				.getConfig(ctx)
																				.getExitAdContent(),
																		0L,
																		null);

													}

												}

											}
										}
									});

							// Message 49 carries a DownloadTask with progress and 50 a finished
							// task whose file is installed; both write to downloadProgressBar and
							// downloadPercentText, which only showDownloadDialog assigns.
							final Handler downloadHandler = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									switch (msg.what) {
									case 49:

										DownloadTask backDownLoad = (DownloadTask) msg.obj;

										downloadProgressBar
												.setProgress((int) backDownLoad
														.getCurrentSize());

										// With a known total, the bar's max becomes the total and
										// progress is recomputed from the ratio; example: 1234 of
										// 5000 gives 0.2468, round(246.8) is 247, text "24.7%". A
										// total of zero or less shows 0.0% and avoids dividing by
										// zero.
										if (backDownLoad.getTotalSize() > 0) {

											downloadProgressBar
													.setMax((int) backDownLoad
															.getTotalSize());

											float curPercent = (float) backDownLoad
													.getCurrentSize()
													/ (float) backDownLoad
															.getTotalSize();

											// 经重新计算比率，保证进度条正常显示
											downloadProgressBar
													.setProgress((int) (curPercent * downloadProgressBar
															.getMax()));

											downloadPercentText
													.setText(String
															.valueOf(Math
																	.round((curPercent * 1000)) / 10.0f)
															+ "%");
										} else {
											downloadProgressBar.setProgress(0);
											downloadPercentText.setText("0.0%");
										}

										break;
									case 50:

										DownloadTask finishDownLoad = (DownloadTask) msg.obj;

										downloadProgressBar.setProgress(100);
										downloadPercentText.setText("100.0%");

										// The file is looked up under GlobalConfig.downloadDir by
										// the name DownloadManager derives from the task; a file
										// gone by then is only logged.
										String fileName = DownloadManager
												.getFileName(finishDownLoad);

										File downloadFile = new File(
												GlobalConfig.downloadDir
														+ System.getProperty("file.separator")
														+ fileName);

										if (downloadFile.exists()) {
											ApkInstaller.install(ctx,
													downloadFile.getPath());
										} else {
											Logger.info("install",
													"安装文件已不存在.");
										}

										break;
									}
								}
							};

							// sp判断本地是否为新应用
							SettingsStore set = SettingsStore
									.getInstance(ctx);
							// A cached id (default "0" when nothing is cached) equal to the
							// server's gift id marks the app as known; any other value sets
							// isNewApp.
							String id = set.getString("app_packet_list_id",
									"0");
							// 缓存数据与服务器一致
							if (id.equals(AccountManager
									.getConfig(ctx)
									.getGiftId())) {
								// 应用已经存在，则设置标记为false
								GlobalConfig.isNewApp = false;

							} else {
								// 设置为新应用，即此应用为新添加进去的
								GlobalConfig.isNewApp = true;
							}

							// 根据初始化返回的模式处理
							switch (AccountManager
									.getConfig(ctx)
									.getUpdateFlag()) {

							// 0、正常模式，不需要升级

							case 0:

								// Flag 0 marks the SDK ready and starts the social SDK with the
								// matching orientation, only for landscape or portrait, then opens
								// the notice screen or reports 200 at once.
								GlobalConfig.sdkInitialized = true;

								if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {
									EwanSocialPlatform
											.getInstance()
											.initSocial(
													ctx,
													GlobalConfig.appId,
													GlobalConfig.packetId,
													1,
													com.example.ewansocialsdk.open.ScreenOrientation.horizontal);
								} else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
									EwanSocialPlatform
											.getInstance()
											.initSocial(
													ctx,
													GlobalConfig.appId,
													GlobalConfig.packetId,
													1,
													com.example.ewansocialsdk.open.ScreenOrientation.vertical);
								}

								// The notice screen opens only when the server enables notices and
								// today's display count is under the limit; in that branch
								// initListener is not called here.
								if (AccountManager
										.getConfig(ctx)
										.isNoticeFlag()
										&& shouldDisplayAnnouncement(ctx)) {
									Intent intent = new Intent();
									intent.setClass(ctx,
											NoticeActivity.class);
									ctx.startActivity(intent);
								} else {
									initListener.callback(200);
								}

								break;

							// Flags 1 and 2 also mark the SDK ready but open the landscape or
							// portrait update screen with an empty "context" extra; initListener
							// is not called in this branch.
							case 1:
							case 2:

								GlobalConfig.sdkInitialized = true;

								Intent i = null;

								if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {
									i = new Intent(ctx, UpdateActivity.class);
								} else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
									i = new Intent(ctx,
											UpdatePortActivity.class);
								}

								Bundle bundle = new Bundle();
								bundle.putString("context", "");
								i.putExtras(bundle);
								ctx.startActivity(i);

								break;
							}

							// Blocks this thread in the message loop prepared above, so nothing
							// later in this callback would run.
							Looper.loop();

						}

						@Override
						public void onFail(int errorCode, String msg) {
							Looper.prepare();

							// Update-check failures map app-id authorization to 102, server busy
							// and JSON parse errors to 101, and everything else to 100.
							if (ErrorCodes.ERROR_APPID_OAUTH == errorCode) {
								initListener
										.callback(102);
							} else if (ErrorCodes.ERROR_SERVER_BUSY == errorCode) {
								initListener
										.callback(101);
							} else if (ErrorCodes.ERROR_JSON_PARSE == errorCode) {
								initListener
										.callback(101);
							} else if (ErrorCodes.ERROR_SERVER == errorCode) {
								initListener.callback(100);
							} else if (ErrorCodes.ERROR_NETWORD_DISCONNECT == errorCode) {
								initListener.callback(100);
							} else {
								initListener.callback(100);
							}

							Looper.loop();
						}

					});

				}

				@Override
				public void onFail(int errorCode, String msg) {
					Looper.prepare();

					// Activation failures use the same mapping except that JSON parse errors fall
					// through to 100, and nothing is reported when no listener was given.
					if (initListener != null) {
						if (ErrorCodes.ERROR_APPID_OAUTH == errorCode) {
							initListener
									.callback(102);
						} else if (ErrorCodes.ERROR_SERVER_BUSY == errorCode) {
							initListener
									.callback(101);
						} else if (ErrorCodes.ERROR_SERVER == errorCode) {
							initListener.callback(100);
						} else if (ErrorCodes.ERROR_NETWORD_DISCONNECT == errorCode) {
							initListener.callback(100);
						} else {
							initListener.callback(100);
						}

					}

					Looper.loop();
				}
			});
		} catch (Exception e) {
			// Only an error while building the signature, such as an unavailable digest or
			// encoding, lands here; it is printed and initListener is not called.
			e.printStackTrace();
		}

	}

	/**
	 * 调用登录界面
	 * 
	 * @param ctx
	 * @param listener
	 */
	public void cwLoginView(Context ctx, CwLoginListener listener) {

		// Before initialization completes only a toast is shown and the listener is not stored.
		if (!GlobalConfig.sdkInitialized) {
			Toast.makeText(ctx, "SDK还没初始化.", Toast.LENGTH_LONG).show();
		} else {
			setLoginContext(ctx);

			// 设置登录监听器
			setLoginListener(listener);

			// switchAccount is a one-shot flag: clearing it here means only the next login after
			// it was set opens with the "swtichAccount" extra.
			if (GlobalConfig.switchAccount) {

				// 设置标志位
				GlobalConfig.switchAccount = false;

				Bundle bundle = new Bundle();
				// 跳转到账号登录界面
				bundle.putString("intent_active", "swtichAccount");

				Intent i = new Intent();
				i.putExtras(bundle);

				// NEW_TASK lets a non-Activity context start the screen; CLEAR_TOP removes screens
				// above an existing instance in the task.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.setClass(ctx, LoginAndRegisterActivity.class);
				ctx.startActivity(i);

			} else {
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				intent.setClass(ctx, LoginAndRegisterActivity.class);
				ctx.startActivity(intent);

			}

		}

	}

	/**
	 * 注册入口
	 * 
	 */
	public void cwRegisterView(Context ctx) {
		// Opens the quick-register screen with no initialization or login check.
		Intent intent = new Intent();
		intent.setClass(ctx, QuickRegisterActivity.class);
		ctx.startActivity(intent);
	}

	/**
	 * 调用分享面板
	 * 
	 * @param ctx
	 *            上下文 context
	 * @param serverId
	 *            服务器id
	 * @param customInfo
	 *            自定义信息
	 * @param callback
	 *            回调函数
	 */
	public void enterCwShareBoardView(final Context ctx, int serverId,
			String customInfo, final CwCallbackListener callback) {
		// Nothing happens, and callback is never called, unless a login exists and the social SDK
		// reports success; social init only runs on the update-flag 0 path of initSDK.
		if (AccountManager.getLogin(ctx) != null) {
			if (EwanSocialPlatform.getInstance().isInitSuc()) {
				EwanSocialPlatform.getInstance().ewanOpenShareBoard(ctx,
						AccountManager.getLogin(ctx).getUsername(), serverId,
						customInfo,
						new EwanSocialCallbackListener() {
							@Override
							public void callback(int code) {
								// Social codes are translated as cancel to 109, failure to 108 and
								// success to 107; any other code is dropped.
								switch (code) {
								case EwanSocialPlatform.CODE_CANCEL:
									callback.callback(109);
									break;
								case EwanSocialPlatform.CODE_FAIL:
									callback.callback(108);
									break;
								case EwanSocialPlatform.CODE_SUCCESS:
									callback.callback(107);
									break;
								default:
									break;
								}
							}
						});
			}
		}
	}

	/**
	 * 注册摇一摇截图分享
	 * 
	 * @param ctx
	 *            上下文 context
	 * @param serverId
	 *            服务器id
	 * @param customInfo
	 *            自定义信息
	 * @param callback
	 *            回调函数
	 */
	public void registerCwShareShake(final Context ctx, int serverId,
			String customInfo, final CwCallbackListener callback) {
		if (AccountManager.getLogin(ctx) != null) {
			if (EwanSocialPlatform.getInstance().isInitSuc()) {
				// ctx is cast to Activity here; the login and init checks and the code mapping are
				// the same as for the share board.
				EwanSocialPlatform.getInstance().ewanRegisterShakeToScrShot(
						(Activity) ctx, AccountManager.getLogin(ctx).getUsername(),
						serverId,
						customInfo,
						new EwanSocialCallbackListener() {
							@Override
							public void callback(int code) {
								switch (code) {
								case EwanSocialPlatform.CODE_CANCEL:
									callback.callback(109);
									break;
								case EwanSocialPlatform.CODE_FAIL:
									callback.callback(108);
									break;
								case EwanSocialPlatform.CODE_SUCCESS:
									callback.callback(107);
									break;
								default:
									break;
								}
							}
						});
			}
		}

	}

	/**
	 * 取消注册
	 * 
	 * @param ctx
	 *            当前应用context
	 */
	public void unregisterCwShareShake(final Context ctx) {
		// Casts ctx to Activity and, unlike registration, has no login or init check.
		EwanSocialPlatform.getInstance().ewanUnRegisterShakeToScrShot(
				(Activity) ctx);

	}

	/**
	 * @param bitmap
	 *            设置分享图片
	 */
	public void setSharePicture(Bitmap bitmap) {
		// A null bitmap is only logged, so whatever picture was set before stays.
		if (bitmap == null) {
			Logger.info("paltform", "setSharePicture null");
		} else {
			EwanSocialPlatform.getInstance().setBitmap(bitmap);
		}
	}

	/**
	 * 设置悬浮窗位置
	 */
	public void cwSetFloatPlace(CwFloatPlace aPlace) {
		// Only stored; cwShowFloat uses its own place argument, not this field.
		floatPlace = aPlace;
	}

	/**
	 * 获取悬浮窗位置
	 */
	public CwFloatPlace getFloatPlace() {
		return floatPlace;
	}

	/**
	 * 显示悬浮窗
	 */
	public void cwShowFloat(final Context ctx, final CwFloatPlace aPlace) {

		// The float is shown only for a login with a non-empty token, and not while the platform
		// exit dialog is showing.
		if (!StringUtil.isEmpty(AccountManager.getLogin(ctx).getToken())) {

			if (null != exitDialog && exitDialog.isShowing()) {

				Log.i("",
						"cwShowFloat~~~~~~~~~~~is showing");

			} else {
				((Activity) ctx).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Runs on the UI thread of ctx, which must be an Activity; floatShowing is
						// set before attaching.
						GlobalConfig.floatShowing = true;
						floatView = FloatWindowManager.getInstance(ctx);
						if (floatView != null) {
							floatView.attach(aPlace);
							floatView.updateFloat();
						}
					}
				});
			}

		}
	}

	/**
	 * 隐藏悬浮窗
	 */
	public void cwHideFloat() {
		// Hides without recycling, so a later cwShowFloat attaches through
		// FloatWindowManager.getInstance again.
		GlobalConfig.floatShowing = false;
		if (floatView != null) {
			floatView.hide();
		}
	}

	/**
	 * 回收悬浮窗
	 */
	public void cwRecycleFloat() {
		// Recycles but keeps the reference, so cwHideFloat and releaseRes still call into the
		// recycled manager.
		if (floatView != null) {
			floatView.recycle();
		}
	}

	/**
	 * 退出对话框
	 * 
	 * @param ctx
	 * @param listener
	 */
	public void cwExitDialog(Context ctx, CwExitDialogListener listener) {

		// 设置退出监听
		this.setExitListener(listener);

		// 联运模式
		if (AccountManager.getConfig(ctx).isExitFlag()
				&& !StringUtil
						.isEmpty(AccountManager.getLogin(ctx)
								.getToken())) {

			// Exit-flag mode with a logged-in token shows the platform dialog and keeps the
			// builder so cwShowFloat can see it is showing.
			exitDialog = new PlatformDialog.Builder(ctx);

			exitDialog.build().show();

		} else {

			// Otherwise a popup flag of 1 shows the ads popup, and any returned code leads to
			// exitByEwanDialog; any other flag hands the exit to the game through exitByCpDialog.
			if (AccountManager.getConfig(ctx).getExitPopupFlag() == 1) {
				CwAdsSdkApi.showPopup((Activity) ctx, new CallbackListener() {

					@Override
					public void callback(int code, String msg) {

						getExitListener().exitByEwanDialog();
					}

				});
			} else {
				getExitListener().exitByCpDialog();
			}

		}

	}

	/**
	 * 释放资源
	 * 
	 * @param ctx
	 *            上下文对象
	 */
	public void releaseRes(Context ctx, CwCallbackListener releaseResListener) {

		// 向服务器发送退出请求
		if (null != AccountManager.getLogin(ctx)) {

			// Logout is sent without waiting: both results are ignored and the steps below run at
			// once.
			ApiRequests.logout(ctx, AccountManager.getLogin(ctx)
					.getUserId(),
					AccountManager.getLogin(ctx).getToken(),
					new ResponseCallback() {

						@Override
						public void onFail(int errorCode, String msg) {

						}

						@Override
						public void onSuccess(BaseResponse2 response) {

						}
					});
		}

		if (floatView != null) {
			floatView.recycle();
		}

		// 200 is reported before the logout request has finished, and all screens are then
		// finished.
		if (releaseResListener != null) {
			releaseResListener.callback(200);
		}
		
		// 结束所有界面
		ActivityStack.finishAll();
	}

	/**
	 * 进入平台界面
	 * 
	 * @param ctx
	 */
	public void enterCwPlatformView(Context ctx) {

		// Unlike enterPayCenterView, this entry point checks initialization before the login.
		if (!GlobalConfig.sdkInitialized) {
			Toast.makeText(ctx, "SDK还没初始化.", Toast.LENGTH_LONG).show();
			return;
		}

		// Requires a login with a non-empty token; otherwise only a toast is shown.
		if (StringUtil.isEmpty(AccountManager.getLogin(ctx).getToken())) {

			Toast.makeText(ctx, "SDK还没登录，请先登录！", Toast.LENGTH_LONG).show();
		} else {

			Intent i = new Intent();
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.setClass(ctx, EwanPlatformActivity.class);
			ctx.startActivity(i);
		}

	}

	/**
	 * 进入充值中心
	 * 
	 * @param ctx
	 * @param callback
	 *            充值结果回调
	 */

	public void enterPayCenterView(Context ctx, String paramServerID,
			String paramCustomInfo, int paramAmountOfPrice,
			String paramProductName, CwCallbackListener callback) {

		// Only the token is checked here; the result listener is replaced before the pay screen
		// starts.
		if (StringUtil.isEmpty(AccountManager.getLogin(ctx).getToken())) {
			Toast.makeText(ctx, "SDK还没登录，请先登录！", Toast.LENGTH_LONG).show();

		} else {

			setPayResultListener(callback);

			Intent payIntent = new Intent();

			// paySelectEnabled, set during device init, picks the screen: the selectable one gets
			// server id, custom info and amount, while the other also gets the product title and
			// NEW_TASK.
			if (GlobalConfig.paySelectEnabled) {
				payIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				payIntent.setClass(ctx, PayCenterActivity.class);
				payIntent.putExtra("server_id", paramServerID);
				payIntent.putExtra("custom_info", paramCustomInfo);
				payIntent.putExtra("charge", paramAmountOfPrice);

				ctx.startActivity(payIntent);
			} else {
				payIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				payIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				payIntent.setClass(ctx, PayCenterWithNoSelectActivity.class);
				payIntent.putExtra("server_id", paramServerID);
				payIntent.putExtra("custom_info", paramCustomInfo);
				payIntent.putExtra("charge", paramAmountOfPrice);
				payIntent.putExtra("product_title", paramProductName);
				ctx.startActivity(payIntent);
			}

			// With finishAfterPay set, the calling context is cast to Activity and finished right
			// after the pay screen is launched.
			if (GlobalConfig.finishAfterPay) {
				((Activity) ctx).finish();
			}
		}
	}

	public void setLoginListener(CwLoginListener aLoginListener) {
		this.loginListener = aLoginListener;
	}

	public CwLoginListener getLoginListener() {
		return loginListener;
	}

	public CwCallbackListener getCancelLogListener() {
		return cancelLogListener;
	}

	public void setCancelLogListener(CwCallbackListener cancelLogListener) {
		this.cancelLogListener = cancelLogListener;
	}

	public CwCallbackListener getLogoutListener() {
		return logoutListener;
	}

	public void setExitListener(CwExitDialogListener aExitListener) {
		this.exitListener = aExitListener;
	}

	public CwExitDialogListener getExitListener() {
		return exitListener;
	}

	public void setLogoutListener(CwCallbackListener logoutListener) {
		this.logoutListener = logoutListener;
	}

	public CwCallbackListener getPayResultListener() {
		return payResultListener;
	}

	public void setPayResultListener(CwCallbackListener payResultListener) {
		this.payResultListener = payResultListener;
	}

	/**
	 * Overwritten by every cwLoginView call that passes the initialization check.
	 */
	public void setLoginContext(Context ctx) {
		this.loginContext = ctx;
	}

	public Context getLoginContext() {
		return loginContext;
	}

	/**
	 * 显示升级下载进度对话框
	 */

	private void showDownloadDialog(final Context ctx, final Handler handler) {

		// The handler is registered before the task is queued so progress and finish messages from
		// DownloadManager reach it.
		DownloadManager.getInstance().setHandler(handler);

		DownloadTask downLoad = new DownloadTask();

		// The task gets the fixed id 1 and the server's update URL, starting in the wait state.
		downLoad.setId((long) 1);
		downLoad.setUrl(AccountManager.getConfig(ctx)
				.getUpdateUrl());

		downLoad.setState(DownloadTask.DownloadState.wait);

		DownloadManager.getInstance().addDownload(downLoad, ctx);

		View view = LinearLayout.inflate(ctx,
				ResourceIdLoader.LayoutIds.layoutLayoutUpdate, null);

		// These are the fields the download handler writes to, so they must be set before its
		// messages are handled.
		downloadProgressBar = (ProgressBar) view
				.findViewById(ResourceIdLoader.ViewIds.idCwDownProgress);
		downloadPercentText = (TextView) view
				.findViewById(ResourceIdLoader.ViewIds.idCwFilePercent);

		// Not cancelable by back or outside touch; the only way out is the cancel button, which
		// stops downloading and leaves the app.
		AlertDialog dlg = new AlertDialog.Builder(ctx)
				.setTitle(ResourceIdLoader.StringIds.stringCwTipUpdating)
				.setView(view)
				.setIcon(ResourceIdLoader.DrawableIds.drawableCwInfo)
				.setCancelable(false)
				.setNegativeButton(
						ctx.getString(
								ResourceIdLoader.StringIds.stringCwCancel)
								.toString(),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								DownloadManager.getInstance().stopDownload(null);
								restartApp(ctx);
							}
						}).create();

		dlg.show();

	}

	/**
	 * 检查网络后下载更新
	 */

	private void checkNetworkAndDownload(final Context ctx,
			final Handler handler) {

		// An empty update URL cannot be downloaded, so the user is told and the only button leaves
		// the app.
		if (StringUtil.isEmpty(AccountManager.getConfig(ctx).getUpdateUrl())) {

			Toast.makeText(
					ctx,
					ctx.getString(
							ResourceIdLoader.StringIds.stringCwTipUpdateUrlError)
							.toString(), Toast.LENGTH_SHORT).show();
			AlertDialog dlg = new AlertDialog.Builder(ctx)
					.setIcon(ResourceIdLoader.DrawableIds.drawableCwInfo)
					.setTitle(ResourceIdLoader.StringIds.stringCwPromt)
					.setMessage(
							ctx.getString(
									ResourceIdLoader.StringIds.stringCwTipUpdateSurebtnInfo)
									.toString())
					.setCancelable(false)
					.setPositiveButton(
							ctx.getString(
									ResourceIdLoader.StringIds.stringCwSure)
									.toString(),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									restartApp(ctx);

								}
							}).create();

			dlg.show();

		} else {
			// Network type 1 starts the download at once; any other type asks first.
			if (1 == app.network.HttpRequest.getNetworkType(ctx)) {

				showDownloadDialog(ctx, handler);
			} else {

				// The button labelled with the cancel text leaves the app, while the one labelled
				// with the sure text starts the download.
				AlertDialog dlg = new AlertDialog.Builder(ctx)
						.setIcon(ResourceIdLoader.DrawableIds.drawableCwInfo)
						.setTitle(ResourceIdLoader.StringIds.stringCwPromt)
						.setMessage(
								ctx.getString(
										ResourceIdLoader.StringIds.stringCwTipUpdateDownload)
										.toString())
						.setCancelable(false)
						.setPositiveButton(
								ctx.getString(
										ResourceIdLoader.StringIds.stringCwCancel)
										.toString(),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										restartApp(ctx);

									}
								})
						.setNegativeButton(
								ctx.getString(
										ResourceIdLoader.StringIds.stringCwSure)
										.toString(),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										showDownloadDialog(ctx, handler);

									}
								}).create();

				dlg.show();
			}
		}
	}

	private void restartApp(Context ctx) {

		// Above API level 7 it goes to the home screen and ends the process with System.exit;
		// older versions call ActivityManager.restartPackage.
		if (Build.VERSION.SDK_INT > 7) {
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(home);

			System.exit(0);
		} else {
			ActivityManager am = (ActivityManager) ctx
					.getSystemService(Context.ACTIVITY_SERVICE);
			am.restartPackage(ctx.getPackageName());
		}
	}

	/**
	 * @return initListener
	 */
	public CwCallbackListener getInitListener() {
		return initListener;
	}

	public CwListener getPayListener() {
		return payListener;
	}

	/**
	 * 设置支付监听
	 * 
	 * 
	 * @param payListener
	 */
	public void setPayListener(CwListener payListener) {
		this.payListener = payListener;
	}

	public boolean isForceExit() {
		return forceExit;
	}

	/**
	 * 设置当前游戏是否开启强制退出,默认值为true；开启为true，否则为false；
	 * 
	 * @param isforIt
	 */
	public void setForceExit(boolean isforIt) {
		this.forceExit = isforIt;
	}

	/**
	 * 角色数据提交
	 * 
	 * @param ctx
	 * @param dataType
	 * @param serverId
	 * @param roleName
	 * @param roleLevel
	 * @param extend
	 */
	public void collectGameData(Context ctx, int dataType, String serverId,
			String roleName, String roleLevel, String extend) {

		// Needs an existing login, whose user id and token accompany the upload; the outcome is
		// only logged.
		ApiRequests.uploadRoleInfo(ctx, AccountManager.getLogin(ctx)
				.getUserId(),
				AccountManager.getLogin(ctx).getToken(),
				dataType, serverId, roleName, roleLevel, extend,
				new ResponseCallback() {

					@Override
					public void onFail(int errorCode, String msg) {
						Logger.info("platform", "collect game data err."
								+ ErrorCodes.getErrorMessage(errorCode));
					}

					@Override
					public void onSuccess(BaseResponse2 response) {
						Logger.info("platform", "collect game data suc.");
					}
				});
	}

	/**
	 * assets目录下面get包id（条形码）
	 * 
	 * @param ctx
	 * @return
	 */
	public String getFromAssets(Context ctx) {
		// Joins all lines of the cw_packetid.txt asset with no separator; any failure, including a
		// missing asset, yields "".
		String Result = "";
		try {
			InputStreamReader inputReader = new InputStreamReader(ctx
					.getResources().getAssets().open("cw_packetid.txt"));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";

			while ((line = bufReader.readLine()) != null)
				Result += line;
		} catch (Exception e) {
			Logger.info("initSdk", "Could not find cw_packetid.txt");
			Result = "";
		}
		return Result;
	}

	public String getVersion(Context ctx) {
		try {
			// Returns this package's versionName, or "" when lookup fails; initSDK passes it to
			// the ads SDK.
			PackageManager manager = ctx.getPackageManager();
			PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
			String version = info.versionName;
			return version;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 是否需要显示平台公告。
	 * 
	 * @param context
	 * @return true表示需要显示
	 */
	private boolean shouldDisplayAnnouncement(Context context) {
		try {
			String countStr;
			// The stored flag is expected to start with today's formatted date, followed by "-"
			// and a count.
			String today = DateUtil.formatDate(new Date(System.currentTimeMillis()));
			Logger.info("", "today = " + today);

			countStr = SettingsStore.getInstance(context).getString(
					"DisplayPlatformAnnouncementCountFlag", "");

			Logger.info("", "count str = " + countStr);

			// No record, or a record from another day, means the notice has not been shown today,
			// so it is displayed.
			if (StringUtil.isEmpty(countStr) || !countStr.startsWith(today)) {
				return true;
			}

			// The second "-"-separated field is parsed as the count; example: a record for today
			// with count 2 and a limit of 3 gives true, count 3 gives false. A missing or
			// non-numeric field throws and falls through to true.
			String countParts[] = countStr.split("-");

			int count = Integer.parseInt(countParts[1]);
			return count < AccountManager
					.getConfig(context)
					.getShowNoticeCount() ? true : false;

		} catch (Exception e) {
			Logger.info("", "isNeedDisplayPlatformAnnouncement error!");
		}
		return true;
	}
}
