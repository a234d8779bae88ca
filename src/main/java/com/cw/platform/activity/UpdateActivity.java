/*
 * Shows a full-screen dialog that offers an app update, downloads the package and hands it to the
 * installer. Button taps in onClick move the state field between pages, and refreshUi redraws the
 * shared layout view to match that state. startDownload registers the handler with
 * DownloadManager, which then posts progress, finish and interrupt messages that update the
 * progress bar and text. State, download flag and percent are saved in the Bundle and restored in
 * onCreate, and init re-attaches the handler if a download was already running.
 */
package com.cw.platform.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.config.AccountManager;
import com.cw.platform.config.DownloadManager;
import com.cw.platform.model.DownloadTask;
import com.cw.platform.model.DownloadTask.DownloadState;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.open.CwScreenOrientation;
import com.cw.platform.update.UpdateDialogWideView;
import com.cw.platform.util.ApkInstaller;
import com.cw.platform.util.DateUtil;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceIdLoader.DrawableIds;
import com.cw.platform.util.ResourceIdLoader.StringIds;
import com.cw.platform.util.SettingsStore;
import com.cw.platform.util.StringUtil;
import com.ewangg.sdk.open.CwAdsSdkApi;
import com.example.ewansocialsdk.open.EwanSocialPlatform;
import com.example.ewansocialsdk.open.ScreenOrientation;

import java.io.File;
import java.util.Date;

/**
 * 升级页面。
 */
public class UpdateActivity extends BaseDialogActivity implements View.OnClickListener {

	// 保存页面状态的键值。
	private static final String KEY_PAGE = "save_page";
	/**
	 * Bundle key for isDownloading, read back in onCreate so init knows to re-attach the download
	 * handler.
	 */
	private static final String KEY_DOWN = "save_down";
	/**
	 * Bundle key for the last shown percent, which lives in downloadPercent.
	 */
	private static final String KEY_DOWN_POS = "save_down_pos";

	// 嵌入式升级主页面视图。
	private UpdateDialogWideView layout;

	// 记录当前页面显示的状态
	private UpdateState state = UpdateState.sureDown;

	// 是否正在下载
	private boolean isDownloading;
	// 非Wifi环境下是否需要先提醒
	private Boolean mobileDataAllowed = true;
	// 当前下载百分比
	private float downloadPercent;

	// 当前升级状态。
	enum UpdateState {
		/**
		 * sureDown offers the update, downling shows progress, cancelDown asks to confirm
		 * cancelling, exit waits for the final confirm, and network is a one-shot mobile-data
		 * warning.
		 */
		sureDown, downling, cancelDown, exit, network
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so the no-title and fullscreen
		// calls come after super but ahead of building the layout.
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 创建自定义更新框
		layout = new UpdateDialogWideView(this);
		setContentView(layout);

		// 设置默认状态
		state = UpdateState.sureDown;
		// 从缓存中恢复状态
		if (savedInstanceState != null) {
			String curType = savedInstanceState.getString(KEY_PAGE);
			// The name was written by onSaveInstanceState with state.name(), so valueOf maps it
			// back to the same constant.
			state = UpdateState.valueOf(curType);
			isDownloading = savedInstanceState.getBoolean(KEY_DOWN);
			downloadPercent = savedInstanceState.getFloat(KEY_DOWN_POS);
		}

		// Runs after any restore, so the first redraw already reflects the saved page.
		init();
	}

	/**
	 * 刷新界面，恢复下载监听并绑定按钮监听。
	 */
	private void init() {
		refreshUi();
		if (isDownloading) {
			// After recreation the new handler must be registered again, or progress messages
			// would keep going to the old instance's handler.
			DownloadManager.getInstance().setHandler(handler);
		}

		layout.getLeftBtn().setOnClickListener(this);
		layout.getCenterBtn().setOnClickListener(this);
		layout.getRightBtn().setOnClickListener(this);
	}

	/***********************************************************************
	 * 处理按键事件
	 * 
	 **********************************************************************/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监听屏蔽后退
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			// Consumes only the first BACK press, so the dialog cannot be dismissed with the back
			// key; repeated events fall through to the default handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// **********************************************************************
	// 刷新更新界面
	// **********************************************************************
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 下载进度，下载中
			case 49:
				isDownloading = true;
				DownloadTask backDownLoad = (DownloadTask) msg.obj;
				// 刷新下载进度
				// 先设置进度为[最小值]，保证此值比下载总数小，这样才能实现真正的滚动。
				layout.getDownloadBar().setProgress((int) backDownLoad.getCurrentSize());
				// With an unknown total (zero or negative) no ratio can be taken, so the bar and
				// text are reset to zero instead.
				if (backDownLoad.getTotalSize() > 0) {
					// 设置下载总数
					layout.getDownloadBar().setMax(
							(int) backDownLoad.getTotalSize());
					// Example: 300 of 1000 bytes gives 0.3, the bar is set to 1000 * 0.3 = 300,
					// and the text shows 30.0%.
					float curPercent = (float) backDownLoad.getCurrentSize()
							/ backDownLoad.getTotalSize();
					// 然后设置进度为[当前值]
					layout.getDownloadBar().setProgress(
							(int) (layout.getDownloadBar().getMax() * curPercent));
					// 刷新下载进度字串
					downloadPercent = Math
							.round(curPercent * 1000) / (float) 10;
					// downloadPercent has one decimal: 0.4567 * 1000 = 456.7 rounds to 457, then
					// divided by 10 gives 45.7.
					layout.getTipTv().setText(
							getResources().getString(
									StringIds.stringCwUpdateing,
									String.valueOf(downloadPercent) + "%"));
				} else {
					layout.getDownloadBar().setProgress(0);
					layout.getTipTv().setText(
							getResources().getString(
									StringIds.stringCwUpdateing, "0.0%"));
				}
				break;
			// 下载成功
			case 50:
				// Finish message: the bar is forced to 100/100 regardless of the task's byte
				// counts.
				isDownloading = true;
				DownloadTask finishDownLoad = (DownloadTask) msg.obj;
				// 设置下载进度
				layout.getDownloadBar().setMax(100);
				layout.getDownloadBar().setProgress(100);
				layout.getTipTv().setText(
						getResources().getString(StringIds.stringCwUpdateing,
								"100.0%"));

				// 更新页面状态
				state = UpdateState.exit;
				// Switching to exit first leaves only the confirm button, whose tap quits the app
				// after the installer has been shown.
				refreshUi();

				// 弹出安装页面
				String fileName = DownloadManager
						.getFileName(finishDownLoad);
				// The path is rebuilt from the shared download directory and the name
				// DownloadManager derives from the task, so it must match where the download was
				// stored.
				File installFile = new File(GlobalConfig.downloadDir
						+ System.getProperty("file.separator") + fileName);
				if (installFile.exists()) {
					// 文件存在才安装
					ApkInstaller.install(UpdateActivity.this,
							installFile.getPath());
				} else {
					Logger.info("install", "安装文件已不存在.");
				}
				break;
			// 下载中断
			case 54:
				// Interrupt message: only the text changes; state and buttons stay as they were.
				layout.getTipTv().setText("下载中断了，请检查网络后，重新进入游戏。");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 下载 apk
	 */
	private void startDownload() {
		// 1.重置下载监听
		DownloadManager.getInstance().setHandler(handler);
		// 2.创建任务
		DownloadTask downLoad = new DownloadTask();
		// Registering the handler before adding the task ensures the first progress message
		// reaches this activity; isDownloading is set only when such a message arrives.
		downLoad.setType(1L);
		// The download URL comes from the account config's update URL.
		downLoad.setUrl(AccountManager.getConfig(this).getUpdateUrl());
		downLoad.setState(DownloadState.wait);
		// 3.增加下载
		DownloadManager.getInstance().addDownload(downLoad, this);
	}

	@Override
	public void onClick(View v) {
		// Each page interprets taps differently, so the action depends on the current state first
		// and the tapped button second.
		switch (state) {
		case sureDown:
			if (v.equals(layout.getLeftBtn())) {
				/* ************************选择退出或更新******************************* */
				// 强制更新
				if (AccountManager.getConfig(this).getUpdateFlag() == 1) {
					// Update flag 1 means the user may not continue without updating, so the left
					// button quits the app.
					exit();
				} else if (AccountManager.getConfig(this).getUpdateFlag() == 2) {
					// 选择稍后更新，进入公告处理流程
					// 需判断广告开关
					GlobalConfig.adsEnabled = AccountManager.getConfig(this)
							.getAdsFlag() > 0;
					// 设置广告Id及Key
					String adsId = AccountManager.getConfig(this).getAdsId();
					// The ads SDK is initialised only when both id and key are non-empty.
					String adsKey = AccountManager.getConfig(this).getAdsKey();

					if (!StringUtil.isEmpty(adsId)
							&& !StringUtil.isEmpty(adsKey))
						CwAdsSdkApi.init(this, StringUtil.parseLong(adsId),
								adsKey, DeviceUtil.getAppVersionName(this),
								false);
					// Social platform setup follows the configured screen orientation; with
					// neither landscape nor portrait it is skipped.
					if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape)
						EwanSocialPlatform.getInstance().initSocial(this,
								GlobalConfig.appId, GlobalConfig.appKey,
								1,
								ScreenOrientation.horizontal);
					else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait)
						EwanSocialPlatform.getInstance().initSocial(this,
								GlobalConfig.appId, GlobalConfig.appKey,
								1,
								ScreenOrientation.vertical);
					// With notices enabled and still under today's limit, NoticeActivity is
					// started; otherwise the init listener gets 200 directly, so initialisation
					// always continues one way or the other.
					if (AccountManager.getConfig(this).isNoticeFlag()) {
						if (needDisplayAnnouncement(this)) // 判断是否需要显示公告
						{
							Intent updateIntent = new Intent();
							updateIntent.setClass(this, NoticeActivity.class);
							startActivity(updateIntent);
						} else
							CwPlatform.getInstance().getInitListener()
									.callback(200);
					} else
						CwPlatform.getInstance().getInitListener()
								.callback(200);
					// Closes the update dialog after deferring, whichever path was taken.
					finish();
				}
			}
			// 开始下载
			else if (v.equals(layout.getRightBtn())) {
				// 非Wifi环境下先提醒
				if (1 != app.network.HttpRequest.getNetworkType(this) && mobileDataAllowed) {
					state = UpdateState.network;
					refreshUi();
				} else {
					state = UpdateState.downling;
					refreshUi();
					// The progress page is drawn before the download is queued.
					startDownload();
				}
			}
			break;
		// 下载中点击按钮
		case downling:
			// Any button tap during download only opens the confirm page; the download itself
			// keeps running.
			state = UpdateState.cancelDown;
			refreshUi();
			break;
		// 取消下载
		case cancelDown:
			if (v.equals(layout.getRightBtn())) {
				// Choosing not to cancel returns to the progress page without restarting anything.
				state = UpdateState.downling;
				refreshUi();
			} else if (v.equals(layout.getLeftBtn())) {
				// Left button here means cancel and quit, so DownloadManager is reset before
				// exiting.
				DownloadManager.getInstance().reset(null);
				// 关闭升级页面
				exit();
			}
			break;
		// 最后一步，终止
		case exit:
			exit();
			break;
		default:
			break;
		}
	}

	// **********************************************************************
	// 附加功能，退出应用程序。
	// **********************************************************************
	private void exit() {
		// Newer platforms send the user to the home screen and then end the process; older ones
		// ask ActivityManager to restart the package instead.
		if (Build.VERSION.SDK_INT > 7) {
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(home);
			System.exit(0);
		} else {
			ActivityManager am;
			am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			am.restartPackage(getPackageName());
		}
	}

	// **********************************************************************
	// 重置界面
	// **********************************************************************
	private void refreshUi() {
		switch (state) {
		case sureDown:
			// 强制更新
			if (AccountManager.getConfig(this).getUpdateFlag() == 1) {
				layout.getLeftBtn().setText("退出游戏");
				layout.getLeftBtn().setBackgroundResource(
						DrawableIds.drawableCwDialogPayExitCancelBtn);
			} else if (AccountManager.getConfig(this).getUpdateFlag() == 2) {
				layout.getLeftBtn().setText("稍后更新");
				layout.getLeftBtn().setBackgroundResource(
						DrawableIds.drawableCwDialogPayExitCancelBtn);
			}
			layout.getRightBtn().setText("立即更新");
			layout.getRightBtn().setBackgroundResource(
					DrawableIds.drawableCwOrangeBtn);
			layout.getLeftBtn().setVisibility(View.VISIBLE);
			layout.getRightBtn().setVisibility(View.VISIBLE);
			layout.getCenterBtn().setVisibility(View.GONE);
			layout.getProgressLayout().setVisibility(View.GONE);
			layout.getUpdateContentTv().setVisibility(View.VISIBLE);
			layout.getUpdateContentTvTitle().setVisibility(View.VISIBLE);
			// The tip info is HTML, rendered into styled text.
			Spanned text = Html.fromHtml(AccountManager.getConfig(this).getTipInfo());
			layout.getUpdateContentTv().setText(text);
			break;
		case downling:
			layout.getUpdateContentTv().setVisibility(View.GONE);
			layout.getUpdateContentTvTitle().setVisibility(View.GONE);
			layout.getProgressLayout().setVisibility(View.VISIBLE);
			layout.getLeftBtn().setVisibility(View.GONE);
			layout.getRightBtn().setVisibility(View.GONE);
			layout.getCenterBtn().setVisibility(View.VISIBLE);
			layout.getCenterBtn().setText("取消");
			layout.getCenterBtn().setBackgroundResource(
					DrawableIds.drawableCwOrangeBtn);
			break;
		case cancelDown:
			// Left quits, right says no; the right button keeps the text from here.
			layout.getLeftBtn().setText("退出游戏");
			layout.getLeftBtn().setBackgroundResource(
					DrawableIds.drawableCwDialogPayExitCancelBtn);
			layout.getRightBtn().setBackgroundResource(
					DrawableIds.drawableCwDialogPayExitSureBtn);
			layout.getLeftBtn().setVisibility(View.VISIBLE);
			layout.getCenterBtn().setVisibility(View.GONE);
			layout.getRightBtn().setVisibility(View.VISIBLE);
			layout.getUpdateContentTv().setVisibility(View.VISIBLE);
			layout.getUpdateContentTvTitle().setVisibility(View.GONE);
			layout.getUpdateContentTv().setText(
					"取消下载并退出游戏？");
			layout.getUpdateContentTv().setGravity(Gravity.CENTER);
			layout.getRightBtn().setText("否");
			layout.getProgressLayout().setVisibility(View.GONE);
			break;
		case exit:
			layout.getProgressLayout().setVisibility(View.GONE);
			layout.getLeftBtn().setVisibility(View.GONE);
			layout.getRightBtn().setVisibility(View.GONE);
			layout.getCenterBtn().setVisibility(View.VISIBLE);
			layout.getUpdateContentTv().setVisibility(View.VISIBLE);
			layout.getUpdateContentTvTitle().setVisibility(View.GONE);
			layout.getCenterBtn().setText("确认");
			// The center button is the only control left, and onClick's exit case quits on its
			// tap.
			layout.getUpdateContentTv().setText(
					"点击确认后将会退出游戏。");
			layout.getUpdateContentTv().setGravity(Gravity.CENTER);
			break;
		case network:
			layout.getLeftBtn().setText("取消");
			layout.getLeftBtn().setBackgroundResource(
					DrawableIds.drawableCwDialogPayExitCancelBtn);
			layout.getRightBtn().setText("确定");
			layout.getRightBtn().setBackgroundResource(
					DrawableIds.drawableCwOrangeBtn);
			layout.getLeftBtn().setVisibility(View.VISIBLE);
			layout.getRightBtn().setVisibility(View.VISIBLE);
			layout.getCenterBtn().setVisibility(View.GONE);
			layout.getProgressLayout().setVisibility(View.GONE);
			layout.getUpdateContentTv().setVisibility(View.VISIBLE);
			layout.getUpdateContentTvTitle().setVisibility(View.GONE);
			// The text is set from a string resource id.
			layout.getUpdateContentTv().setText(
					StringIds.stringCwTipUpdateDownload);
			layout.getUpdateContentTv().setGravity(Gravity.CENTER);
			// 提醒只显示一次，按钮仍按确认更新处理
			state = UpdateState.sureDown;
			mobileDataAllowed = false;
			break;
		default:
			break;
		}
	}

	/***********************************************************************
	 * 处理屏幕方向变化时的数据缓存和读取
	 * 
	 **********************************************************************/
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saving the enum by name lets onCreate restore the same page after recreation, for
		// example a rotation.
		outState.putString(KEY_PAGE, state.name());
		outState.putBoolean(KEY_DOWN, isDownloading);
		outState.putFloat(KEY_DOWN_POS, downloadPercent);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Reads, but does not write, a stored value that starts with the date and holds a count after
	 * the first "-"; returns false only when that value is for today and the count has reached the
	 * configured limit.
	 */
	private boolean needDisplayAnnouncement(Context ctx) {
		try {
			String currentday = DateUtil.formatDate(new Date(System
					.currentTimeMillis())); // 当前时间

			Logger.info("", "today = " + currentday);
			// 获取每天已经显示的次数
			String countStr = SettingsStore
					.getInstance(ctx)
					.getString("DisplayPlatformAnnouncementCountFlag",
							"");
			Logger.info("", "count str = " + countStr);
			if (!StringUtil.isEmpty(countStr)) {
				// A value from an earlier day is ignored, so the limit applies per day.
				if (countStr.startsWith(currentday)) // 是否是同一天
				{
					// 是同一天，再比较显示次数
					String countsplist[] = countStr.split("-");
					// Example: a stored count of 3 against a limit of 3 returns false, while 2
					// returns true.
					int count = Integer.parseInt(countsplist[1]);
					if (count >= AccountManager.getConfig(ctx).getShowNoticeCount()) {
						return false;
					}
				}
			}

			return true;

		} catch (Exception e) {
			// Any parse or lookup failure falls back to showing the notice.
			Logger.info("", "isNeedDisplayPlatformAnnouncement error!");
		}

		return true;
	}
}
