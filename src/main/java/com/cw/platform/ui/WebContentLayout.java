/*
 * Holds the same web body as the titled layout but without a title bar: a weighted FrameLayout
 * with a progress strip above a web view and an overlay strip drawn on top. The web view allows
 * scripts and DOM storage, turns off saving form data and passwords, and sends a fixed user-agent
 * string. A chrome client resizes the progress strip from the screen width measured at
 * construction, and callers reach the web view and the strip through the two getters.
 */
package com.cw.platform.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 不带title加载浏览器的布局 */
public class WebContentLayout extends LinearLayout {

	private TextView progressView;
	private WebView webView;

	public WebContentLayout(Context context) {
		super(context);
		initView(context);
	}

	public WebContentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xffdfdfdf);
		
		// Read once here and captured by the progress callback; it is 0 when the context is not an
		// Activity, which keeps the strip at zero width.
		final int width = measureWidth(context);
		
		// 添加加载浏览器的区域
		FrameLayout bodyFl = new FrameLayout(context);
		// Height 0 with weight 1 makes the body fill this vertical layout.
		bodyFl.setLayoutParams(new LayoutParams(-1, 0, 1));
		addView(bodyFl);

		LinearLayout llBody = new LinearLayout(context);
		llBody.setOrientation(LinearLayout.VERTICAL);
		llBody.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
		bodyFl.addView(llBody);

		// 添加进度条
		progressView = new TextView(context);
		progressView.setLayoutParams(new LayoutParams(-1, 5));
		progressView.setBackgroundColor(0xff33ff33);
		llBody.addView(progressView);
		progressView.setVisibility(View.GONE);

		webView = new WebView(context);
		LinearLayout.LayoutParams wvLayoutParams = new LinearLayout.LayoutParams(-1, -1);
		webView.setLayoutParams(wvLayoutParams);
		
		webView.setHorizontalScrollBarEnabled(true);// 水平滚动条
		webView.setVerticalScrollBarEnabled(false);// 垂直滚动条
		webView.getSettings().setBuiltInZoomControls(true); //--添加可缩放的控件

		/*
		 * 修改WebView配置:<br/> 1、允许js执行<br/> 2、允许DOM存储<br/>
		 * 3、更改userAgent,使服务器以为此浏览器是以ipad方式登录<br/>
		 */
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setUserAgentString("Mozilla/5.0 (Android; iPad; U; CPU OS 3_2 like Mac OS X; en-us) AppleWebKit/531.21.10 (KHTML, like Gecko) Version/4.0.4 Mobile/7B334b Safari/531.21.10");

		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) progressView
						.getLayoutParams();
				// Multiplying before dividing keeps small percentages from rounding to zero: a
				// width of 720 at 25 percent gives 180px.
				lp.width = width * newProgress / 100;
				progressView.setLayoutParams(lp);

				// The strip is hidden at 0 and at 100, so it only appears during a load.
				if (newProgress > 0 && newProgress < 100) {
					progressView.setVisibility(View.VISIBLE);
				} else {
					progressView.setVisibility(View.GONE);
				}
				
			}
		};
		webView.setWebChromeClient(wvcc);
		llBody.addView(webView);

		// 添加页面的上阴影
		LinearLayout llShadow = new LinearLayout(context);
		llShadow.setBackgroundColor(0xffdfdfdf);
		llShadow.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
		bodyFl.addView(llShadow);

	}

	/**
	 * Returns the pixel width of the default display, or 0 when the context is not an Activity or
	 * has no WindowManager.
	 */
	private int measureWidth(Context context) {
		int width = 0;
		DisplayMetrics dm = new DisplayMetrics();
		if (context instanceof Activity) {
			WindowManager wm = ((Activity) context).getWindowManager();
			if (wm != null) {
				wm.getDefaultDisplay().getMetrics(dm);
				width = dm.widthPixels;
			}
		}

		return width;
	}
	public WebView getWebView() {
		return webView;
	}

	public TextView getProgressTv() {
		return progressView;
	}
}
