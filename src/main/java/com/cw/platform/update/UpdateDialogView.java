/*
 * Builds, entirely in code, a portrait-style update prompt inside this RelativeLayout. A 400 dip
 * tall panel is centred in it and holds a title bar, a yellow content heading, a scrollable text
 * area for the update notes, a download progress section that starts hidden, and a bottom strip of
 * buttons. Only the one-argument constructor runs init, so only that constructor creates the child
 * views; the other two leave every field null. The screen height read from DeviceUtil sets the
 * scroll area's margins, and every other size is a fixed dip value converted with DensityUtil.
 * Callers reach the created views only through the getters, to fill in text, drive progress and
 * switch which buttons show.
 */
package com.cw.platform.update;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceIdLoader;

public class UpdateDialogView extends RelativeLayout {
	/**
	 * View ids set on the title text, the download tip and the content heading; titleViewId is
	 * also the anchor named in the progress section's BELOW rule.
	 */
	private static final int titleViewId = 0x600;
	private static final int tipViewId = 0x601;
	private static final int contentTitleViewId = 0x602;
	/**
	 * 更新文本信息
	 */
	private TextView updateContentTv;
	/**
	 * Heading above the update text, created with a fixed label in init; the getter lets callers
	 * change it.
	 */
	private TextView updateContentTvTitle;
	/**
	 * 下载进度条
	 */
	private ProgressBar downloadBar;
	/**
	 * 下载文本信息
	 */
	private TextView tipTv;
	/**
	 * 左按钮
	 */
	private Button leftBtn;
	/**
	 * Single 250 dip button that starts GONE in the bottom strip, sharing that strip with the row
	 * holding the left and right buttons.
	 */
	private Button centerBtn;
	/**
	 * 右按钮
	 */
	private Button rightBtn;
	/**
	 * 进度条布局
	 */
	private LinearLayout progressLayout;

	public UpdateDialogView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UpdateDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only this constructor builds the child views, and init runs once per instance; each run adds
	 * a complete panel to this layout.
	 */
	public UpdateDialogView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Reads the screen height, picks the scroll area's margins from it, then builds the panel from
	 * top to bottom and keeps in fields the views the getters return.
	 */
	private void init(Context context) {
        int height = DeviceUtil.getHeight(context);
        DeviceUtil.getWidth(context);
		// 左右边距
		int leftAndRightMargin = 10;
		int topAndBottomipHeight = 20;
        
		Logger.info("update", "height ="+DeviceUtil.getHeight(context));
		Logger.info("update", "width ="+DeviceUtil.getWidth(context));
		
		// Chooses the scroll area's extra margin by screen height: 100 dip for 800, 854, 960 and
		// heights of 1280 or more; 80 for 480 or less. The side margin is 10 dip in
		// every branch.
		if(height==800|| height==854 ){ 
			leftAndRightMargin = 10; 
			topAndBottomipHeight = 100; 
		}else if(height==960&& 640 == DeviceUtil.getWidth(context)){
			leftAndRightMargin = 10; 
			topAndBottomipHeight = 100; 
		}else if(height==960){
			leftAndRightMargin = 10; 
			topAndBottomipHeight = 100; 
		}else if(height >= 1280){
			leftAndRightMargin = 10; 
			topAndBottomipHeight = 100;
		}else if(height == 480){
			leftAndRightMargin = 10; 
			topAndBottomipHeight = 80; 
		}else if(height <480){
			leftAndRightMargin = 10; 
			topAndBottomipHeight = 80; 
		}

		/**
		 * 对话框的内容, 居中
		 */
		RelativeLayout dialogContenLayout = new RelativeLayout(context);
		// Full width less 10 dip on each side, a fixed 400 dip tall and centred both ways; only
		// the inner scroll margins change with the screen, never this height.
		LayoutParams dialogContenLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 400));
		dialogContenLayoutParams.leftMargin = DensityUtil.dip2px(context,
				leftAndRightMargin);
		dialogContenLayoutParams.rightMargin = DensityUtil.dip2px(context,
				leftAndRightMargin);
		dialogContenLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,
				RelativeLayout.TRUE);
		dialogContenLayout.setGravity(Gravity.CENTER_VERTICAL);
		dialogContenLayout.setLayoutParams(dialogContenLayoutParams);
		dialogContenLayout
				.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableEwanExitDialogBg);
		addView(dialogContenLayout);

		/**
		 * 对话框标题(justify-content:center;align-items:center;width:100%;)
		 */
		LinearLayout titleLayout = new LinearLayout(context);
		// Title bar 45 dip tall, pinned to the top of the panel, with the white title text filling
		// it and centred.
		LayoutParams titleLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 45));
		titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,
				RelativeLayout.TRUE);
		titleLayout.setLayoutParams(titleLayoutParams);
		titleLayout.setGravity(Gravity.CENTER);
		titleLayout.setBackgroundColor(0xff021d30);
		dialogContenLayout.addView(titleLayout);
		/**
		 * 标题的字体
		 */
		TextView tipsTitleTv = new TextView(context);
		LinearLayout.LayoutParams tipsTitleTvParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tipsTitleTv.setGravity(Gravity.CENTER);
		tipsTitleTv.setLayoutParams(tipsTitleTvParams);
		tipsTitleTv.setTextColor(0xffffffff);
		tipsTitleTv.setText("更新提示");
		tipsTitleTv.setId(titleViewId);
		tipsTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleLayout.addView(tipsTitleTv);

		LinearLayout updateContentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams updateContentLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		updateContentLayout.setLayoutParams(updateContentLayoutParams);
		updateContentLayout.setOrientation(LinearLayout.VERTICAL);
		dialogContenLayout.addView(updateContentLayout);

		updateContentTvTitle = new TextView(context);
		LinearLayout.LayoutParams tipTitleTvParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tipTitleTvParams.leftMargin = DensityUtil.dip2px(context, 10);
		tipTitleTvParams.rightMargin = DensityUtil.dip2px(context, 10);
		// A 65 dip top margin clears the 45 dip title bar and leaves 20 dip of space above the
		// heading.
		tipTitleTvParams.topMargin = DensityUtil.dip2px(context, 65);
		tipTitleTvParams.bottomMargin = DensityUtil.dip2px(context, 5);
		updateContentTvTitle.setGravity(Gravity.LEFT);
		updateContentTvTitle.setLayoutParams(tipTitleTvParams);
		updateContentTvTitle.setTextColor(0xffffde00);
		updateContentTvTitle.setText("更新内容");
		updateContentTvTitle.setId(contentTitleViewId);
		updateContentTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		updateContentLayout.addView(updateContentTvTitle);

		ScrollView sv = new ScrollView(context);
		RelativeLayout.LayoutParams svParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		svParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		svParams.leftMargin = DensityUtil.dip2px(context, 10);
		svParams.rightMargin = DensityUtil.dip2px(context, 10);
		// Worked margins: at a height of 800 the scroll area gets 160 dip above and 155 below,
		// leaving 400 minus 315 = 85 dip for text; at 480 it gets 140 and 135, leaving 125 dip.
		// Text longer than that space scrolls.
		svParams.topMargin = DensityUtil.dip2px(context, topAndBottomipHeight + 60);
		svParams.bottomMargin = DensityUtil.dip2px(context, topAndBottomipHeight + 55);
		sv.setLayoutParams(svParams);
		dialogContenLayout.addView(sv);
		// 文本内容的样式
		updateContentTv = new TextView(context);
		FrameLayout.LayoutParams updateContentTvParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// Small gap between the top of the scroll area and the first line of text.
		updateContentTvParams.topMargin = DensityUtil.dip2px(context, 5);
		updateContentTv.setLayoutParams(updateContentTvParams);
		updateContentTv.setTextColor(0xffd6d1a7);
		updateContentTv
				.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		sv.addView(updateContentTv);
		
		/**
		 * 下载进度, 默认隐藏
		 */
		progressLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams progressLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		progressLayoutParams.leftMargin = DensityUtil.dip2px(context, 10);
		progressLayoutParams.rightMargin = DensityUtil.dip2px(context, 10);
		// Starts GONE, 80 dip down with 10 dip side margins; showing it is left to callers through
		// getProgressLayout.
		progressLayoutParams.topMargin = DensityUtil.dip2px(context, 80);
		progressLayoutParams.addRule(RelativeLayout.BELOW,
				titleViewId);
		progressLayout.setLayoutParams(progressLayoutParams);
		progressLayout.setOrientation(LinearLayout.VERTICAL);
		progressLayout.setVisibility(View.GONE);
		dialogContenLayout.addView(progressLayout);
		/**
		 * 下载提示, 居中
		 */
		tipTv = new TextView(context);
		LinearLayout.LayoutParams tipsTvParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		tipsTvParams.bottomMargin = DensityUtil.dip2px(context, 10);
		tipTv.setGravity(Gravity.CENTER);
		tipTv.setLayoutParams(tipsTvParams);
		tipTv.setTextColor(0xffd6d1a7);
		tipTv.setText("下载中...");
		tipTv.setId(tipViewId);
		tipTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		progressLayout.addView(tipTv);

		FrameLayout proBarLayout = new FrameLayout(context);
		LinearLayout.LayoutParams proBarLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The bar is inset a further 30 dip on each side from the tip text above it.
		proBarLayoutParams.leftMargin = DensityUtil.dip2px(context, 30);
		proBarLayoutParams.rightMargin = DensityUtil.dip2px(context, 30);
		proBarLayout.setLayoutParams(proBarLayoutParams);
		progressLayout.addView(proBarLayout);
		/**
		 * 进度条
		 */
		downloadBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);// 水平进度条
		FrameLayout.LayoutParams downloadBarParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 20));
		downloadBar.setProgressDrawable(context.getResources()
						.getDrawable(ResourceIdLoader.DrawableIds.drawableCwCustomPb));
		// With a max of 100, progress values act as percentages; setProgress(40) fills 40 percent
		// of the bar.
		downloadBar.setMax(100);
		// 关闭水平条的不确定模式
		downloadBar.setIndeterminate(false);
		downloadBar.setLayoutParams(downloadBarParams);
		proBarLayout.addView(downloadBar);
		/**
		 * 对话框底部
		 */
		RelativeLayout bottomLayout = new RelativeLayout(context);
		LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 45));
		// 45 dip strip pinned 30 dip above the panel's bottom edge; the button row and the centre
		// button are both placed in this same space.
		bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLayoutParams.bottomMargin = DensityUtil.dip2px(context,
				30);
		bottomLayoutParams.leftMargin = DensityUtil.dip2px(context,
				10);
		bottomLayoutParams.rightMargin = DensityUtil.dip2px(context,
				10);
		bottomLayout.setLayoutParams(bottomLayoutParams);
		dialogContenLayout.addView(bottomLayout);
		
		// A LinearLayout is horizontal by default, so the two buttons sit side by side across the
		// strip.
		LinearLayout leftLinearLayout=new LinearLayout(context);
		RelativeLayout.LayoutParams leftLayoutParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
				DensityUtil.dip2px(context, 45));
		leftLinearLayout.setLayoutParams(leftLayoutParams);
		bottomLayout.addView(leftLinearLayout);

		
		leftBtn = new Button(context);
		leftBtn.setText("是");
		LinearLayout.LayoutParams leftBtnParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, 45));
		leftBtnParams.rightMargin = DensityUtil.dip2px(context,
				2);
		// Both buttons are MATCH_PARENT with weights, so LinearLayout shares out a negative
		// remainder by weight: for a row of width W, the left gets about W minus 5/8 W = 3/8 W and
		// the right about 5/8 W, less the 2 dip margins.
		leftBtnParams.weight=5;
		leftBtn.setLayoutParams(leftBtnParams);
		leftBtn.setGravity(Gravity.CENTER);
		leftBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwOrangeBtn);
		leftBtn.setTextColor(Color.WHITE);
		leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		leftLinearLayout.addView(leftBtn);

		
		
		rightBtn = new Button(context);
		rightBtn.setText("否");
		LinearLayout.LayoutParams rightBtnParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, 45));
		rightBtnParams.leftMargin = DensityUtil.dip2px(context,
				2);
		rightBtnParams.weight=3;
		rightBtn.setLayoutParams(rightBtnParams);
		rightBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwOrangeBtn);
		rightBtn.setTextColor(Color.WHITE);
		rightBtn.setGravity(Gravity.CENTER);
		rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		leftLinearLayout.addView(rightBtn);
		
		
		// Centred 250 dip button that starts GONE, so it takes no space until a caller shows it;
		// once visible it lies over the button row in the same strip.
		centerBtn = new Button(context);
		centerBtn.setText("确定");
		LayoutParams centerBtnParams = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(context, 250),DensityUtil.dip2px(context, 45));
		centerBtnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		centerBtn.setLayoutParams(centerBtnParams);
		centerBtn.setGravity(Gravity.CENTER);
		centerBtn.setVisibility(View.GONE);
		centerBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwOrangeBtn);
		centerBtn.setTextColor(Color.WHITE);
		centerBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		bottomLayout.addView(centerBtn);
	}

	/**
	 * Each getter returns a view built in init, or null when the instance came from a constructor
	 * that does not call init.
	 */
	public TextView getUpdateContentTv() {
		return updateContentTv;
	}

	public TextView getUpdateContentTvTitle() {
		return updateContentTvTitle;
	}

	public ProgressBar getDownloadBar() {
		return downloadBar;
	}

	public TextView getTipTv() {
		return tipTv;
	}

	public Button getLeftBtn() {
		return leftBtn;
	}
	
	public Button getCenterBtn() {
		return centerBtn;
	}

	public Button getRightBtn() {
		return rightBtn;
	}

	public LinearLayout getProgressLayout() {
		return progressLayout;
	}

}
