/*
 * Builds in code a landscape variant of the update prompt inside this RelativeLayout. The panel is
 * fixed at 450 dip wide and fills the height less 15 dip at top and bottom. It holds the same
 * title bar, content heading, scrollable update text, hidden progress section and bottom buttons,
 * with the same view ids and fields as the portrait view. Only the one-argument constructor calls
 * init, so the other constructors give an empty layout with null fields. The screen width is read,
 * but every branch gives the same margin, so all sizes are fixed dip values converted by
 * DensityUtil.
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

public class UpdateDialogWideView extends RelativeLayout {
	/**
	 * View ids for the title text, the download tip and the content heading; titleViewId is the
	 * anchor of the progress section's BELOW rule.
	 */
	private static final int titleViewId = 0x600;
	private static final int tipViewId = 0x601;
	private static final int contentTitleViewId = 0x602;
	/**
	 * 更新文本信息
	 */
	private TextView updateContentTv;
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
	 * Centred 200 dip button that starts GONE in the bottom strip alongside the left and right
	 * buttons.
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

	public UpdateDialogWideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UpdateDialogWideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only this constructor builds the child views; each init call adds one more complete panel to
	 * this layout.
	 */
	public UpdateDialogWideView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
        // Each branch below sets 15, the starting value, so the vertical margin is 15 dip at every
        // width unless one branch is changed.
        int width = DeviceUtil.getWidth(context);
		// 上下边距
		int topAndBottomipHeight = 15;
        
		Logger.info("update", "height ="+DeviceUtil.getHeight(context));
		Logger.info("update", "width ="+DeviceUtil.getWidth(context));
		
		if(width==800|| width==854 ){ 
			topAndBottomipHeight = 15; 
		}else if(width==960&& 640 == DeviceUtil.getHeight(context)){
			topAndBottomipHeight = 15; 
		}else if(width==960){
			topAndBottomipHeight = 15; 
		}else if(width >= 1280){
			topAndBottomipHeight = 15;
		}else if(width == 480){
			topAndBottomipHeight = 15; 
		}else if(width <480){
			topAndBottomipHeight = 15; 
		}

		/**
		 * 对话框的内容, 居中
		 */
		RelativeLayout dialogContenLayout = new RelativeLayout(context);
		// Width is fixed and height follows this view, the reverse of the portrait panel; with 15
		// dip margins the panel is this view's height less 30 dip.
		LayoutParams dialogContenLayoutParams = new LayoutParams(
				DensityUtil.dip2px(context, 450),
				LayoutParams.MATCH_PARENT);
		dialogContenLayoutParams.topMargin = DensityUtil.dip2px(context,
				topAndBottomipHeight);
		dialogContenLayoutParams.bottomMargin = DensityUtil.dip2px(context,
				topAndBottomipHeight);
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
		// The 30 dip sides match the scroll area and bottom strip, so the heading, text and
		// buttons share the same left and right edges.
		tipTitleTvParams.leftMargin = DensityUtil.dip2px(context, 30);
		tipTitleTvParams.rightMargin = DensityUtil.dip2px(context, 30);
		tipTitleTvParams.topMargin = DensityUtil.dip2px(context, 65);
		tipTitleTvParams.bottomMargin = DensityUtil.dip2px(context, 5);
		updateContentTvTitle.setGravity(Gravity.LEFT);
		updateContentTvTitle.setLayoutParams(tipTitleTvParams);
		updateContentTvTitle.setTextColor(0xffffde00);
		updateContentTvTitle.setText("更新内容");
		updateContentTvTitle.setId(contentTitleViewId);
		updateContentTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		updateContentLayout.addView(updateContentTvTitle);

		// Centred with 115 dip above and 70 dip below, so it gets the panel height minus 185 dip and,
		// when full, starts 92.5 dip down, below the content title.
		// Long update text scrolls inside it rather than growing the panel.
		ScrollView sv = new ScrollView(context);
		RelativeLayout.LayoutParams svParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		svParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		svParams.leftMargin = DensityUtil.dip2px(context, 30);
		svParams.rightMargin = DensityUtil.dip2px(context, 30);
		svParams.topMargin = DensityUtil.dip2px(context, 115);
		svParams.bottomMargin = DensityUtil.dip2px(context, 70);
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
		// Starts GONE with only 10 dip side margins, narrower insets than the 30 dip used by the
		// text and buttons; showing it is left to callers through getProgressLayout.
		progressLayoutParams.leftMargin = DensityUtil.dip2px(context, 10);
		progressLayoutParams.rightMargin = DensityUtil.dip2px(context, 10);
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
		// The bar sits a further 30 dip in on each side from the tip text above it.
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
		// With a max of 100, progress values act as percentages; setProgress(75) fills three
		// quarters of the bar.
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
		// 45 dip strip 30 dip above the panel's bottom edge and inset 30 dip on each side, so it
		// is 450 minus 60 = 390 dip wide.
		bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLayoutParams.bottomMargin = DensityUtil.dip2px(context,
				30);
		bottomLayoutParams.leftMargin = DensityUtil.dip2px(context,
				30);
		bottomLayoutParams.rightMargin = DensityUtil.dip2px(context,
				30);
		bottomLayout.setLayoutParams(bottomLayoutParams);
		dialogContenLayout.addView(bottomLayout);

		leftBtn = new Button(context);
		leftBtn.setText("是");
		// The 120 dip left button at the strip's left edge and the 250 dip right button at its
		// right edge leave 390 minus 370 = 20 dip between them.
		LayoutParams leftBtnParams = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(context, 120),DensityUtil.dip2px(context, 45));
		leftBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftBtn.setLayoutParams(leftBtnParams);
		leftBtn.setGravity(Gravity.CENTER);
		leftBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwOrangeBtn);
		leftBtn.setTextColor(Color.WHITE);
		leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		bottomLayout.addView(leftBtn);

		centerBtn = new Button(context);
		centerBtn.setText("确定");
		// Centred in the 390 dip strip, this button spans 95 to 295 dip, across parts of both side
		// buttons (0 to 120 and 140 to 390), so it overlaps them whenever it is visible together
		// with either of them.
		LayoutParams centerBtnParams = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(context, 200),DensityUtil.dip2px(context, 45));
		centerBtnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		centerBtn.setLayoutParams(centerBtnParams);
		centerBtn.setGravity(Gravity.CENTER);
		centerBtn.setVisibility(View.GONE);
		centerBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwOrangeBtn);
		centerBtn.setTextColor(Color.WHITE);
		centerBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		bottomLayout.addView(centerBtn);

		rightBtn = new Button(context);
		rightBtn.setText("否");
		// Wider than the left button and aligned to the strip's right edge.
		LayoutParams rightBtnParams = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(context, 250),DensityUtil.dip2px(context, 45));
		rightBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightBtn.setLayoutParams(rightBtnParams);
		rightBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwOrangeBtn);
		rightBtn.setTextColor(Color.WHITE);
		rightBtn.setGravity(Gravity.CENTER);
		rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		bottomLayout.addView(rightBtn);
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
