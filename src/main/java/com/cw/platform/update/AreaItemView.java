/*
 * Builds one row of the area and server lists: a padded LinearLayout holding a single full-width,
 * vertically centred black TextView at 16sp, which callers reach through getContentTv to set the
 * text.
 */
package com.cw.platform.update;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cw.platform.util.DensityUtil;

/**
 * 区/服列表的一行：一段文字。
 */
public class AreaItemView extends LinearLayout {

	private TextView contentTv;

	public AreaItemView(Context context) {
		super(context);
		// The 10dp padding is converted to pixels for the device's density, so the row spacing
		// looks the same on every screen.
		int padding = DensityUtil.dip2px(context, 10);
		setPadding(padding, padding, padding, padding);
		contentTv = new TextView(context);
		contentTv.setTextColor(Color.BLACK);
		contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		contentTv.setGravity(Gravity.CENTER_VERTICAL);
		addView(contentTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public TextView getContentTv() {
		return contentTv;
	}
}
