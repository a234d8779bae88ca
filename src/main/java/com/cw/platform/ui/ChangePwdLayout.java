/*
 * Builds, entirely in code, a vertical change-password screen: a title bar on top, then a centred
 * block holding a hidden red message line, three single-line masked password inputs and a submit
 * button. Margins, input height and button height are chosen once in init from the screen's pixel
 * width (and, for some widths, its height), then converted from dip to pixels through DensityUtil.
 * The class attaches no listeners and does no checking. Callers fetch the title bar's buttons, the
 * inputs, the submit button and the message line through the getters and wire behaviour
 * themselves.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.ResourceIdLoader;

/*
 * 修改密码界面
 */
public class ChangePwdLayout extends LinearLayout {

	/**
	 * Neither title-bar button is created here; both are taken from the TitleBar2 instance in
	 * init.
	 */
	private Button leftBtn, finishBtn, sureBtn;
	private TextView accountTipTv;
	
	/**
	 * All three inputs share the same setup: masked text, single line, the same background
	 * drawable, and a MaxLengthFilter built with 20.
	 */
	private EditText oldPwdEt, newPwdEt, renewPwdEt;

	/**
	 * Both constructors call init, so every getter returns a built view as soon as construction
	 * returns; the XML attributes go only to the superclass.
	 */
	public ChangePwdLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ChangePwdLayout(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context){
		// 根据屏幕宽度调整边距与控件高度
		int width=DeviceUtil.getWidth(context);
		// These four values are in dip and are converted to pixels only where each view's layout
		// params are built.
		int leftMargin=80;
		int topMargin=10;
		int btnHeight=30;
		int etHeifht = 34;
		if(width==800||width==854){
			leftMargin=100;
			topMargin=10;
			btnHeight=45;
			etHeifht = 34;
		}else if(width ==960  && 640 == DeviceUtil.getHeight(context)){
			leftMargin=80;
			topMargin=10;
			btnHeight=40;
			etHeifht = 34;
		}else if(width ==960 ){
			leftMargin=120;
			topMargin=15;
			btnHeight=45;
			etHeifht = 34;
		}else if(width==1280&& 720 == DeviceUtil.getHeight(context)){
			leftMargin=120;
			topMargin=10;
			btnHeight=50;
			etHeifht = 40;
		}else if(width ==1920  && 1080 == DeviceUtil.getHeight(context)){
			leftMargin=120;
			topMargin=15;
			btnHeight=45;
			etHeifht = 34;
		}else if(width>=1280){
			leftMargin=120;
			topMargin=15;
			btnHeight=55;
			etHeifht = 40;
		}else if(width==480){
			leftMargin=80;
			topMargin=10;
			btnHeight=30;
			etHeifht = 34;
		}
		
		setBackgroundColor(0xffdfdfdf);
		// Vertical orientation stacks the title bar above the body, in the order the two are
		// added.
		setOrientation(LinearLayout.VERTICAL);
		
		//标题栏TitleBar
		TitleBar2 titleBar=new TitleBar2(context);
		// The title bar height is fixed at 50 dip and does not follow the width table.
		RelativeLayout.LayoutParams titleBarLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				DensityUtil.dip2px(context, 50));
		titleBar.setLayoutParams(titleBarLp);
		leftBtn=titleBar.getLeftBtn();
		titleBar.getTitleTv().setText("修改密码");
		finishBtn=titleBar.getRightBtn();
		// GONE rather than INVISIBLE, so the right button takes no space until a caller shows it.
		finishBtn.setVisibility(View.GONE);
		addView(titleBar);
		
		//正文
		LinearLayout editLayout=new LinearLayout(context);
		// The body fills the height left under the title bar, and CENTER_VERTICAL gravity centres
		// its rows within it; the same margin value is applied on both sides.
		LinearLayout.LayoutParams editLp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		editLp.leftMargin= DensityUtil.dip2px(context, leftMargin);
		editLp.rightMargin=DensityUtil.dip2px(context, leftMargin);
		editLayout.setLayoutParams(editLp);
		editLayout.setOrientation(LinearLayout.VERTICAL);
		editLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		LinearLayout accountTipLayout=new LinearLayout(context);
		LinearLayout.LayoutParams accountTipLp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// Only the message row and the two later input rows carry topMargin; the old-password row
		// sits directly under the message row.
		accountTipLp.topMargin=DensityUtil.dip2px(context, topMargin);
		accountTipLayout.setLayoutParams(accountTipLp);
		accountTipLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		accountTipLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		accountTipTv=new TextView(context);
		LinearLayout.LayoutParams accountTipTvLp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		accountTipTv.setLayoutParams(accountTipTvLp);
		accountTipTv.setText("error!!");
		accountTipTv.setTextColor(Color.RED);
		// INVISIBLE keeps the row's height reserved, so showing a message later does not push the
		// inputs down.
		accountTipTv.setVisibility(View.INVISIBLE);
		accountTipTv.setGravity(Gravity.CENTER_HORIZONTAL);
		accountTipLayout.addView(accountTipTv);
		editLayout.addView(accountTipLayout);
		
		LinearLayout oldPwdLayout=new LinearLayout(context);
		LinearLayout.LayoutParams oldPwdLp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		oldPwdLayout.setLayoutParams(oldPwdLp);
		oldPwdLayout.setOrientation(LinearLayout.HORIZONTAL);
		oldPwdLayout.setGravity(Gravity.CENTER_VERTICAL);
		TextView oldPwdTv=new TextView(context);
		LinearLayout.LayoutParams oldPwdTvLp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// Label and input both ask for MATCH_PARENT width with weights 4 and 1, so the overflow of
		// one row width is taken back by weight. The label gets W - W*4/5 = W/5 and the input
		// 4W/5; the heavier weight ends up narrower.
		oldPwdTvLp.weight=4.0f;
		oldPwdTv.setLayoutParams(oldPwdTvLp);
		oldPwdTv.setText("当前密码：");
		oldPwdTv.setSingleLine(true);
		oldPwdTv.setTextColor(Color.BLACK);
		oldPwdTv.setGravity(Gravity.LEFT);
		oldPwdLayout.addView(oldPwdTv);

		oldPwdEt=new EditText(context);
		LinearLayout.LayoutParams oldPwdEtLp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				DensityUtil.dip2px(context, etHeifht));
		oldPwdEtLp.weight=1.0f;
		oldPwdEt.setLayoutParams(oldPwdEtLp);
		oldPwdEt.setHint("请输入旧密码");
		oldPwdEt.setSingleLine(true);
		oldPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		oldPwdEt.setFilters(new InputFilter[]{new MaxLengthFilter(20)});
		oldPwdEt.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwPwdInputEg);
		oldPwdEt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		oldPwdEt.setTextColor(Color.BLACK);
		oldPwdLayout.addView(oldPwdEt);
		
		editLayout.addView(oldPwdLayout);
		
		LinearLayout newPwdLayout=new LinearLayout(context);
		LinearLayout.LayoutParams newPwdLp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// This row and the next are spaced from the row above by the same topMargin used for the
		// message row.
		newPwdLp.topMargin=DensityUtil.dip2px(context, topMargin);
		newPwdLayout.setLayoutParams(newPwdLp);
		newPwdLayout.setOrientation(LinearLayout.HORIZONTAL);
		newPwdLayout.setGravity(Gravity.CENTER_VERTICAL);

		TextView newPwdTv=new TextView(context);
		LinearLayout.LayoutParams newPwdTvLp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		newPwdTvLp.weight=4.0f;
		newPwdTv.setLayoutParams(newPwdTvLp);
		newPwdTv.setText("新密码：");
		newPwdTv.setSingleLine(true);
		newPwdTv.setTextColor(Color.BLACK);
		newPwdLayout.addView(newPwdTv);

		newPwdEt=new EditText(context);
		LinearLayout.LayoutParams newPwdEtLp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				DensityUtil.dip2px(context, etHeifht));
		newPwdEtLp.weight=1.0f;
		newPwdEt.setLayoutParams(newPwdEtLp);
		newPwdEt.setHint("请输入新密码");
		newPwdEt.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwPwdInputEg);
		newPwdEt.setSingleLine(true);
		newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPwdEt.setFilters(new InputFilter[]{new MaxLengthFilter(20)});
		newPwdEt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		newPwdEt.setTextColor(Color.BLACK);
		newPwdLayout.addView(newPwdEt);
		editLayout.addView(newPwdLayout);

		LinearLayout renewPwdLayout=new LinearLayout(context);
		LinearLayout.LayoutParams renewPwdLp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		renewPwdLp.topMargin=DensityUtil.dip2px(context, topMargin);
		renewPwdLayout.setLayoutParams(renewPwdLp);
		renewPwdLayout.setOrientation(LinearLayout.HORIZONTAL);
		renewPwdLayout.setGravity(Gravity.CENTER_VERTICAL);

		TextView renewPwdTv=new TextView(context);
		LinearLayout.LayoutParams renewPwdTvLp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		renewPwdTvLp.weight=4.0f;
		renewPwdTv.setLayoutParams(renewPwdTvLp);
		renewPwdTv.setText("再次输入：");
		renewPwdTv.setSingleLine(true);
		renewPwdTv.setTextColor(Color.BLACK);
		renewPwdLayout.addView(renewPwdTv);

		renewPwdEt=new EditText(context);
		LinearLayout.LayoutParams renewPwdEtLp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				DensityUtil.dip2px(context, etHeifht));
		renewPwdEtLp.weight=1.0f;
		renewPwdEt.setLayoutParams(renewPwdEtLp);
		renewPwdEt.setHint("请重复输入新密码");
		renewPwdEt.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwPwdInputEg);
		renewPwdEt.setSingleLine(true);
		renewPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		renewPwdEt.setFilters(new InputFilter[]{new MaxLengthFilter(20)});
		renewPwdEt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		renewPwdEt.setTextColor(Color.BLACK);
		renewPwdLayout.addView(renewPwdEt);
		editLayout.addView(renewPwdLayout);

		LinearLayout sureBtnLayout=new LinearLayout(context);
		// This row has its own left and right margins inside editLayout, which already has them,
		// so the button is inset twice. With leftMargin 80, it starts 160 dip from each screen
		// edge.
		LinearLayout.LayoutParams sureBtnLayoutLp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		sureBtnLayoutLp.leftMargin= DensityUtil.dip2px(context, leftMargin);
		sureBtnLayoutLp.rightMargin=DensityUtil.dip2px(context, leftMargin);
		// The gap above the button is double the row spacing; for example, topMargin 10 gives 20
		// dip.
		sureBtnLayoutLp.topMargin=DensityUtil.dip2px(context, 2*topMargin);
		sureBtnLayout.setLayoutParams(sureBtnLayoutLp);
		sureBtnLayout.setOrientation(LinearLayout.HORIZONTAL);

		sureBtn = new Button(context);
		LinearLayout.LayoutParams sureBtnLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				DensityUtil.dip2px(context, btnHeight));		
		sureBtn.setLayoutParams(sureBtnLp);
		sureBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwTipDialogBtn);
		sureBtn.setTextColor(Color.WHITE);
		// Adds a 1-pixel shadow offset downward in a dark red under the white label.
		sureBtn.setShadowLayer(1.0f, 0.0f, 1.0f, 0xff891f02);
		sureBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		sureBtn.setText("提交");
		sureBtnLayout.addView(sureBtn);
		editLayout.addView(sureBtnLayout);

		addView(editLayout);
	}

	/**
	 * Each getter returns the same instance built in init, so listeners and text set by a caller
	 * act on the views on screen.
	 */
	public Button getLeftBtn() {
		return leftBtn;
	}

	public Button getFinishBtn() {
		return finishBtn;
	}

	public Button getSureBtn() {
		return sureBtn;
	}

	public EditText getOldPwdEt() {
		return oldPwdEt;
	}

	public EditText getNewPwdEt() {
		return newPwdEt;
	}

	public EditText getRenewPwdEt() {
		return renewPwdEt;
	}

	public TextView getAccountTipTv() {
		return accountTipTv;
	}

	
}
