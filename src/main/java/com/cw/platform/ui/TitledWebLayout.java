/*
 * Stacks a title bar above a web view area, and the body fills the height left below the bar. The
 * bar's left button and title text are exposed for callers to wire up, and its right button is
 * hidden. The web view allows scripts and DOM storage and sends a fixed user-agent string. Its
 * chrome client resizes a thin progress strip from the screen width measured once at construction,
 * and callers load pages through getWebView and handle getBackBtn themselves.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.util.DensityUtil;

/** 带title加载浏览器的布局 */
public class TitledWebLayout extends LinearLayout {

	private TextView progressView;
	private Button backBtn;
	private TextView contentTv;
	private WebView webView;

	public TitledWebLayout(Context context) {
		super(context);
		initView(context);
	}

	public TitledWebLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xffdfdfdf);
		// Captured once and reused by the progress callback, so a later rotation does not change
		// the full width of the progress bar.
		final int width = measureWidth(context);
		// 添加顶部栏
		TitleBar2 topbar = new TitleBar2(context);
		RelativeLayout.LayoutParams lpd = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
		topbar.setLayoutParams(lpd);
		// Only the left button and the title are used; the right button is hidden and no getter
		// exposes it.
		topbar.getRightBtn().setVisibility(View.INVISIBLE);
		backBtn = topbar.getLeftBtn();
		contentTv = topbar.getTitleTv();
		addView(topbar);
		
		
		// 添加加载浏览器的区域
		FrameLayout bodyFl = new FrameLayout(context);
		// Width MATCH_PARENT with height 0 and weight 1, so the body takes all vertical space left
		// under the 50dp title bar.
		bodyFl.setLayoutParams(new LayoutParams(-1, 0, 1));
		addView(bodyFl);

		LinearLayout llBody = new LinearLayout(context);
		llBody.setOrientation(LinearLayout.VERTICAL);
		llBody.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
		bodyFl.addView(llBody);

		// 添加进度条
		progressView = new TextView(context);
		// A 5px tall strip whose -1 width only lasts until the first progress callback rewrites
		// it.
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
				// Scales the measured width by the percentage: a width of 1080 at progress 40
				// gives 432px. If the context was not an Activity, the width is 0 and the strip
				// never grows.
				lp.width = width * newProgress / 100;
				progressView.setLayoutParams(lp);

				// The strip shows only while a load is under way; at 0 or 100 it is hidden.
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
		// Added after llBody, so the FrameLayout draws it over the top edge of the web content.
		bodyFl.addView(llShadow);

	}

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

	public Button getBackBtn(){
		return backBtn;
	}
	public WebView getWebView() {
		return webView;
	}

	public TextView getProgressTv() {
		return progressView;
	}
	
	public TextView getContentTv(){
		return contentTv;
	}
}
