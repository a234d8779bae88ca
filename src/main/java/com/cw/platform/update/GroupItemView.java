/*
 * Builds a group header for the download list: a light gray padded row with a marker icon, a title
 * filling the middle and an expand icon at the end. No images or text are set here; callers supply
 * them through the getters.
 */
package com.cw.platform.update;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cw.platform.util.DensityUtil;

/**
 * 下载列表的分组标题：标记图标、标题文字、展开图标。
 */
public class GroupItemView extends LinearLayout {

	private ImageView titleTipIv;
	private TextView nameTv;
	private ImageView expendIv;

	public GroupItemView(Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(0xffe6e6e6);
		int padding = DensityUtil.dip2px(context, 8);
		setPadding(padding, padding, padding, padding);
		titleTipIv = new ImageView(context);
		addView(titleTipIv);
		nameTv = new TextView(context);
		nameTv.setTextColor(Color.BLACK);
		nameTv.setPadding(padding, 0, padding, 0);
		// Width 0 with weight 1 keeps expendIv at the right edge whatever the length of the title.
		addView(nameTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		expendIv = new ImageView(context);
		addView(expendIv);
	}

	public ImageView getTitleTipIv() {
		return titleTipIv;
	}

	public TextView getNameTv() {
		return nameTv;
	}

	public ImageView getExpendIv() {
		return expendIv;
	}
}
