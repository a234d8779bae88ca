/*
 * Shows a paged list of recommended apps in a full-screen dialog-style screen, with a "load more"
 * footer and a top-right button that leads to a second page. onResume fills the list when the
 * stored page key is "recmd": the first time it builds the footer and adapter and requests page
 * one, and afterwards it reuses the cached list. Network results come back through a callback and
 * are posted to the Handler, which appends them to the shared apps list, refreshes the adapter and
 * advances pageIndex. The stored page key and subPage decide what onCreate, onResume and the back
 * key show, and the login-tab listener triggers the bind-phone prompt.
 */
package com.cw.platform.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.adapter.AppAdapter;
import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.config.LoginTabManager;
import com.cw.platform.model.App;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.response2.ResponseApps;
import com.cw.platform.response2.ResponseLogin;
import com.cw.platform.update.RecommendView;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.Logger;
import com.cw.platform.util.SettingsStore;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends BaseDialogActivity implements View.OnClickListener,
		LoginTabManager.RefreshListener {
	/**
	 * What-codes that handleMessage switches on; within this class only MSG_PRODUCTS_LOADED is
	 * sent, by requestProducts.
	 */
	protected static final String KEY_APP = "key_app";
	public static final int MSG_PRODUCTS_LOADED = 34;
	public static final int MSG_DOWNLOADING = 36;
	public static final int MSG_LOGIN_REQUIRED = 37;
	public static final int MSG_SHOW_TEXT = 38;
	public static final int MSG_SHOW_ERROR = 39;
	public static final int MSG_DISMISS_LOADING = 40;
	protected static final String TAG = RecommendActivity.class
			.getSimpleName();
	/** 顶部右边按钮 */
	private Button rightBtn;
	/** 主界面 */
	private RecommendView contentView;
	/** content适配器 */
	private AppAdapter adapter;
	/** 返回按钮 */
	private Button backBtn;
	/** 加载更多按钮 */
	private Button moreBtn;
	/** 推荐应用列表 */
	private List<App> apps;
	/** 是否正在加载更多 */
	private boolean loadingMore;
	/** 是否滚动到顶部 */
	private boolean scrollToTop;
	/** 当前页面, 0为主界面 */
	private int subPage = 0;
	/** 请求页数 */
	private volatile int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Logger.info(TAG, "onCreate");
		contentView = new RecommendView(this);
		rightBtn = contentView.getBarView().getRightBtn();
		if (GlobalConfig.hideRightBtn) {
			contentView.getBarView().getRightBtn().setVisibility(View.GONE);
		}
		// The saved key picks the first screen: "about" goes to showAboutPage, and anything else
		// (including no saved value, which defaults to "recmd") shows the list view, which
		// onResume then fills.
		String page = SettingsStore.getInstance(this).getString(
				"save_recmd_page", "recmd");
		if ("about".equals(page)) {
			showAboutPage();
		} else {
			setContentView(contentView);
		}
		// Registers for login-tab refreshes so that onRefresh can show the bind-phone prompt;
		// onDestroy clears this registration.
		LoginTabManager.setListener(this);
	}

	/**
	 * 绑定事件监听
	 */
	private void bindListeners() {
		// moreBtn is created in loadRecommendList, so this must run after that method; every
		// caller keeps that order.
		rightBtn.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
	}

	/**
	 * 获取推荐内容
	 */
	private void loadRecommendList() {
		// When the adapter and list already exist, the cached apps are re-set without a network
		// call. Otherwise the footer starts hidden until the handler knows whether more pages
		// exist, the empty list is shared with the adapter, and scrollToTop makes the first page
		// start at the top.
		if (adapter != null && apps != null) {
			Logger.info(TAG, "获取缓存内容推荐列表");
			adapter.setApps(apps);
		} else {
			moreBtn = new Button(this);
			moreBtn.setText("加载更多...");
			contentView.getRecommendLv().addFooterView(moreBtn);
			moreBtn.setVisibility(View.GONE);
			apps = new ArrayList<App>();
			adapter = new AppAdapter(this, handler, apps);
			contentView.getRecommendLv().setAdapter(adapter);
			scrollToTop = true;
			requestProducts();
		}
	}

	/**
	 * 请求推荐应用列表
	 */
	private synchronized void requestProducts() {
		// Only a ResponseApps result is forwarded to the handler, where the UI is updated; any
		// other success type is ignored. On failure loadingMore is cleared and dialog 1 is shown
		// on the UI thread.
		ApiRequests.fetchConfig(this, pageIndex, new ResponseCallback() {

			@Override
			public void onSuccess(BaseResponse2 response) {
				if (response instanceof ResponseApps) {
					ResponseApps products = (ResponseApps) response;
					Message msg = handler.obtainMessage();
					msg.obj = products;
					msg.what = MSG_PRODUCTS_LOADED;
					handler.sendMessage(msg);
					loadingMore = false;
				}
			}

			@Override
			public void onFail(int errorCode, String msg) {
				loadingMore = false;
				runOnUiThread(new Runnable() {
					public void run() {
						showDialog(1);
					}
				});
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.equals(rightBtn)) {
			// 右上角按钮切换到关于界面
			showAboutPage();
		} else if (v.equals(backBtn)) {
			// 如果是返回按钮,则返回到主界面
			subPage = 0;
			SettingsStore.getInstance(this).saveString(
					"save_recmd_page", "recmd");
			setContentView(contentView);
			loadRecommendList();
			bindListeners();
		} else if (v.equals(moreBtn)) {
			// 加载更多
			if (!loadingMore) {
				// loadingMore blocks overlapping page requests; a tap while one is pending only
				// shows a toast, and either callback clears the flag.
				loadingMore = true;
				requestProducts();
			} else {
				showToast("加载中...");
			}
		}
	}

	private void showAboutPage() {
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Pages are appended, not replaced. Example: with total pages 3 and pageIndex 1, 1 !=
			// 3, so pageIndex becomes 2 and the footer shows; once page 3 arrives with pageIndex
			// 3, the footer hides. A null app list changes nothing, including pageIndex.
			case MSG_PRODUCTS_LOADED:
				ResponseApps products = (ResponseApps) msg.obj;
				if (products.getApps() != null) {
					apps.addAll(products.getApps());
					if (adapter == null) {
						adapter = new AppAdapter(
								RecommendActivity.this, handler, apps);
						contentView.getRecommendLv().setAdapter(adapter);
					} else {
						adapter.setApps(apps);
					}
					if (scrollToTop) {
						contentView.getRecommendLv().setSelection(0);
						scrollToTop = false;
					}
					if (products.getTotalPage() == pageIndex) {
						moreBtn.setVisibility(View.GONE);
					} else {
						pageIndex++;
						moreBtn.setVisibility(View.VISIBLE);
					}
				} 
				break;
			case MSG_DOWNLOADING:
				showToast("下载中...");
				break;
			case MSG_LOGIN_REQUIRED:
				showToast("请登录后下载.");
				break;
			case MSG_SHOW_TEXT:
				String text = (String) msg.obj;
				showToast(text);
				break;
			case MSG_SHOW_ERROR:
				showLoading(null);
				break;
			case MSG_DISMISS_LOADING:
				dismissLoading();
				break;
			default:
				break;
			}
		}

	};

	/** 页面销毁 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		subPage = 0;
		Logger.info(TAG, "onDestroy");
		// Unregisters so that login-tab refreshes no longer reach this activity after it is
		// destroyed.
		LoginTabManager.setListener((LoginTabManager.RefreshListener) null);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.info(TAG, "onStart");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Logger.info(TAG, "onRestart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.info(TAG, "onResume");
		String page = SettingsStore.getInstance(this).getString(
				"save_recmd_page", "recmd");
		// Runs on every resume while the key is "recmd"; because adapter and apps survive between
		// resumes, later resumes redisplay the cached list instead of requesting again.
		if ("recmd".equals(page)) {
			subPage = 0;
			setContentView(contentView);
			loadRecommendList();
			bindListeners();
		}
	}

	/** Activity被中断 */
	@Override
	protected void onPause() {
		super.onPause();
		Logger.info(TAG, "onPause");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.info(TAG, "onStop");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Logger.info(TAG, "onsave=" + subPage);
		// Saving "about" while a sub-page is open makes onCreate reopen that page when the
		// activity is recreated.
		if (subPage != 0) {
			SettingsStore.getInstance(this).saveString(
					"save_recmd_page", "about");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// 返回按钮的按下起作用
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
			// Repeat count 0 makes a held key act once. On a sub-page, back returns to the list;
			// on the list, it opens EwanPlatformActivity and finishes. Both paths reset the stored
			// key to "recmd". Other keys get the default handling.
			if (subPage != 0) {
				subPage = 0;
				setContentView(contentView);
				loadRecommendList();
				bindListeners();
				SettingsStore.getInstance(this).saveString(
						"save_recmd_page", "recmd");
			} else {
				EwanPlatformActivity.start(this);
				finish();
				SettingsStore.getInstance(this).saveString(
						"save_recmd_page", "recmd");
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	private void showBindPhoneTip() {
		boolean tipBind = SettingsStore.getInstance(RecommendActivity.this)
				.getBoolean("tip_bind_phone", false);
		// The prompt appears only when the flag is unset, the login has no bound phone and its
		// type is chuangwan. The flag is saved before the dialog opens, so the prompt shows at
		// most once while that flag stays stored. The "later" button does nothing.
		if (!tipBind
				&& !AccountManager.getLogin(RecommendActivity.this)
						.isBandPhoneFlag()
				&& ResponseLogin.LoginType.chuangwan.equals(AccountManager.getLogin(
						RecommendActivity.this).getLoginType())) {
			SettingsStore.getInstance(RecommendActivity.this).saveBoolean(
					"tip_bind_phone", true);
			String tip = "你的账号尚未绑定手机,忘记密码或账号被盗时将无法通过手机找回密码.";
			showAlertDialog(false, 0, "注意", tip, "立即绑定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Bundle pageBundle = new Bundle();
							openSubActivity(RecommendActivity.this, BindPhoneActivity.class,
									pageBundle);
						}
					}, "稍后绑定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
		}
	}

	@Override
	public void onRefresh(LoginTabManager.RefreshType refreshType) {
		// The refresh type is ignored; the prompt is moved to the UI thread because the dialog
		// must be built there.
		RecommendActivity.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showBindPhoneTip();
			}
		});
	}
}
