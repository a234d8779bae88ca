/*
 * Keeps one floating window per process and switches its visibility from a 500 ms polling timer.
 * getInstance must be called on the main thread. attach then creates and shows the window and
 * starts the timer. Each tick hides the window while isTopActivity reports another app or a listed
 * screen on top, and shows it otherwise. hide and recycle stop the timer and save the window
 * position. recycle also drops the window and the singleton, so the next getInstance builds a
 * fresh manager.
 */
package com.cw.platform.dialog;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.cw.platform.open.CwFloatPlace;
import com.cw.platform.util.RepeatingTimer;
import com.cw.platform.util.ResourceIdLoader;

import java.util.List;

/**
 * 管理FloatWindow
 * 
 */
public class FloatWindowManager implements View.OnClickListener {

	private static FloatWindowManager instance;
	/**
	 * Static, so it keeps the context given when the singleton was built. Later getInstance calls
	 * with other contexts do not replace it while that instance exists.
	 */
	private static Context mContext;// 全局Context

	private RepeatingTimer timer;
	private FloatWindow floatView;
	
	/**
	 * Entries are matched as substrings of the top activity's class name, so an entry also matches
	 * longer names that contain it. Repeated entries change nothing because the scan stops at the
	 * first hit.
	 */
	private String[] activityNames={"AliPayActivity","BindPhoneActivity","ChangePwdActivity","ForgetAccountActivity","ForgetPwdActivity","ForumActivity","HelpActivity","LoginActivity","LoginAndRegisterActivity","PayCardActivity","PayCenterActivity","PayManualActivity","PayNetActivity","PayRecordActivity","EwanPlatformActivity","PlForgetPwdActivity","PlLoginActivity","PlRegisterActivity","PlResetPwdActivity","PlShareActivity","QQActivity","QqAuthorizeActivity","QqReAddActivity","QuickRegisterActivity","RegisterActivity","ResetPwdActivity","RetrieveAccountMethodActivity","RegisterActivity","RegisterMethodActivity","TenpayActivity","UnBindPhoneActivity","WeiboActivity","WeixinShareEditActivity","WXEntryActivity","PayMyCardActivity","PayMyCardPartnerListActivity","Mo9PayActivity","PacketCopyActivity","PayCenterWithNoSelectActivity","PlPacketActivity","PlPacketDefaultActivity","SwitchAccountActivity","UpdateActivity","FindPwdOtherMethodActivity","PayActivity","ShareBoardActivity","ShareEditActivity","ShareShowPicActivity","AuthActivity","ShowLoadingActivity","ActionActivity","WXEntryActivity","WXCallbackActivity","Authorize","ShowLoadingActivity","AssistActivity","ImageActivity","ImageActivity","EwanShareScrShotDialog",
			"AccountActivity","AccountSettingActivity","TCActivity","DetailActivity","PacketListActivity","PlBindPhoneActivity","ShareActivity","MessageActivity","RechargeDoneActivity","QueryActivity","ModifyPwdActivity","ChangePwdDoneActivity","FindPayPwdActivity","EpayCenterActivity","PayDoneActivity","EpayPayDoneActivity","EpayInputPayPwdActivity","MiniLaucherActivity","MiniPayActivity","MiniWebActivity","MspService","CustomExitGameDialog","Merchant_PPPaymentActivity","WaitingActivity","PPPayActivity"
	};

	private FloatWindowManager(Context context) {
		mContext = context;
	}

	/**
	 * 获得实例
	 * 
	 * @param context
	 * @return
	 */
	public static FloatWindowManager getInstance(Context context) {
		// Off the main thread callers get null instead of an instance, so each caller has to check
		// the result.
		if (Looper.getMainLooper() != Looper.myLooper()) {
			return null;
		}

		if (instance == null) {
			// A zero layout id is taken to mean the resource ids are not loaded yet, so they are
			// loaded before the first manager is built.
			if (ResourceIdLoader.LayoutIds.layoutActivityPlatform == 0) {
				ResourceIdLoader.init(context);
			}

			instance = new FloatWindowManager(context);
		}
		return instance;
	}

	/**
	 * 获得实例，如果为null返回null；如果不为空，返回该实例
	 * 
	 * @return
	 */
	public static FloatWindowManager peekInstance() {
		return instance;
	}

	/**
	 * 创建初始化
	 */
	public void attach(CwFloatPlace floatPlaceRight) {
		if (floatView == null) {
			// 初始化悬浮窗
			floatView = new FloatWindow(mContext);
			floatView.show(mContext, floatPlaceRight);
			floatView.setAttached(true);
		}

		if (timer == null) {
			// Besides switching visibility, each tick counts up. Every sixth tick resets the
			// counter and snaps the window to the screen edge, so with the 500 ms period a snap
			// happens about every 3 seconds.
			timer = new RepeatingTimer() {
				@Override
				public void onTick(RepeatingTimer timer) {
					if (mContext != null && floatView != null) {
						if (isTopActivity(mContext)) {
							floatView.setFloatHidden(true);
						} else {
							floatView.setFloatHidden(false);
						}
						
						count++;
						if (count == 6) {
							count = 0;

							floatView.snapToEdge();
						}
					}
				}
			};
			timer.startTimer(500);
		}
	}
	
	/**
	 * 更新位置
	 */
	public void updateFloat(){
		if(floatView != null){
			floatView.refreshWindow();
		}
	}

	/**
	 * 显示
	 */
	public void show() {
		// Starts only the visibility polling, without the edge snapping that attach adds. If
		// attach has not created the window yet, the ticks do nothing.
		if (timer == null) {
			timer = new RepeatingTimer() {
				@Override
				public void onTick(RepeatingTimer timer) {
					if (mContext != null && floatView != null) {
						if (isTopActivity(mContext)) {
							floatView.setFloatHidden(true);
						} else {
							floatView.setFloatHidden(false);
						}
					}
				}
			};
			timer.startTimer(500);
		}
	}

	/**
	 * 隐藏
	 */
	public void hide() {
		if (floatView != null) {
			floatView.setFloatHidden(true);
			floatView.savePosition();// 保存位置
		}
		// Dropping the timer reference lets a later show or attach start a new one. Resetting
		// count makes the next snap cycle start from zero.
		if (timer != null) {
			timer.stop();
			timer = null;
		}
		count=0;
	}

	/**
	 * 回收
	 */
	public void recycle() {
		if (timer != null) {
			timer.stop();
			timer = null;
		}
		if (floatView != null) {
			floatView.setAttached(false);
			floatView.savePosition();// 保存位置
			floatView.stopMoveAnimator();// 取消位移动画
			floatView = null;
		}
		instance = null;
		count=0;
	}

	/**
	 * Passes false to setFloatHidden, the same value the timer uses when it shows the window.
	 */
	public void hideFloatView() {
		if (floatView != null) {
			floatView.setFloatHidden(false);
		}
	}

	/**
	 * Tick counter for the snap cycle in attach's timer; hide and recycle reset it.
	 */
	private int count = 0;

	/**
	 * Requires attach to have run first, because the window is used here without a null check.
	 */
	public void setShown(boolean isShow) {
		floatView.setShowPopup(isShow);
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 判断栈顶Activity是否属于其他应用，或为列表中的界面
	 * @param context
	 * @return
	 */
	protected boolean isTopActivity(Context context) {
		boolean userPresent = false;

		String packageName = context.getPackageName();
		ActivityManager actMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the front task is requested. An empty list leaves the result false, so the window
		// is shown.
		List<ActivityManager.RunningTaskInfo> tasksInfo = actMgr.getRunningTasks(1);
		if (tasksInfo.size() > 0) {

			ComponentName topActivity = tasksInfo.get(0).topActivity;
			if (packageName.equals(topActivity.getPackageName())) {
				for (String s : activityNames) {
					// indexOf > 0 needs the name to appear after the start of the class name. For
					// example, "com.cw.platform.LoginActivity" contains "LoginActivity" at index
					// 16, so it matches.
					if (topActivity.getClassName().indexOf(s)>0) {
						userPresent = true;
						break;
					}
				}
			} else {
				// Any activity from another package counts as on top, so the window is hidden
				// while another app is in front.
				userPresent = true;
			}
		}

		return userPresent;
	}

}
