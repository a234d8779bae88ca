/*
 * Builds a title bar in code: a left button, a centred title with a decorative image on each side,
 * and a small right button pinned to the right edge. Before building, init picks the gap beside
 * the title and the left button's minimum width from the orientation and the screen size. Callers
 * change the bar through getLeftBtn, getRightBtn and getTitleTv, for example to set the title text
 * or hide the right button.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.open.CwScreenOrientation;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.ResourceIdLoader.DrawableIds;
import com.cw.platform.util.ResourceIdLoader.StringIds;

public class TitleBar extends RelativeLayout {
	private Button rightBtn,leftBtn;
	private TextView titleTv;
	private static final int leftBtnId = 264,titleId =265;
	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TitleBar(Context context) {
		super(context);
		init(context);
	}
	private void init(Context context){
		int width = DeviceUtil.getWidth(context);
		int mrleft = 30;
		if(GlobalConfig.screenOrientation ==  CwScreenOrientation.landscape){
				mrleft = 30;
		}else if(GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
				mrleft = 15;
		}
		int btnwidth = 60;
		// Screens whose DeviceUtil width is at most 480, or exactly 960 wide by 640 high, count as
		// small. In landscape they get a 5-pixel gap and a 40dp minimum width, and in portrait a
		// 2-pixel gap and 35dp. Other screens keep the 60dp minimum and a gap of 30 or 15.
		if(width <=480 || (width == 960 && 640 == (DeviceUtil.getHeight(context)))){
			if(GlobalConfig.screenOrientation ==  CwScreenOrientation.landscape){				
				mrleft = 5;
				btnwidth = 40;	
			}else if(GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
				mrleft = 2;
				btnwidth = 35;
			}
		}
		RelativeLayout bgLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(-1,-1);
		bgLayout.setLayoutParams(bgLayoutParams);
		
		leftBtn = new Button(context);
		RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams
				(DensityUtil.dip2px(context,70),DensityUtil.dip2px(context,25));
		leftParams.leftMargin = DensityUtil.dip2px(context,5);
		leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
		leftBtn.setLayoutParams(leftParams);
		leftBtn.setBackgroundResource(DrawableIds.drawableCwBackBtn);
		leftBtn.setText(StringIds.stringCwBack);
		leftBtn.setPadding(10, 0, 0, 0);
		leftBtn.setMinWidth(DensityUtil.dip2px(context, 70));
		leftBtn.setTextColor(0xffd6d1a7);
		leftBtn.setId(leftBtnId);
		leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		// This later setMinWidth call is the one that holds. The minimum width is therefore
		// btnwidth dp, not the 70dp set a few lines above.
		leftBtn.setMinWidth(DensityUtil.dip2px(context, btnwidth));
		bgLayout.addView(leftBtn);
		
		titleTv = new TextView(context);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2,-2);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleTv.setLayoutParams(titleParams);
		titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		titleTv.setTextColor(0xfffdae13);
		titleTv.setGravity(RelativeLayout.CENTER_HORIZONTAL);
		// titleId lets the two side images use LEFT_OF and RIGHT_OF rules against the title.
		// Without it they would not be anchored to the title.
		titleTv.setId(titleId);
		bgLayout.addView(titleTv);
		
		
		ImageView leftIv = new ImageView(context);
		RelativeLayout.LayoutParams leftIvParams = new RelativeLayout.LayoutParams(-2,-2);
		leftIvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		leftIvParams.addRule(RelativeLayout.LEFT_OF ,titleId);
		// mrleft is passed straight to setMargins without dip2px, so the gap between the image and
		// the title is in raw pixels, such as 30 or 15.
		leftIvParams.setMargins(0, 0, mrleft, 0);
		leftIv.setLayoutParams(leftIvParams);
		leftIv.setBackgroundResource(DrawableIds.drawableCwTitleLeftIcon);
		bgLayout.addView(leftIv);
		
		ImageView rightIv = new ImageView(context);
		RelativeLayout.LayoutParams rightIvParams = new RelativeLayout.LayoutParams(-2,-2);
		rightIvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rightIvParams.addRule(RelativeLayout.RIGHT_OF ,titleId);
		rightIvParams.setMargins(mrleft, 0, 0, 0);
		rightIv.setLayoutParams(rightIvParams);
		rightIv.setBackgroundResource(DrawableIds.drawableCwTitleRightIcon);
		bgLayout.addView(rightIv);
		
		rightBtn = new Button(context);
		RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams
				(DensityUtil.dip2px(context,25),DensityUtil.dip2px(context,25));
		// The close button is a fixed 25dp square on the right edge. LoginView2 hides it with
		// GONE.
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightParams.addRule(RelativeLayout.ALIGN_TOP, -1);
		rightBtn.setLayoutParams(rightParams);
		rightBtn.setMinWidth(DensityUtil.dip2px(context, 70));
		rightBtn.setBackgroundResource(DrawableIds.drawableCwCloseBtn);
		rightBtn.setShadowLayer(1,0,1, 0xff76e2f6);
		rightBtn.setTextColor(0xff013c6b);
		bgLayout.addView(rightBtn);
		addView(bgLayout);
		
	}
	public Button getLeftBtn() {
		return leftBtn;
	}
	public Button getRightBtn() {
		return rightBtn;
	}
	public TextView getTitleTv() {
		return titleTv;
	}
	
}
