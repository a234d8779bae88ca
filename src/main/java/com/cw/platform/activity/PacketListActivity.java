package com.cw.platform.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cw.platform.activity2.ActivityStack;
import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.config.AccountManager;
import com.cw.platform.open.CwScreenOrientation;
import com.cw.platform.ui.WebPageView;
import com.cw.platform.util.ApkInstaller;
import com.cw.platform.util.CryptoUtils;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceIdLoader;
import com.cw.platform.util.SettingsStore;
import com.cw.platform.util.StringUtil;

public class PacketListActivity extends BaseDialogActivity {

	public static final String EXTRA_URL = "url";
	private WebView webView;
	/**
	 * The first URL followed through shouldOverrideUrlLoading after the packet-list page started
	 * loading; while it is shown, the toolbar left button stays hidden.
	 */
	private String payPageUrl; // 记录payPage url
	private WebPageView pageLayout;
	private Button backButton;
	private static final String TAG = PacketListActivity.class.getSimpleName();

	/**
	 * Set by onPageStarted when the packet-list URL loads, cleared once payPageUrl is captured,
	 * and reset by buildEncryptedContent.
	 */
	private Boolean payPageStarted;

	/**
	 * Holds the encrypted request; "content=" is prepended just before each post, so after a post
	 * it keeps that prefix until buildEncryptedContent overwrites it.
	 */
	String content = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Layout IDs are loaded lazily, with 0 meaning not loaded; if the ID is still not positive
		// after init, the activity finishes.
		if (ResourceIdLoader.LayoutIds.layoutActivityPlatform == 0) {
			ResourceIdLoader.init(this);
		}
		if (ResourceIdLoader.LayoutIds.layoutActivityPlatform <= 0) {
			finish();
		}

		// Paired with ActivityStack.remove in onDestroy.
		ActivityStack.push(this);
		buildEncryptedContent();
		initViews();
		setContentView(pageLayout);
		bindListeners();

	}

	/**
	 * Plaintext is username|password|serverId|screenType|isInstall|322. For example, landscape
	 * with the helper installed on server 7 gives "name|pass|7|1|1|322". If anything throws, the
	 * trace is printed and content keeps its previous value.
	 */
	private void buildEncryptedContent() {
		payPageStarted = false;
		// 计算screen_type:
		int screenType = 1;
		if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {
			screenType = 1;
		} else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			screenType = 2;
		}

		int isInstall = 0;
		if (hasPacketAppInstalled()) {
			isInstall = 1;
		}
		try {
			StringBuilder forumRequest = new StringBuilder();
			forumRequest
					.append(SettingsStore.getInstance(this).getString(
							"username", ""))
					.append("|")
					.append(SettingsStore.getInstance(this).getString(
							"password", "")).append("|")
					.append(AccountManager.getServerId()).append("|").append(screenType)
					.append("|").append(isInstall).append("|")
					.append(322);

			content = CryptoUtils.Encrypt(forumRequest.toString(),
					AccountManager.getConfig(this).getContent());
			Logger.info(TAG, "forum content=" + content);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.remove(this);
	}

	private void bindListeners() {

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// This button steps back in WebView history, while backButton closes the activity.
		pageLayout.getBarView().getLeftBtn()
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (webView.canGoBack()) {
							webView.goBack();
						}
					}
				});

	}

	private void initViews() {
		pageLayout = new WebPageView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		pageLayout.setLayoutParams(params);
		pageLayout.getContentTv().setText("礼包中心");
		backButton = pageLayout.getBackBtn();
		webView = pageLayout.getWebView();
		// Final so the anonymous client can reuse the same URL for every re-post.
		final String payUrl = AccountManager.getConfig(this).getPacketListUrl();

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.info(TAG, "shouldOverrideUrlLoading=" + url);
				if(url.startsWith("http://sdk/copy/")){
					String[] message = url.split("http://sdk/copy/");
					ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					cmb.setText(message[1]);
					Toast.makeText(PacketListActivity.this, "复制成功！", Toast.LENGTH_SHORT).show();
				}else if(url.startsWith("http://sdk/download/")){
					// With the helper installed, the request is rebuilt and re-posted, reloading
					// the list with isInstall 1. Otherwise a dialog offers to download the URL
					// after the prefix.
					if(hasPacketAppInstalled()){
						buildEncryptedContent();
						content = "content=" + content;
						webView.postUrl(payUrl, content.getBytes());
					}else{
						showColoredDialog(false, 0, "安装乐游助手", "安装了乐游游戏助手的用户才能领取APP专享礼包哦~",
								"稍后看看", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										
									}
								}, "下载乐游助手", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										String[] message = url.split("http://sdk/download/");
										downloadApk(message[1]);
									}
								});
						// Clearing isOpenApp makes the next appgift tap launch the helper again
						// rather than load the page.
						SettingsStore.getInstance(PacketListActivity.this).saveBoolean("isOpenApp",false);
					}
				}else if(url.startsWith("http://sdk/appgift/")){
					//判断是否安装
					if(!hasPacketAppInstalled()){
						// Without the helper, the list is re-posted so the server sees isInstall
						// 0.
						buildEncryptedContent();
						content = "content=" + content;
						webView.postUrl(payUrl, content.getBytes());
					}else{
						//判断是否点过领取
						boolean isOpen = SettingsStore.getInstance(PacketListActivity.this).getBoolean("isOpenApp",false);
						// isOpenApp is true once launchPacketApp has run. After that, the URL
						// following the prefix is loaded here instead of launching the app again.
						if(isOpen){
							//加载webivew
							String[] message = url.split("http://sdk/appgift/");
			              view.loadUrl(message[1]);
						}else{
							launchPacketApp();
						}
					}
				} else if (url.indexOf(".apk") != -1) {
					downloadApk(url);
				} else {
					// Records the first ordinary link followed after the packet-list page started.
					if (payPageStarted) {
						payPageUrl = url;
						payPageStarted = false;
					}
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The left button shows only when there is history and the current page is not
				// payPageUrl.
				if (webView.canGoBack() && !isSameUrl(payPageUrl, url)) {
					pageLayout.getBarView().getLeftBtn()
							.setVisibility(View.VISIBLE);
				} else {
					pageLayout.getBarView().getLeftBtn()
							.setVisibility(View.INVISIBLE);
				}
			}
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				Log.i(TAG, "error=" + error.toString());
				// Cancelling means pages with certificate errors are not loaded.
				handler.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
					Logger.info(TAG,"onPageStarted="+url);
				super.onPageStarted(view, url, favicon);
				// 记录支付页面的url
				if (isSameUrl(url, payUrl)) {
					payPageStarted = true;
				}
			}
		});
			Log.i("testing","content="+content);
			Log.i("testing","payUrl="+payUrl);
			Log.i("testing","contentbyte="+content.getBytes());
			 // postUrl sends these bytes as the POST body; getBytes uses the platform default
			 // charset.
			 content = "content="+content;
			webView.postUrl(payUrl, content.getBytes());
	}

	private void downloadApk(final String url) {
		// When getNetworkType returns anything but 1, the user must confirm with "是" first, and
		// "否" does nothing. Both paths open the URL in the browser DeviceUtil resolves, falling
		// back to the stock browser component, and only log if no such activity exists.
		if (1 != app.network.HttpRequest.getNetworkType(PacketListActivity.this)) {
			this.showScrollableDialog(false, 0, "提示", "当前不是WIFI网络，下载游戏将会产生流量费用（具体资费情况请咨询当地运营商），确认继续下载吗？",
					"是", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ActivityInfo ai = DeviceUtil
									.resolveBrowser(PacketListActivity.this);
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(url));
							if (ai != null) {
								intent.setClassName(ai.packageName, ai.name);
							} else {
								intent.setClassName("com.android.browser",
										"com.android.browser.BrowserActivity");
							}
							try {
								startActivity(intent);
							} catch (ActivityNotFoundException e) {
								Log.e(TAG, "no browser to open " + url, e);
							}
						}
					}, "否", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
		} else {
			ActivityInfo ai = DeviceUtil.resolveBrowser(PacketListActivity.this);
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			if (ai != null) {
				intent.setClassName(ai.packageName, ai.name);
			} else {
				intent.setClassName("com.android.browser",
						"com.android.browser.BrowserActivity");
			}
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Log.e(TAG, "no browser to open " + url, e);
			}
		}
	}
	
	/**
	 * 判断是否安装助手app
	 * @return
	 */
	private Boolean hasPacketAppInstalled(){
		// packetName is a comma-separated list, and the result is true if any listed package is
		// installed. An empty setting splits to [""], which the isEmpty check turns into false.
		String[] packetNames = AccountManager.getConfig(PacketListActivity.this).getPacketName().split("\\,");
		if(packetNames!=null&&!StringUtil.isEmpty(packetNames[0])){
			for (int i = 0; i < packetNames.length; i++) {
				if (ApkInstaller.isApkInstalled(PacketListActivity.this, packetNames[i])) {
	                 return true;
				}
			}
		}
		return  false;
	}
	
	/**
	 * 打开助手app
	 */
	private void launchPacketApp(){
		// The flag is saved before launching, even when no package name is configured.
		SettingsStore.getInstance(PacketListActivity.this).saveBoolean("isOpenApp",true);
		String[] packetNames = AccountManager.getConfig(PacketListActivity.this).getPacketName().split("\\,");
		if(packetNames!=null&&!StringUtil.isEmpty(packetNames[0])){
			// Only the first configured package is launched.
			ApkInstaller.launchApp(PacketListActivity.this, packetNames[0]);
		}
	}
	
	
	private boolean isSameUrl(String taobao, String payUrl) {
		if (StringUtil.isEmpty(taobao) || StringUtil.isEmpty(payUrl)) {
			return false;
		}

		String urla = taobao;
		if (taobao.endsWith("/"))
			urla = taobao.substring(0, taobao.length() - 1);

		String urlb = payUrl;
		if (payUrl.endsWith("/"))
			urlb = payUrl.substring(0, payUrl.length() - 1);

		Logger.info("", "urla = " + urla + "\turlB = " + urlb);
		return urla.equals(urlb);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: it steps back in history when it can and otherwise does
		// nothing, so the key never closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) { // 表示按返回键 时的操作
				webView.goBack(); // 后退
				return true; // 已处理
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
