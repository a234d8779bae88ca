/*
 * Assembles a title bar in code: a back button at the left, a single-line title centered in the
 * bar, two decorative icons on either side of the title, and a close button at the top right. All
 * children live in one full-size RelativeLayout, which init adds to the bar last; the side icons
 * are positioned against the title through its fixed view id. Callers use the getters to set text,
 * images and click handlers.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.ResourceIdLoader;

/**
 * 自定义标题条UI view
 *
 */
public class TitleBar2 extends RelativeLayout {
	
	/**
	 * Fixed ids let RelativeLayout rules refer to siblings; titleTvId is the anchor for the
	 * LEFT_OF and RIGHT_OF rules of the two icons.
	 */
	private static final int leftBtnId = 264;
	private static final int titleTvId = 265;

	private Button leftBtn;
	private TextView titleTv;
	private Button rightBtn;
	private ImageView leftIv;
	private ImageView rightIv;

	/**
	 * Neither attribute constructor calls init, so the bar is built with no children and every
	 * getter returns null.
	 */
	public TitleBar2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TitleBar2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TitleBar2(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// 调整样式
		setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwTitleBg);
		int width = DeviceUtil.getWidth(context);
		//各层边距
		int marginBetween = 40;
		int btnwidth = 60;
		// Compact sizes apply to widths up to 480 and to a width of 960 paired with a height of
		// 640. For example, a width of 480 gets marginBetween 15 and btnwidth 40, while a width of
		// 720 keeps 40 and 60.
		if (width <= 480 || (width == 960 && 640 == DeviceUtil.getHeight(context))) {
			//240x320   320x480  480x800  640×960
			marginBetween = 15;
			btnwidth = 40;
		}
		//添加一层布局进行边距设置
		RelativeLayout bgLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		bgLayout.setLayoutParams(bgLayoutParams);
		
		// 返回按钮
		leftBtn = new Button(context);
		RelativeLayout.LayoutParams backBtnParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 25),
				DensityUtil.dip2px(context, 25));
		backBtnParams.leftMargin = DensityUtil.dip2px(context, 15);
		backBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
		leftBtn.setLayoutParams(backBtnParams);
		leftBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwPlatformTitleBackBtn); //返回按钮背景
		// This padding is 10 raw pixels, unlike the dip values that are converted elsewhere in
		// init.
		leftBtn.setPadding(10, 0, 0, 0);
		leftBtn.setTextColor(-2698841);
		leftBtn.setId(leftBtnId);
		// btnwidth is the only screen-dependent size of this button; its other sizes are the same
		// on every screen.
		leftBtn.setMinWidth(DensityUtil.dip2px(context, btnwidth));
		bgLayout.addView(leftBtn);
		

				
		// 设置标题
		titleTv = new TextView(context);
		RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleTv.setLayoutParams(tvParams);
		titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleTv.setTextColor(-152045);
		titleTv.setGravity(14);
		// Capped at 220 dip, with one line and an end ellipsis, so a long title is cut rather than
		// wrapped and the centered title stays within a bounded width.
		titleTv.setMaxWidth(DensityUtil.dip2px(context, 220));
		titleTv.setSingleLine(true);
		titleTv.setEllipsize(TextUtils.TruncateAt.END);
		titleTv.setId(titleTvId);
		bgLayout.addView(titleTv);
		
		leftIv = new ImageView(context);
		RelativeLayout.LayoutParams leftIvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftIvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// Keeps marginBetween dip of space to the title's left; because the title is centered and
		// its width varies, both icons move with the length of the text.
		leftIvParams.addRule(RelativeLayout.LEFT_OF, titleTvId);
		leftIvParams.setMargins(0, 0, marginBetween, 0);
		leftIv.setLayoutParams(leftIvParams);
		leftIv.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwTitleLeftIcon);
		bgLayout.addView(leftIv);
		
		rightIv = new ImageView(context);
		RelativeLayout.LayoutParams rightIvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightIvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rightIvParams.addRule(RelativeLayout.RIGHT_OF, titleTvId);
		rightIvParams.setMargins(marginBetween, 0, 0, 0);
		rightIv.setLayoutParams(rightIvParams);
		rightIv.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwTitleRightIcon);
		bgLayout.addView(rightIv);
		
		// 关闭按钮
		rightBtn = new Button(context);
		RelativeLayout.LayoutParams closeBtnParams = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(context, 25), DensityUtil.dip2px(context, 25));
		// A 25 dip square placed 10 dip from the top and 15 dip from the right; unlike the back
		// button, it is pinned to the top rather than vertically centered.
		closeBtnParams.topMargin = DensityUtil.dip2px(context, 10);
		closeBtnParams.rightMargin = DensityUtil.dip2px(context, 15);
		closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeBtnParams.addRule(RelativeLayout.ALIGN_TOP, -1);
		rightBtn.setLayoutParams(closeBtnParams);
		rightBtn.setMinWidth(DensityUtil.dip2px(context, 70));
		rightBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwPlatformCloseBtn);
		rightBtn.setShadowLayer(1, 0, 1, 0xFF76E2F6);
		rightBtn.setTextColor(0xFF013C6B);
		bgLayout.addView(rightBtn); 
		
		//将第一层的bgLayout添加到TitleBar中
		addView(bgLayout);
	}
	
	/**获得左侧按钮*/
	public Button getLeftBtn(){
		return leftBtn;
	}

	/**获得右侧按钮*/
	public Button getRightBtn(){
		return rightBtn;
	}

	/**获得标题*/
	public TextView getTitleTv(){
		return titleTv;
	}
	
	public ImageView getLeftIv(){
		return leftIv;
	}
	
	public ImageView getRightIv(){
		return rightIv;
	}
}
