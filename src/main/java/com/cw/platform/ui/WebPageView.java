/*
 * Builds a full-screen web page panel: a TitleBar2 on top, and below it a weighted FrameLayout
 * holding a thin progress strip above a WebView. The title bar's left button is hidden, and its
 * right button serves as the back button. A WebChromeClient resizes the strip as a page loads,
 * using the screen width measured once at construction. Getters expose the title pieces and the
 * WebView so other code can load URLs and handle the back action.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceIdLoader.DrawableIds;

public class WebPageView extends LinearLayout {
	// 包含后退和关闭的处理栏
	private TitleBar2 titleBar;
	private Button backBtn;
	private TextView contentTv;

	// webview的宿主容器
	private WebView webView;

	// loading progress bar
	private TextView progressTv;

	private ImageView leftIv;
	private ImageView rightIv;

	public WebPageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	public WebPageView(Context context) {
		super(context);

		// 进行初始化，同时加入标题栏操作按钮
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xff113751);

		// The width is captured once for the progress callback. It is 0 when the context is not an
		// Activity, in which case the strip never gains width.
		final int width = getScreenWidth(context);

		titleBar = new TitleBar2(context);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				DensityUtil.dip2px(context, 50));

		titleBar.setLayoutParams(titleParams);
		// The left button is hidden with INVISIBLE, so it still takes its space in the bar.
		titleBar.getLeftBtn().setVisibility(View.INVISIBLE);

		leftIv = titleBar.getLeftIv();
		rightIv = titleBar.getRightIv();
		// The title bar's right button is stored as backBtn, so listeners attached through
		// getBackBtn act on the right-hand button.
		backBtn = titleBar.getRightBtn();

		contentTv = titleBar.getTitleTv();
		addView(titleBar);

		FrameLayout bodyFl = new FrameLayout(context);
		// A height of 0 with weight 1 makes the body take all the height left below the 50 dp
		// title bar.
		LayoutParams lpBody = new LayoutParams(LayoutParams.FILL_PARENT, 0);
		lpBody.weight = 1;
		bodyFl.setBackgroundResource(DrawableIds.drawableCwPlatformCenterWebviewBg);
		bodyFl.setLayoutParams(lpBody);
		addView(bodyFl);

		LinearLayout llBody = new LinearLayout(context);
		llBody.setOrientation(VERTICAL);
		llBody.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		llBody.setBackgroundColor(0xff113751);
		bodyFl.addView(llBody);

		progressTv = new TextView(context);
		progressTv.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, 5));
		progressTv.setBackgroundColor(0xfffeaf12);
		llBody.addView(progressTv);
		progressTv.setVisibility(View.GONE);

		webView = new WebView(context);
		LayoutParams webParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		webView.setBackgroundColor(0xff113751);
		webParams.leftMargin = DensityUtil.dip2px(context, 1);
		webParams.rightMargin = DensityUtil.dip2px(context, 1);
		webView.setLayoutParams(webParams);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setBuiltInZoomControls(true);
		// JavaScript and DOM storage are enabled so pages that use scripts and localStorage work,
		// while form data and passwords are not stored.
		webView.getSettings().setJavaScriptEnabled(true);
		// 开启DOM存储,才能使用localStorage
		webView.getSettings().setDomStorageEnabled(true);
		// 设置不保存input表单结果
		webView.getSettings().setSaveFormData(false);
		// 设置不保存用户密码
		webView.getSettings().setSavePassword(false);

		final WebChromeClient webChromeClient = new WebChromeClient() {
			// 设置网页加载的进度条
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);

				// 根据网页的加载状态，决定是否显示进度条
				LayoutParams lpProgress = (LayoutParams) progressTv
						.getLayoutParams();
				// The cast works because progressTv is a child of a vertical LinearLayout. For a
				// width of 1080 and progress 45, the strip becomes 486 pixels wide. It is shown
				// only for progress from 1 to 99.
				lpProgress.width = width * newProgress / 100;
				progressTv.setLayoutParams(lpProgress);
				if (newProgress > 0 && newProgress < 100) {
					progressTv.setVisibility(View.VISIBLE);
				} else {
					progressTv.setVisibility(View.GONE);
				}
			}

		};
		webView.setWebChromeClient(webChromeClient);
		llBody.addView(webView);

		// The strip is added after llBody, so the FrameLayout draws it over the top of the page
		// area.
		LinearLayout llShadow = new LinearLayout(context);
		llShadow.setBackgroundColor(0xff113751);
		llShadow.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		bodyFl.addView(llShadow);
	}

	/**
	 * Reads the width in pixels from the Activity's default display. It returns 0 for a
	 * non-Activity context or a null WindowManager.
	 */
	private int getScreenWidth(Context context) {
		int screenWidth = 0;

		DisplayMetrics dm = new DisplayMetrics();
		if (context instanceof Activity) {
			WindowManager wm = ((Activity) context).getWindowManager();
			if (wm != null) {
				wm.getDefaultDisplay().getMetrics(dm);
				screenWidth = dm.widthPixels;
			}
		}
		return screenWidth;
	}

	public Button getBackBtn() {
		return backBtn;
	}

	public WebView getWebView() {
		return webView;
	}

	public TextView getProgressTv() {
		return progressTv;
	}

	public TextView getContentTv() {
		return contentTv;
	}

	public TitleBar2 getBarView() {
		return titleBar;
	}

	public ImageView getLeftIv() {
		return leftIv;
	}

	public ImageView getRightIv() {
		return rightIv;
	}

}
