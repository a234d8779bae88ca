/*
 * Shows a full-screen in-app web page for messages. onCreate makes sure layout resources are
 * resolved and pushes the activity on ActivityStack. It then builds the WebPageView and its
 * WebView in initViews and wires the buttons in bindListeners. initViews builds a query string of
 * app, device, network and user fields, encrypts it with the configured content as key, and loads
 * the configured message URL with the result appended after "?". Links inside the page load in the
 * same WebView, except links containing ".apk", which are handed to an external browser. The back
 * key and the bar's left button both step back through WebView history.
 */
package com.cw.platform.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cw.platform.activity2.ActivityStack;
import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.config.AccountManager;
import com.cw.platform.open.CwScreenOrientation;
import com.cw.platform.ui.WebPageView;
import com.cw.platform.util.CryptoUtils;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceIdLoader;

/**
 * 消息页面
 */
public class MessageActivity extends BaseDialogActivity{

	private static final String TAG =
			MessageActivity.class.getSimpleName();
	
	public static final String URL_EXTRA = 
			"url";
	
	private WebPageView pageLayout;

	private WebView webView;
	private Button closeBtn;

	/**
	 * Output of CryptoUtils.Encrypt over the plain parameter string; set only in initViews and
	 * used to build the loaded URL.
	 */
	private String encryptedParams;

	private Button extraBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// A layout id of 0 is taken to mean ResourceIdLoader has not filled its ids yet, so init
		// runs only in that case.
		if (ResourceIdLoader.LayoutIds.layoutActivityPlatform == 0) {
			ResourceIdLoader.init(this);
		}
		
		// If the id is still not positive after init, the layout could not be resolved and the
		// activity is finished.
		if (ResourceIdLoader.LayoutIds.layoutActivityPlatform <= 0) {
			finish();
		}
		
		// Registers this activity with ActivityStack; onDestroy removes it again, so the two calls
		// stay paired.
		ActivityStack.push(this);
		
		// initViews must come first: it creates pageLayout, closeBtn and webView, which
		// setContentView and bindListeners both use.
		initViews();
		
		setContentView(pageLayout);
		
		bindListeners();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		ActivityStack.remove(this);
	}

	private void bindListeners() {
		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		// The bar's left button does the same as the back key: it steps back in WebView history
		// and does nothing when there is none. onPageFinished sets whether it is visible.
		pageLayout.getBarView().getLeftBtn().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(webView.canGoBack()){				
					webView.goBack();
				}
			}
		});
		

	}

	private void initViews() {
		pageLayout = new WebPageView(this);
		
		LinearLayout.LayoutParams lpPage = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		pageLayout.setLayoutParams(lpPage);
		
	
		
		pageLayout.getContentTv().setText("消息");	
		closeBtn = pageLayout.getBackBtn();
		webView = pageLayout.getWebView();

		String url = AccountManager.getConfig(MessageActivity.this).getMsgUrl();

		// Orientation code sent to the server: 1 for portrait, 0 for landscape, and any other
		// setting keeps the default 0.
		int o = 0;
		if(GlobalConfig.screenOrientation == CwScreenOrientation.landscape){
			o = 0;
		}else if(GlobalConfig.screenOrientation == CwScreenOrientation.portrait){
			o = 1;
		}
		String params = "protocol=" + 10000 + "&appid=" + GlobalConfig.appId + 
				"&packetid=" + GlobalConfig.packetId +
				"&devicecode=" + DeviceUtil.getDeviceID(MessageActivity.this) +
				"&phonemodel=" + DeviceUtil.getModel() +
				"&resolution=" + DeviceUtil.getResolution(MessageActivity.this) +
				"&connecttype=" + app.network.HttpRequest.getNetworkType(MessageActivity.this) +
				"&sdkversionid=" + 322 +
				"&userid=" + AccountManager.getLogin(MessageActivity.this).getUserId()+
				"&screenOrientation=" + o + "&version=3";
		
	
		
		webView.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				Logger.info(TAG, "shouldOverrideUrlLoading=" + url);
				if(url.indexOf(".apk") != -1){
				   	// For a network type other than 1, the user must confirm the dialog first.
				   	// Choosing "否" runs an empty listener, so the link is dropped.
				   	if(1 != app.network.HttpRequest.getNetworkType(MessageActivity.this)){
				   		showScrollableDialog(false, 0, "提示", "当前不是WIFI网络，下载游戏将会产生流量费用（具体资费情况请咨询当地运营商），确认继续下载吗？", "是", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Uses the browser that DeviceUtil resolves, or else the stock
								// Android browser named by explicit class. If no such activity
								// exists, the ActivityNotFoundException is logged rather than
								// crashing the page.
								ActivityInfo ai = DeviceUtil.resolveBrowser(MessageActivity.this);
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
								if(ai != null){
									intent.setClassName(ai.packageName, ai.name);
								}else{
									intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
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
				   	}else{
				    	// Same launch as the dialog's confirm branch, but without asking.
				    	ActivityInfo ai = DeviceUtil.resolveBrowser(MessageActivity.this);
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						if(ai != null){
							intent.setClassName(ai.packageName, ai.name);
						}else{
							intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
						}
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							Log.e(TAG, "no browser to open " + url, e);
						}
				   	}
				}else{
				    view.loadUrl(url);	
				}
			
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The left button is visible only while there is history to go back to, so it
				// matches what the button can do.
				if(webView.canGoBack()){					
					pageLayout.getBarView().getLeftBtn().setVisibility(View.VISIBLE);
				}else{
					pageLayout.getBarView().getLeftBtn().setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				android.util.Log.i(TAG, "error=" + error.toString());
				// Any SSL error cancels the load instead of proceeding.
				handler.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Logger.info(TAG, "onPageStarted=" + url);
				super.onPageStarted(view, url, favicon);
			}
			
			
		});
		
		try {
			// The key is the account config's content value. If encryption throws, the exception
			// is only printed and loading continues.
			encryptedParams = CryptoUtils.Encrypt(params, AccountManager.getConfig(this).getContent());
		} catch (Exception e) {
			e.printStackTrace();
		}
		android.util.Log.i(TAG, "Msg =" + url + "?" + encryptedParams);
		// The loaded address has the form msgUrl + "?" + encryptedParams, so the server receives
		// the whole parameter set as one encrypted query string.
		webView.loadUrl(url + "?" + encryptedParams);
	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed. It goes back in history when possible and otherwise
		// does nothing, so only closeBtn closes this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			
			if(webView.canGoBack()){				
				webView.goBack();
			}
			
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	
}
