/*
 * One list row: an outer RelativeLayout wrapping a padded inner area with a single black label.
 * The getters expose both views for the adapter to fill and style.
 */
package com.cw.platform.update;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.util.DensityUtil;

/**
 * 列表的一行：一块内容区域里的名称文字。
 */
public class AdapterLayout extends RelativeLayout {

	private RelativeLayout contentLayout;
	private TextView nameTv;

	public AdapterLayout(Context context) {
		super(context);
		contentLayout = new RelativeLayout(context);
		// 12 dp on all sides, converted to pixels for the current screen density.
		int padding = DensityUtil.dip2px(context, 12);
		contentLayout.setPadding(padding, padding, padding, padding);
		addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		nameTv = new TextView(context);
		nameTv.setTextColor(Color.BLACK);
		// Sized in sp, so the label follows the user's font scale.
		nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Centers the label vertically when the inner area is taller than the text.
		nameParams.addRule(CENTER_VERTICAL);
		contentLayout.addView(nameTv, nameParams);
	}

	public TextView getNameTv() {
		return nameTv;
	}

	public RelativeLayout getContentLayout() {
		return contentLayout;
	}
}
