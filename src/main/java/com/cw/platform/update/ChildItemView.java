/*
 * Builds one download-list row in code: an icon, a text column (name, version, a progress bar with
 * an overlaid percentage label, size, status) and a trailing action icon, with a hidden delete
 * strip beneath. Nothing here sets content or listeners; the adapter fills every child through the
 * getters and toggles the delete strip's visibility. The column's vertical order comes from the
 * order of the addView calls, so moving a textView call moves that line on screen.
 */
package com.cw.platform.update;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.util.DensityUtil;

/**
 * 下载列表的一行：图标、名称、版本、进度条(带百分比)、大小、状态和操作按钮；
 * 下面是点击行时显示的删除栏。
 */
public class ChildItemView extends LinearLayout {

	private ImageView appIconIv;
	private TextView nameTv;
	private TextView versionTv;
	private ProgressBar downloadBar;
	private FrameLayout downloadBarLayout;
	private TextView curDownTv;
	private TextView sizeTv;
	private TextView statusTv;
	private ImageView downTypeIv;
	private RelativeLayout downLoadDelLayout;
	private RelativeLayout leftLayout;
	private Button downloadDelBtn;

	public ChildItemView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		int padding = DensityUtil.dip2px(context, 6);

		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		// The row is added first, so the delete strip added later always sits below it.
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		leftLayout = new RelativeLayout(context);
		// Width 0 with weight 1 gives the left block all the width not taken by downTypeIv at the
		// end of the row.
		row.addView(leftLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		LinearLayout left = new LinearLayout(context);
		left.setGravity(Gravity.CENTER_VERTICAL);
		left.setPadding(padding, padding, padding, padding);
		leftLayout.addView(left, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		appIconIv = new ImageView(context);
		int icon = DensityUtil.dip2px(context, 48);
		left.addView(appIconIv, new LayoutParams(icon, icon));

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setPadding(padding, 0, padding, 0);
		// Weight 1 lets the text column fill the space to the right of the 48dp icon.
		left.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		nameTv = textView(context, texts);
		versionTv = textView(context, texts);

		downloadBarLayout = new FrameLayout(context);
		texts.addView(downloadBarLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The horizontal style has to be passed at construction, because a plain ProgressBar is an
		// indeterminate spinner.
		downloadBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// With a max of 100, callers set progress as a percentage; for example, 3 MB of 12 MB is
		// setProgress(25).
		downloadBar.setMax(100);
		downloadBarLayout.addView(downloadBar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		curDownTv = new TextView(context);
		curDownTv.setTextColor(Color.BLACK);
		// Inside the FrameLayout the label is centred on top of the bar, so the percentage text
		// overlays the bar instead of taking a line of its own.
		downloadBarLayout.addView(curDownTv, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		sizeTv = textView(context, texts);
		statusTv = textView(context, texts);

		downTypeIv = new ImageView(context);
		downTypeIv.setPadding(padding, padding, padding, padding);
		row.addView(downTypeIv);

		downLoadDelLayout = new RelativeLayout(context);
		downLoadDelLayout.setBackgroundColor(0xffe6e6e6);
		// Starts as GONE so it takes no space until a caller makes it visible.
		downLoadDelLayout.setVisibility(View.GONE);
		addView(downLoadDelLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		downloadDelBtn = new Button(context);
		downloadDelBtn.setText("删除");
		RelativeLayout.LayoutParams delParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		delParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		downLoadDelLayout.addView(downloadDelBtn, delParams);
	}

	/**
	 * Creates a dark-gray TextView and appends it to parent, so each call adds the next line below
	 * the previous one.
	 */
	private static TextView textView(Context context, LinearLayout parent) {
		TextView tv = new TextView(context);
		tv.setTextColor(Color.DKGRAY);
		parent.addView(tv);
		return tv;
	}

	public ImageView getAppIconIv() {
		return appIconIv;
	}

	public TextView getNameTv() {
		return nameTv;
	}

	public TextView getVersionTv() {
		return versionTv;
	}

	public ProgressBar getDownloadBar() {
		return downloadBar;
	}

	public FrameLayout getDownloadBarLayout() {
		return downloadBarLayout;
	}

	public TextView getCurDownTv() {
		return curDownTv;
	}

	public TextView getSizeTv() {
		return sizeTv;
	}

	public TextView getStatusTv() {
		return statusTv;
	}

	public ImageView getDownTypeIv() {
		return downTypeIv;
	}

	public RelativeLayout getDownLoadDelLayout() {
		return downLoadDelLayout;
	}

	public RelativeLayout getLeftLayout() {
		return leftLayout;
	}

	public Button getDownloadDelBtn() {
		return downloadDelBtn;
	}
}
