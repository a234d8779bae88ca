/*
 * Builds the notice page in code. NoticeLayout wraps one NetView, which stacks a BarView title
 * bar, a thin progress strip and a WebView that fills the rest. The classes only create the views
 * and expose them through getters; titles, click handlers, progress and page loading are set from
 * outside.
 */
package com.cw.platform.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.DeviceUtil;

/**
 * 公告页面：标题栏(返回、标题、关闭)、加载进度条和网页。
 */
public class NoticeLayout extends LinearLayout {

	private NetView netview;

	public NoticeLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		netview = new NetView(context);
		addView(netview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public NetView getNetview() {
		return netview;
	}

	/** 标题栏、进度条和网页。 */
	public static class NetView extends LinearLayout {

		private BarView barView;
		private TextView progressTv;
		private WebView webView;
		private int progressWidth;

		public NetView(Context context) {
			super(context);
			setOrientation(VERTICAL);
			setBackgroundColor(0xff113751);
			// Read once at construction and never updated afterwards.
			progressWidth = DeviceUtil.getWidth(context);

			barView = new BarView(context);
			// The title bar is 50 dp high, converted to pixels.
			addView(barView, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50)));

			progressTv = new TextView(context);
			progressTv.setBackgroundColor(0xfffeaf12);
			progressTv.setVisibility(View.GONE);
			// Starts 0 px wide and a fixed 5 px high, not converted from dp; at p percent the
			// matching width is p/100 of getProgressWidth, so 40 of 1080 px gives 432 px.
			addView(progressTv, new LayoutParams(0, 5));

			webView = new WebView(context);
			// JavaScript and DOM storage are turned on for the pages loaded in this view.
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDomStorageEnabled(true);
			// A height of 0 with weight 1 makes the web view take all the height left after the
			// bar and the strip.
			addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}

		public BarView getBarView() {
			return barView;
		}

		public TextView getProgressTv() {
			return progressTv;
		}

		/** 进度条 100% 时的宽度(屏幕宽度)。 */
		public int getProgressWidth() {
			return progressWidth;
		}

		public WebView getWebView() {
			return webView;
		}
	}

	/** 标题栏：左边返回(有历史时显示)，中间标题，右边关闭。 */
	public static class BarView extends LinearLayout {

		private LinearLayout leftBtnLayout;
		private TextView titleTv;
		private Button rightBtn;

		public BarView(Context context) {
			super(context);
			setGravity(Gravity.CENTER_VERTICAL);
			setBackgroundColor(0xff0d2b40);
			int padding = DensityUtil.dip2px(context, 10);

			leftBtnLayout = new LinearLayout(context);
			leftBtnLayout.setGravity(Gravity.CENTER);
			leftBtnLayout.setPadding(padding, 0, padding, 0);
			// Starts hidden. The back text sits inside a padded layout, and that layout is the
			// view getLeftBtnLayout hands out.
			leftBtnLayout.setVisibility(View.GONE);
			TextView backTv = new TextView(context);
			backTv.setText("返回");
			backTv.setTextColor(Color.WHITE);
			leftBtnLayout.addView(backTv);
			addView(leftBtnLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

			titleTv = new TextView(context);
			titleTv.setTextColor(Color.WHITE);
			titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			titleTv.setGravity(Gravity.CENTER);
			titleTv.setSingleLine(true);
			// A width of 0 with weight 1 lets the title fill the space between back and close,
			// centred and kept to one line.
			addView(titleTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

			rightBtn = new Button(context);
			rightBtn.setText("关闭");
			addView(rightBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}

		public View getLeftBtnLayout() {
			return leftBtnLayout;
		}

		public TextView getTitleTv() {
			return titleTv;
		}

		public Button getRightBtn() {
			return rightBtn;
		}
	}
}
