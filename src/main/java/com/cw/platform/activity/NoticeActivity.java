/*
 * Shows the announcement page from the account config in the WebView inside NoticeLayout and
 * counts how often it is displayed each day. onCreate installs a WebViewClient that sends ".apk"
 * links to an external browser, and a WebChromeClient that updates the progress bar, the title and
 * the bar's back button. It then loads the notice URL, sets the configured title and records one
 * display. The right bar button, and the back key on the first page, both send 200 to the init
 * listener and finish the activity. isSameUrl compares the current page with the notice URL while
 * ignoring one trailing slash, and that decides when the configured title and a hidden back button
 * apply.
 */
package com.cw.platform.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.config.AccountManager;
import com.cw.platform.layout.NoticeLayout;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.util.DateUtil;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.Logger;
import com.cw.platform.util.SettingsStore;
import com.cw.platform.util.StringUtil;

import java.util.Date;

public class NoticeActivity extends BaseDialogActivity {
	
	/**
	 * 公告页面布局
	 */
	private NoticeLayout noticeLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// The layout is built in code rather than inflated, and the WebView it holds is set up
		// only after setContentView.
		noticeLayout = new NoticeLayout(this);
		
		setContentView(noticeLayout);
		
		noticeLayout.getNetview().getWebView().setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				Logger.info("", "WebViewClient current url = " + view.getUrl());

				// Only URLs ending in ".apk" go to an external browser, so a query string after
				// ".apk" keeps the link inside the WebView. Every other URL loads in place, and
				// true is returned in all cases.
				if(url.endsWith(".apk")){
				   	// For a network type other than 1, the user must confirm the dialog first. "否"
				   	// runs an empty listener, so the download is dropped.
				   	if(1 != app.network.HttpRequest.getNetworkType(NoticeActivity.this)){
				   		showScrollableDialog(false, 0, "提示", "当前不是WIFI网络，下载游戏将会产生流量费用（具体资费情况请咨询当地运营商），确认继续下载吗？", "是", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Uses the browser DeviceUtil resolves, or else the stock Android
								// browser class. A missing activity is logged through
								// ActivityNotFoundException instead of crashing.
								ActivityInfo ai = DeviceUtil.resolveBrowser(NoticeActivity.this);
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
								if(ai != null){
									intent.setClassName(ai.packageName, ai.name);
								}else{
									intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
								}
								try {
									startActivity(intent);
								} catch (ActivityNotFoundException e) {
									Log.e("NoticeActivity", "no browser to open " + url, e);
								}
								
							}
						}, "否", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						});
				   	}else{
				    	ActivityInfo ai = DeviceUtil.resolveBrowser(NoticeActivity.this);
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						if(ai != null){
							intent.setClassName(ai.packageName, ai.name);
						}else{
							intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
						}
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							Log.e("NoticeActivity", "no browser to open " + url, e);
						}
				   	}
				}else{
				    view.loadUrl(url);	
				}
				
				return true;
			}
			 
		});
		
		noticeLayout.getNetview().getWebView().setWebChromeClient(new WebChromeClient(){

			@Override
			public void onProgressChanged(final WebView view, final int newProgress) {
				super.onProgressChanged(view, newProgress);

				// Chrome client callbacks may arrive off the main thread, so all view changes are
				// posted with runOnUiThread.
				NoticeActivity.this.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						LinearLayout.LayoutParams lpProgress = (LinearLayout.LayoutParams) noticeLayout.getNetview().getProgressTv().getLayoutParams();
						// The bar width scales with the percentage. For example, a full width of
						// 400 at 25% gives 400 * 25 / 100 = 100. Multiplying first matters:
						// dividing 25 / 100 first would give 0 for every value under 100.
						lpProgress.width = noticeLayout.getNetview().getProgressWidth() * newProgress / 100;
						noticeLayout.getNetview().getProgressTv().setLayoutParams(lpProgress);

						// The bar shows only while loading is strictly between 0 and 100, and
						// hides at 0 and on completion.
						if(newProgress > 0 && newProgress < 100){
							noticeLayout.getNetview().getProgressTv().setVisibility(View.VISIBLE);
						}else{
							noticeLayout.getNetview().getProgressTv().setVisibility(View.GONE);
						}

						// The back button appears only when there is history and the current page
						// is not the notice start page, so the user cannot step back past the
						// announcement.
						if (noticeLayout.getNetview().getWebView().canGoBack() && !isSameUrl(view.getUrl(), AccountManager.getConfig(NoticeActivity.this).getNoticeUrl())) {
							noticeLayout.getNetview().getBarView().getLeftBtnLayout().setVisibility(View.VISIBLE);
						} else {
							noticeLayout.getNetview().getBarView().getLeftBtnLayout().setVisibility(View.GONE);
						}

						// Returning to the notice page restores the configured title, which
						// replaces any title a later page set.
						if(isSameUrl(view.getUrl(), AccountManager.getConfig(NoticeActivity.this).getNoticeUrl())){
							noticeLayout.getNetview().getBarView().getTitleTv().setText(AccountManager.getConfig(NoticeActivity.this).getNoticeTitle());
						}
					}
				});
			}
			
			@Override
			public void onReceivedTitle(final WebView view, final String title) {
				super.onReceivedTitle(view, title);
				Logger.info("", "WebChromeClient current url = " + view.getUrl());

				NoticeActivity.this.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// The configured title is used on the notice page (exact match or
						// isSameUrl) and whenever the page supplies an empty title. Otherwise the
						// page's own title is shown.
						if(view.getUrl().equals(AccountManager.getConfig(NoticeActivity.this).getNoticeUrl()) || StringUtil.isEmpty(title) 
								|| isSameUrl(view.getUrl(), AccountManager.getConfig(NoticeActivity.this).getNoticeUrl())){
							noticeLayout.getNetview().getBarView().getTitleTv().setText(AccountManager.getConfig(NoticeActivity.this).getNoticeTitle());
						}else {
							noticeLayout.getNetview().getBarView().getTitleTv().setText(title);
						}

						if(noticeLayout.getNetview().getWebView().canGoBack()  && !isSameUrl(view.getUrl(), AccountManager.getConfig(NoticeActivity.this).getNoticeUrl())){
							noticeLayout.getNetview().getBarView().getLeftBtnLayout().setVisibility(View.VISIBLE);
						}else{
							noticeLayout.getNetview().getBarView().getLeftBtnLayout().setVisibility(View.GONE);
						}
					}
				});
				
			}	
		});
		
		
		noticeLayout.getNetview().getBarView().getLeftBtnLayout().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// No canGoBack check is made here, because the button is visible only when the
				// last progress or title update found history.
				noticeLayout.getNetview().getWebView().goBack();
			}
		});
		
		noticeLayout.getNetview().getWebView().loadUrl(AccountManager.getConfig(NoticeActivity.this).getNoticeUrl());	//加载公告详情页面
		noticeLayout.getNetview().getBarView().getTitleTv().setText(AccountManager.getConfig(NoticeActivity.this).getNoticeTitle());	//设置标题

		noticeLayout.getNetview().getBarView().getRightBtn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends 200 to the init listener. A missing listener is only logged, and the
				// activity finishes either way.
				if(CwPlatform.getInstance().getInitListener()!=null){
					CwPlatform.getInstance().getInitListener().callback(200);
				}else{
					Log.w("update",
							"初始化回调监听为空.");
				}
				finish();
			}
		});
		
		// Runs once per onCreate, so each creation of this activity counts as one display.
		recordDisplayCount();
	}
	
	/**
	 * Returns false if either URL is empty. Otherwise it strips one trailing "/" from each and
	 * compares exactly: "h/notice/" equals "h/notice", but "h/notice//" does not.
	 */
	private boolean isSameUrl(String url1, String url2){
		boolean same = false;

		if(!StringUtil.isEmpty(url1) && !StringUtil.isEmpty(url2)){
			if(url1.endsWith("/")){
				url1 = url1.substring(0, url1.length() - 1);
			}

			if(url2.endsWith("/")){
				url2 = url2.substring(0, url2.length() - 1);
			}

			Logger.info("", "urla = " + url1 + "\turlB = " + url2);
			same = url1.equals(url2);
		}

		return same;
	}

	private void recordDisplayCount(){
		try {
			String currentday = DateUtil.formatDate(new Date(System.currentTimeMillis()));
			Logger.info("", "today = " + currentday);

			String countStr = SettingsStore.getInstance(this).getString("DisplayPlatformAnnouncementCountFlag", "");
			Logger.info("", "count str = " + countStr);

			// A missing value or one from another day starts the count at 1.
			if(StringUtil.isEmpty(countStr) || !countStr.startsWith(currentday)){
				String createCountStr = currentday + "-" + 1;
				SettingsStore.getInstance(this).saveString("DisplayPlatformAnnouncementCountFlag", createCountStr);
			}else{
				// The second field of the "-" split is parsed and incremented, so a stored count
				// of 3 for today is saved as 4.
				String count = countStr.split("-")[1];
				int valueOfCount = Integer.parseInt(count);
				valueOfCount++;
				String newCount = currentday + "-" + valueOfCount;
				SettingsStore.getInstance(this).saveString("DisplayPlatformAnnouncementCountFlag", newCount);
			}
		}catch (Exception e){
			Logger.info("", "保存显示次数出错!");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a press is handled, so repeats from a held key go to the
		// superclass. Back steps through history, and on the first page it does what the right bar
		// button does.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (noticeLayout.getNetview().getWebView().canGoBack()) {
				noticeLayout.getNetview().getWebView().goBack();
			} else {
				if(CwPlatform.getInstance().getInitListener()!=null){
					CwPlatform.getInstance().getInitListener().callback(200);
				}else{
					Log.w("update",
							"初始化回调监听为空.");
				}
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void exit() {
		// Above SDK 7 it sends the user to the home screen and then ends the process with
		// System.exit(0). On SDK 7 or below it calls ActivityManager.restartPackage for this
		// package.
		if (Build.VERSION.SDK_INT > 7) {
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startMain);
			System.exit(0);
		} else {// android2.1
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			am.restartPackage(getPackageName());
		}

	}
}
