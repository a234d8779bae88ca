/*
 * Builds the download manager screen: a 50dp title strip over an ExpandableListView that fills the
 * rest of the height. Callers attach the adapter and the listeners through getDownLoadElv.
 */
package com.cw.platform.update;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cw.platform.util.DensityUtil;

/**
 * 下载管理页面：标题和下载任务的分组列表。
 */
public class DownloadLayout extends LinearLayout {

	private ExpandableListView downLoadElv;

	public DownloadLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		TextView titleTv = new TextView(context);
		titleTv.setText("下载管理");
		titleTv.setTextColor(Color.WHITE);
		titleTv.setGravity(Gravity.CENTER);
		titleTv.setBackgroundColor(0xff113751);
		addView(titleTv, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50)));
		downLoadElv = new ExpandableListView(context);
		// Passing null removes the platform's expand arrow, which leaves the group header view to
		// show any indicator of its own.
		downLoadElv.setGroupIndicator(null);
		addView(downLoadElv, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	public ExpandableListView getDownLoadElv() {
		return downLoadElv;
	}
}
