/*
 * Builds, in code, an inner RelativeLayout holding an icon and a text label, arranged by
 * GlobalConfig.screenOrientation as read once at construction. In landscape the icon sits at the
 * left with the text to its right; in portrait the icon is centred horizontally with the text
 * below it. Both constructors go through init, which creates all three views once, so the getters
 * always return the same instances and callers set the image and text through them.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.open.CwScreenOrientation;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.GlobalConfig;

/**
 * 包含一段文字和一个图片的布局
 */
public class IconTextLayout extends RelativeLayout {

	/**
	 * View id given to the icon so the text's RIGHT_OF rule (landscape) or BELOW rule (portrait)
	 * can point at it; it must not clash with another child id inside typeLayout.
	 */
	private static final int contentIvId = 512;
	//包含图片和文字内容的布局
	private RelativeLayout typeLayout;
	//文字内容
	private TextView contentTv;
	//图片
	private ImageView contentIv;
	
	public IconTextLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public IconTextLayout(Context context) {
		super(context);
		init(context);
	}

	/** 初始化布局 */
	private void init(Context context) {
		setGravity(Gravity.CENTER_VERTICAL);

		// 创建包含图片和文字内容的布局
		typeLayout = new RelativeLayout(context);
		LayoutParams tpyeLayoutParams = null;
		// The orientation must be landscape or portrait before this view is built, because the
		// params are created only in these two branches and are then used without a check.
		if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {
			tpyeLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		} else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			// Portrait uses a fixed row height of 60dp, converted to pixels for the current
			// density, instead of filling the parent.
			tpyeLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
					DensityUtil.dip2px(context, 60));
		}
		tpyeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		typeLayout.setGravity(Gravity.CENTER_VERTICAL);
		typeLayout.setLayoutParams(tpyeLayoutParams);
		this.addView(typeLayout);

		contentIv = new ImageView(context);
		// -2 is WRAP_CONTENT, so the icon takes the size of whatever drawable the caller sets
		// later.
		LayoutParams contentIvParams = new LayoutParams(-2, -2);
		if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {
			contentIvParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
			contentIvParams.leftMargin = DensityUtil.dip2px(context, 20);
		} else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			contentIvParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
					RelativeLayout.TRUE);
		}
		contentIv.setLayoutParams(contentIvParams);
		contentIv.setId(contentIvId);
		typeLayout.addView(contentIv);

		contentTv = new TextView(context);
		LayoutParams contentTvParams = null;
		if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {
			// In landscape the label is 40dp tall, vertically centred beside the icon and 10dp
			// from it; the gravity set below keeps the text centred within that fixed height.
			contentTvParams = new LayoutParams(-2,
					DensityUtil.dip2px(context, 40));
			contentTvParams.addRule(RelativeLayout.RIGHT_OF, contentIvId);
			contentTvParams.addRule(RelativeLayout.CENTER_VERTICAL,
					RelativeLayout.TRUE);
			contentTvParams.leftMargin = DensityUtil.dip2px(context, 10);
		} else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			contentTvParams = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			contentTvParams.addRule(RelativeLayout.BELOW, contentIvId);
			contentTvParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
					RelativeLayout.TRUE);
		}
		contentTv.setLayoutParams(contentTvParams);

		if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {
			contentTv.setGravity(Gravity.CENTER_VERTICAL);
			contentTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		} else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			contentTv.setGravity(Gravity.CENTER_HORIZONTAL);
			contentTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		}
		contentTv.setTextColor(0xff525252);
		typeLayout.addView(contentTv);
	}

	public TextView getContentTv() {
		return contentTv;
	}

	public ImageView getContentIv() {
		return contentIv;
	}
	
	public RelativeLayout getTpyeLayout() {
		return typeLayout;
	}
}
