/*
 * Builds one vertical tab item in code: an icon area with a count badge in its top-right corner,
 * and a name label below it. The badge holds an image and a text that both start hidden. Callers
 * reach every part through the getters to set the icon, the name and the count, and to show the
 * badge.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceIdLoader.DrawableIds;

public class TabItemView extends LinearLayout {
	private ImageView countIv, iconIv;
	private TextView tabNameTv,countTv;
	private RelativeLayout iconLayout,countLayout;
	public TabItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public TabItemView(Context context) {
		super(context);
		init(context);
	}
	private void init(Context context){
		setOrientation(LinearLayout.VERTICAL);
		iconLayout = new RelativeLayout(context);
		// The icon area is 60dp by 40dp and indented 17dp. The 40dp-square icon is centred in it,
		// which leaves room on the right for the badge to overlap.
		LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams
				(DensityUtil.dip2px(context,60),DensityUtil.dip2px(context,40));
		iconLayoutParams.leftMargin = DensityUtil.dip2px(context,17);
		iconLayout.setLayoutParams(iconLayoutParams);
		
		iconIv = new ImageView(context);
		RelativeLayout.LayoutParams iconIvParams = new RelativeLayout.LayoutParams
				(DensityUtil.dip2px(context,40),DensityUtil.dip2px(context,40));
		// -1 is RelativeLayout.TRUE, the value that switches a verb rule such as CENTER_IN_PARENT
		// on.
		iconIvParams.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
		iconIv.setLayoutParams(iconIvParams);
		iconLayout.addView(iconIv);

		countLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams countLayoutParams = new RelativeLayout.LayoutParams
				(DensityUtil.dip2px(context,25),DensityUtil.dip2px(context,25));
		// The 25dp badge is pinned to the icon area's right edge, 3dp from the top. countTv is
		// centred over countIv, so a number shows on top of the badge image.
		countLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
		countLayoutParams.topMargin = DensityUtil.dip2px(context,3);
		countLayout.setLayoutParams(countLayoutParams);
		
		countIv = new ImageView(context);
		RelativeLayout.LayoutParams countIvParams = new RelativeLayout.LayoutParams
				(DensityUtil.dip2px(context,25),DensityUtil.dip2px(context,25));
		countIv.setLayoutParams(countIvParams);
		countIv.setImageResource(DrawableIds.drawableCwTipCount);
		// Both badge views start GONE, so a tab shows no count until a caller makes them visible.
		countIv.setVisibility(View.GONE);
		countLayout.addView(countIv);
		
		countTv = new TextView(context);
		RelativeLayout.LayoutParams countTvParams = new RelativeLayout.LayoutParams(-2,-2);
		countTvParams.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
		countTvParams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
		countTv.setLayoutParams(countTvParams);
		countTv.setTextColor(Color.WHITE);
		countTv.setVisibility(View.GONE);
		countLayout.addView(countTv);
		
		iconLayout.addView(countLayout);
		
		addView(iconLayout);
		
		tabNameTv = new TextView(context);
		LinearLayout.LayoutParams tabNameTvParams = new LinearLayout.LayoutParams
				(DensityUtil.dip2px(context,60),-2);
		tabNameTvParams.leftMargin = DensityUtil.dip2px(context,17);
		tabNameTvParams.topMargin = DensityUtil.dip2px(context,5);
		tabNameTvParams.bottomMargin = DensityUtil.dip2px(context,2);
		tabNameTv.setLayoutParams(tabNameTvParams);
		tabNameTv.setGravity(Gravity.CENTER_HORIZONTAL);
		tabNameTv.setTextColor(0xff2364a5);
		addView(tabNameTv);
		
	}
	public ImageView getCountIv() {
		return countIv;
	}
	public ImageView getIconIv() {
		return iconIv;
	}
	public TextView getTabNameTv() {
		return tabNameTv;
	}
	public RelativeLayout getIconLayout() {
		return iconLayout;
	}
	public TextView getCountTv() {
		return countTv;
	}
	public RelativeLayout getCountLayout() {
		return countLayout;
	}
}
