/*
 * Builds a web page panel with a fixed call button below it: a TitleBar2, then a weighted
 * FrameLayout with a progress strip above a WebView, then the button. Unlike WebPageView, the left
 * title button is the back button, the right one is hidden, and built-in zoom is turned off. The
 * progress strip's width follows page load progress, scaled by the screen width read once at
 * construction. Getters expose the back button, call button, WebView and title so other code can
 * load pages and react to taps.
 */
package com.cw.platform.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.cw.platform.util.ResourceIdLoader.DrawableIds;
import com.cw.platform.util.ResourceIdLoader.StringIds;

public class WebPageWithCallView extends LinearLayout {
	// 包含后退和关闭的处理栏
	private TitleBar2 titleBar;
	private Button backBtn;
	private TextView contentTv;

	private Button callBtn;
	// webview的宿主容器
	private WebView webView;

	// loading progress bar
	private TextView progressTv;

	public WebPageWithCallView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	public WebPageWithCallView(Context context) {
		super(context);

		// 进行初始化，同时加入标题栏操作按钮
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		// Horizontal centring keeps the call button, which has fixed side margins, centred under
		// the page.
		setGravity(Gravity.CENTER_HORIZONTAL);
		setBackgroundColor(0xffe9eaeb);

		final int width = getScreenWidth(context);

		titleBar = new TitleBar2(context);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				DensityUtil.dip2px(context, 50));
		titleBar.setLayoutParams(titleParams);
		// The right button is hidden with INVISIBLE, so the title keeps the same layout as in
		// WebPageView.
		titleBar.getRightBtn().setVisibility(View.INVISIBLE);// 不显示

		// Here the left button is the back button, which is the opposite side from WebPageView.
		backBtn = titleBar.getLeftBtn();
		contentTv = titleBar.getTitleTv();
		addView(titleBar);

		FrameLayout bodyFl = new FrameLayout(context);
		// A height of 0 with weight 1 gives the body whatever height remains after the title bar
		// and the call button. This keeps the button pinned at the bottom.
		LayoutParams lpBody = new LayoutParams(LayoutParams.FILL_PARENT, 0);
		lpBody.weight = 1;
		bodyFl.setLayoutParams(lpBody);
		addView(bodyFl);

		LinearLayout llBody = new LinearLayout(context);
		llBody.setOrientation(VERTICAL);
		llBody.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		bodyFl.addView(llBody);

		progressTv = new TextView(context);
		progressTv.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, 5));
		progressTv.setBackgroundColor(0xff33ff33);
		llBody.addView(progressTv);
		progressTv.setVisibility(View.GONE);

		webView = new WebView(context);
		LayoutParams webParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		webView.setLayoutParams(webParams);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		// Built-in zoom is off here, while WebPageView turns it on.
		webView.getSettings().setBuiltInZoomControls(false);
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
				// progressTv sits in a vertical LinearLayout, so the cast to
				// LinearLayout.LayoutParams holds. A width of 720 at progress 50 gives 360 pixels.
				// When the width is 0, the strip stays empty.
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

		// Added last to the FrameLayout, this strip is drawn on top of the page area in the
		// panel's background colour.
		LinearLayout llShadow = new LinearLayout(context);
		llShadow.setBackgroundColor(0xffe9eaeb);
		llShadow.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		bodyFl.addView(llShadow);

		callBtn = new Button(context);
		LayoutParams forgetAccountBtnParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 40));
		// The 40 dp button has 30 dp above and below it and 70 dp on each side. All of this space
		// is taken from the height left to the body.
		forgetAccountBtnParams.topMargin = DensityUtil.dip2px(context, 30);
		forgetAccountBtnParams.bottomMargin = DensityUtil.dip2px(context, 30);
		forgetAccountBtnParams.leftMargin = DensityUtil.dip2px(context, 70);
		forgetAccountBtnParams.rightMargin = DensityUtil.dip2px(context, 70);
		callBtn.setLayoutParams(forgetAccountBtnParams);
		callBtn.setBackgroundColor(Color.BLACK);
		// The background resource replaces the colour set on the line above, so the button shows
		// the green button drawable.
		callBtn.setBackgroundResource(DrawableIds.drawableCwGreenBtn);
		callBtn.setText(StringIds.stringCwTipCallCustomerService);
		callBtn.setTextColor(Color.WHITE);
		callBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		// The button is added to the outer layout after bodyFl, so it sits below the web page
		// rather than over it.
		addView(callBtn);
	}

	/**
	 * Gives the display width in pixels for an Activity context. It returns 0 for any other
	 * context or a null WindowManager.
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

	public Button getCallBtn() {
		return callBtn;
	}

	public TitleBar2 getBarView() {
		return titleBar;
	}
}
