/*
 * Assembles a web page panel in code. A TitleBarView sits on top, and below it a white body takes
 * all remaining height and stacks a thin loading strip above a WebView. The title bar's left
 * button is hidden, its right button serves as the back button and its title view as the content
 * label. These are handed out through getters along with the WebView and the strip, so the caller
 * loads pages and wires clicks. The screen width is measured once at build time and reused by the
 * WebChromeClient to size the strip as pages load.
 */
package cn.mibetia.supersdk.channel.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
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

public class WebContainerView extends LinearLayout {
	private TitleBarView barView;
	private Button backBtn;
	private TextView contentTv;
	private WebView webView;
	private TextView progressTv;

	public WebContainerView(Context context) {
		super(context);
		initView(context);
	}

	public WebContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.parseColor("#ff113751"));
		// Read once here, so the strip keeps this value even if the width later changes. It is 0
		// when the context is not an Activity.
		int width = measureScreenWidth(context);

		barView = new TitleBarView(context);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				DensityUtil.dip2px(context, 45));
		barView.setLayoutParams(titleParams);

		barView.getLeftBtn().setVisibility(View.INVISIBLE);
		backBtn = barView.getRightBtn();

		contentTv = barView.getTitleTv();
		addView(barView);

		FrameLayout bodyFl = new FrameLayout(context);
		LinearLayout.LayoutParams lpBody = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		lpBody.weight = 1;
		bodyFl.setBackgroundColor(Color.WHITE);
		bodyFl.setLayoutParams(lpBody);
		addView(bodyFl);

		LinearLayout llBody = new LinearLayout(context);
		llBody.setOrientation(LinearLayout.VERTICAL);
		llBody.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		bodyFl.addView(llBody);

		progressTv = new TextView(context);
		progressTv.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 5));
		progressTv.setBackgroundColor(Color.GRAY);
		llBody.addView(progressTv);
		progressTv.setVisibility(View.GONE);

		webView = new WebView(context);
		LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webView.setBackgroundColor(Color.WHITE);
		webParams.leftMargin = DensityUtil.dip2px(context, 1);
		webParams.rightMargin = DensityUtil.dip2px(context, 1);
		webView.setLayoutParams(webParams);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// 关掉表单数据保存
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setSavePassword(false);

		WebChromeClient client = new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				LinearLayout.LayoutParams lpProgress = (LinearLayout.LayoutParams) progressTv
						.getLayoutParams();
				// Multiplying before dividing keeps the integer result. With width 1080 and
				// progress 40, 1080 * 40 / 100 gives 432 pixels, while computing 40 / 100 first
				// would give 0.
				lpProgress.width = width * newProgress / 100;
				progressTv.setLayoutParams(lpProgress);

				// The strip shows only while a load is under way; it hides at 0 and at 100.
				if (newProgress > 0 && newProgress < 100) {
					progressTv.setVisibility(View.VISIBLE);
				} else {
					progressTv.setVisibility(View.GONE);
				}
			}
		};
		// setting chrome client.
		webView.setWebChromeClient(client);
		llBody.addView(webView);

		// Added to the FrameLayout after llBody, so it is drawn over the top edge of the page
		// area.
		LinearLayout llShadow = new LinearLayout(context);
		llShadow.setBackgroundColor(Color.WHITE);
		llShadow.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		bodyFl.addView(llShadow);
	}

	/**
	 * Returns the default display's width in pixels, or 0 when the context is not an Activity or
	 * has no WindowManager.
	 */
	private int measureScreenWidth(Context context) {
		int result = 0;
		DisplayMetrics dm = new DisplayMetrics();
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			WindowManager wm = activity.getWindowManager();
			if (wm != null) {
				Display display = wm.getDefaultDisplay();
				display.getMetrics(dm);
				result = dm.widthPixels;
			}
		}
		return result;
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

	public TitleBarView getBarView() {
		return barView;
	}

}
