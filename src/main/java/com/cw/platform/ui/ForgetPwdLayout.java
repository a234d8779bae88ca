/*
 * Builds, in code, a scrolling form for recovering a password by phone: a phone-number input, a
 * code input beside a request-code button, two masked password inputs, a submit button, and a
 * block of tip text with a hidden orange line. Sizes are picked once in init from the screen
 * height and GlobalConfig.screenOrientation, and the code row's weights also depend on that
 * orientation, so the orientation must be set before the view is built. The phone row and the
 * first password row each inflate the same input layout and pull its EditText and icon out by id.
 * No listeners or validation live here; callers reach the views through the getters.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cw.platform.open.CwScreenOrientation;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.ResourceIdLoader;

public class ForgetPwdLayout extends ScrollView{

	private EditText phoneEt,codeEt,oldPwdEt,newPwdEt;
	private Button sureBtn,codeBtn;
	private TextView tipTv;
	private ImageView clearIcon;
	/**
	 * The row containers are kept so callers can show, hide or restyle a whole row, not just its
	 * input.
	 */
	private LinearLayout tipLayout,telLayout,phoneLayout,codeLayout,oldPwdLayout,newPwdLayout;
	
	/**
	 * Fixed ids set through setId: codeLayoutId goes on the code row, and tipLayout receives
	 * tipLayoutId first and then tipTextId, which it keeps.
	 */
	private static final int tipLayoutId=0x109;
	private static final int tipTextId=0x112;
	private static final int codeLayoutId=0x102;
	
	public ForgetPwdLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Builds the whole view tree through init, reading the global orientation at that moment.
	 */
	public ForgetPwdLayout(Context context) {
		super(context);
		init(context);
	}
	
	
	private void init(Context context){
		// Within each orientation the bands are tried in order and cover every height without
		// overlap; 600 falls in the first band and 601 in the second. For example, landscape at
		// 720 pixels lands in >700 && <800, giving top 20, button 40 and inputs 38 dip. If the
		// orientation is neither landscape nor portrait, the defaults of 8/30/34 stay.
		int height=DeviceUtil.getHeight(context);
		Log.i("ForgetPwdLayout", "height == "+height);
		int topMargin=8;
		int btnHeight=30;
		int etHeifht = 34;
		if(GlobalConfig.screenOrientation == CwScreenOrientation.landscape){// 横屏状态下
			if(height>=500 && height<=600){
				topMargin=15;
				btnHeight=40;
				etHeifht = 34;
			}
			else if(height>600 && height<=700){
				topMargin=17;
				btnHeight=30;
				etHeifht = 32;
			}else if(height>700&&height <800){
				topMargin=20;
				btnHeight=40;
				etHeifht = 38;
			}else if(height>=800&&height <900){
				topMargin=25;
				btnHeight=45;
				etHeifht = 40;
			}else if (height>=900&&height<1000){
				topMargin=20;
				btnHeight=45;
				etHeifht = 40;
			}else if (height>=1000){
				topMargin=20;
				btnHeight=40;
				etHeifht = 34;
			}else if(height<500){
				topMargin=15;
				btnHeight=30;
				etHeifht = 34;
			}
		}else if(GlobalConfig.screenOrientation == CwScreenOrientation.portrait){// 竖屏状态下
			if(height>=500 && height<=600){
				topMargin=10;
				btnHeight=40;
				etHeifht = 34;
			}
			else if(height>600 && height<=700){
				topMargin=7;
				btnHeight=30;
				etHeifht = 32;
			}else if(height>700 && height <800){
				topMargin=8;
				btnHeight=45;
				etHeifht = 38;
			}else if(height>=800 && height <900){
				topMargin=16;
				btnHeight=45;
				etHeifht = 40;
			}else if(height>=900 && height<1000){
				topMargin=20;
				btnHeight=45;
				etHeifht = 40;
			}else if(height>=1000){
				topMargin=20;
				btnHeight=45;
				etHeifht = 40;
			}else if(height<500){
				topMargin=8;
				btnHeight=30;
				etHeifht = 34;
			}
		}
		
		
		// A ScrollView holds a single direct child, so every row below goes into containerLayout
		// rather than into this view.
		setBackgroundColor(Color.TRANSPARENT);
		//最外层LinearLayout
		LinearLayout containerLayout=new LinearLayout(context);
		LinearLayout.LayoutParams  containerLLp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		containerLayout.setLayoutParams(containerLLp);
		containerLayout.setGravity(Gravity.CENTER);
		containerLayout.setOrientation(LinearLayout.VERTICAL);
		addView(containerLayout);
		
		//手机号layoutLayout
		phoneLayout=new LinearLayout(context);
		// Each input row has a fixed height of etHeifht dip, and the inflated content below fills
		// it with MATCH_PARENT.
		LinearLayout.LayoutParams phoneLp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, etHeifht));
		phoneLp.topMargin=DensityUtil.dip2px(context, topMargin);
		phoneLayout.setLayoutParams(phoneLp);
		containerLayout.addView(phoneLayout);
		
		// Inflating with a null root drops the XML root's layout_ attributes, which is why layout
		// params are set explicitly on the next lines.
		LinearLayout inputLl = (LinearLayout) LayoutInflater.from(context)
		.inflate(ResourceIdLoader.LayoutIds.layoutLayoutLoginRegInputEt, null, false);
		LinearLayout.LayoutParams  inputLLp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		inputLl.setLayoutParams(inputLLp);
		// Both the input and the icon are looked up inside this inflated copy, so the same view
		// ids can be reused in the second copy without clashing.
		phoneEt=(EditText)inputLl.findViewById(ResourceIdLoader.ViewIds.idCwLoginAccountEt);
		phoneEt.setHint(context.getString(ResourceIdLoader.StringIds.stringCwInputPhone).toString());
		// A number-only input, given a MaxLengthFilter built with 11.
		phoneEt.setInputType(InputType.TYPE_CLASS_NUMBER);
		phoneEt.setFilters(new InputFilter[]{new MaxLengthFilter(11)});
		phoneEt.setPadding( DensityUtil.dip2px(context, 5), 0, 0, 0);
		phoneEt.setSingleLine(true);
		phoneEt.setTextColor(Color.BLACK);

		clearIcon = (ImageView) inputLl.findViewById(ResourceIdLoader.ViewIds.idCwLoginAccountArrow);
		// INVISIBLE keeps the icon's space in the row, so the input width is the same whether or
		// not the icon is shown later.
		clearIcon.setVisibility(View.INVISIBLE);
		phoneLayout.addView(inputLl);
		
		//验证码layout
		codeLayout=new LinearLayout(context);
		LinearLayout.LayoutParams codeLp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, etHeifht));
		codeLp.topMargin=DensityUtil.dip2px(context, topMargin);
		codeLayout.setLayoutParams(codeLp);
		codeLayout.setGravity(Gravity.CENTER_VERTICAL);
		codeLayout.setOrientation(LinearLayout.HORIZONTAL);
		codeLayout.setId(codeLayoutId);
		containerLayout.addView(codeLayout);
		
		codeEt = new EditText(context);
		LinearLayout.LayoutParams codeEtLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				DensityUtil.dip2px(context, etHeifht));
		
		// The input and the button both ask for the full row width, so the overflow is taken back
		// by weight, with the heavier weight shrinking more. With row width 300 and a 20 button
		// margin, landscape (1:2) gives the input about 193 and the button about 87. Portrait
		// (2:3) gives 172 and 108.
		if(GlobalConfig.screenOrientation == CwScreenOrientation.landscape){// 横屏
			codeEtLp.weight=1.0f;
		}else if(GlobalConfig.screenOrientation == CwScreenOrientation.portrait){// 竖屏
			codeEtLp.weight=2.0f;
		}
		
		codeEt.setLayoutParams(codeEtLp);
		codeEt.setBackgroundColor(Color.WHITE);
		codeEt.setHint(context.getString(ResourceIdLoader.StringIds.stringCwInputCode)
				.toString());
		codeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeEt.setFilters(new InputFilter[] { new MaxLengthFilter(5) });
		codeEt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		codeEt.setPadding( DensityUtil.dip2px(context, 5), 0, 0, 0);
		codeEt.setSingleLine(true);
		codeEt.setTextColor(Color.BLACK);
		codeLayout.addView(codeEt);
		
		codeBtn = new Button(context);
		// The button height is btnHeight while the row is etHeifht tall; gravity CENTER_VERTICAL
		// on the row centres the button when the two differ.
		LinearLayout.LayoutParams  codeBtnLP=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, btnHeight));
		codeBtnLP.leftMargin=DensityUtil.dip2px(context, 20);
		if(GlobalConfig.screenOrientation == CwScreenOrientation.landscape){// 横屏
			codeBtnLP.weight=2.0f;
		}else if(GlobalConfig.screenOrientation == CwScreenOrientation.portrait){// 竖屏
			codeBtnLP.weight=3.0f;
		}
		codeBtn.setLayoutParams(codeBtnLP);
		codeBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwOrangeBtn);
		// setText with an int resolves the string resource, so the label follows the app's string
		// resources.
		codeBtn.setText(ResourceIdLoader.StringIds.stringCwGetCode);
		codeBtn.setTextColor(Color.WHITE);
		codeBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		codeLayout.addView(codeBtn);
		
		//旧密码输入框Layout
		oldPwdLayout=new LinearLayout(context);
		LinearLayout.LayoutParams oldPwdLp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, etHeifht));
		oldPwdLp.topMargin=DensityUtil.dip2px(context, topMargin);
		oldPwdLayout.setLayoutParams(oldPwdLp);
		oldPwdLayout.setGravity(Gravity.CENTER_VERTICAL);
		oldPwdLayout.setOrientation(LinearLayout.HORIZONTAL);
		containerLayout.addView(oldPwdLayout);
		
		// 密码输入
		LinearLayout inputLayout = (LinearLayout) LayoutInflater
				.from(context)
				.inflate(ResourceIdLoader.LayoutIds.layoutLayoutLoginRegInputEt, null, false);
		LinearLayout.LayoutParams  oldPwdLlp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		inputLayout.setLayoutParams(oldPwdLlp);
		
		// Although reached through getOldPwdEt, this input is hinted as the new password; the one
		// below asks for it again.
		oldPwdEt=(EditText)inputLayout.findViewById(ResourceIdLoader.ViewIds.idCwLoginAccountEt);
		oldPwdEt.setHint("请输入新密码");
		oldPwdEt.setSingleLine(true);
		oldPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		oldPwdEt.setFilters(new InputFilter[]{new MaxLengthFilter(20)});
		oldPwdEt.setBackgroundColor(Color.WHITE);
		oldPwdEt.setPadding( DensityUtil.dip2px(context, 10), 0, 0, 0);
		oldPwdEt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

		oldPwdEt.setTextColor(Color.BLACK);
		// The icon in this second inflated copy is hidden too, but no reference to it is kept.
		inputLayout.findViewById(ResourceIdLoader.ViewIds.idCwLoginAccountArrow).setVisibility(View.INVISIBLE);
		oldPwdLayout.addView(inputLayout);
		
		newPwdLayout=new LinearLayout(context);
		LinearLayout.LayoutParams newPwdLp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, etHeifht));
		newPwdLp.topMargin=DensityUtil.dip2px(context, topMargin);
		newPwdLayout.setLayoutParams(newPwdLp);
		newPwdLayout.setGravity(Gravity.CENTER_VERTICAL);
		newPwdLayout.setOrientation(LinearLayout.HORIZONTAL);
		containerLayout.addView(newPwdLayout);
		
		newPwdEt=new EditText(context);
		// Created directly rather than inflated, so its white background and size are set here
		// instead of coming from the shared input layout.
		LinearLayout.LayoutParams  newPwdLlp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, etHeifht));
		newPwdEt.setLayoutParams(newPwdLlp);
		newPwdEt.setHint("请再次输入新密码");
		newPwdEt.setSingleLine(true);
		newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPwdEt.setFilters(new InputFilter[]{new MaxLengthFilter(20)});
		newPwdEt.setBackgroundColor(Color.WHITE);
		newPwdEt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		newPwdEt.setTextColor(Color.BLACK);
		newPwdLayout.addView(newPwdEt);
		
		
		//确定layout
		LinearLayout sureBtnLayout=new LinearLayout(context);
		// The button row uses btnHeight, and the button fills it with MATCH_PARENT in both
		// directions.
		LinearLayout.LayoutParams  sureBtnLP=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, btnHeight));
		sureBtnLP.topMargin=DensityUtil.dip2px(context, topMargin);
		sureBtnLayout.setLayoutParams(sureBtnLP);
		sureBtnLayout.setGravity(Gravity.CENTER);
		containerLayout.addView(sureBtnLayout);
		
		sureBtn=new Button(context);
		LinearLayout.LayoutParams  sureLP=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		sureBtn.setLayoutParams(sureLP);
		sureBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwOrangeBtn);
		sureBtn.setText(ResourceIdLoader.StringIds.stringCwRegister);
		sureBtn.setTextColor(Color.WHITE);
		sureBtn.setGravity(Gravity.CENTER);
		sureBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		sureBtnLayout.addView(sureBtn);
		
		
		// The tip block sits 5 dip below the button, independent of the height table, and stacks
		// its texts vertically.
		tipLayout=new LinearLayout(context);
		LinearLayout.LayoutParams  remeberLp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		remeberLp.topMargin=DensityUtil.dip2px(context, 5);
		tipLayout.setId(tipLayoutId);
		tipLayout.setLayoutParams(remeberLp);
		tipLayout.setOrientation(LinearLayout.VERTICAL);
		containerLayout.addView(tipLayout);
		
		TextView remeberTipTv=new TextView(context);
		RelativeLayout.LayoutParams  remeberTipTvLp=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		remeberTipTvLp.leftMargin=DensityUtil.dip2px(context, 5);
		remeberTipTv.setLayoutParams(remeberTipTvLp);
		// Line breaks inside the string split the tip into a heading and two numbered lines.
		remeberTipTv.setText("温馨提示：\n1.手机仅作为身份验证，不收取任何费用，请放心使用。\n2.本公司承诺保障你的隐私，不会泄露你的手机号码。");
		remeberTipTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		remeberTipTv.setTextColor(Color.WHITE);
		tipLayout.setId(tipTextId);
		tipLayout.addView(remeberTipTv);
		
		
		
		tipTv=new TextView(context);
		RelativeLayout.LayoutParams  remeberTvLp=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		remeberTvLp.leftMargin=DensityUtil.dip2px(context, 5);
		remeberTvLp.addRule(RelativeLayout.BELOW, tipTextId);
		tipTv.setLayoutParams(remeberTvLp);
		tipTv.setText("其它方式找回");
		tipTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tipTv.setTextColor(0xffff6600);
		// GONE, so the orange line takes no space until a caller shows it through getTipTv.
		tipTv.setVisibility(View.GONE);
		tipLayout.addView(tipTv);
		
	}

	/**
	 * The getters hand out the views built in init; the row containers allow whole rows to be
	 * toggled.
	 */
	public EditText getPhoneEt() {
		return phoneEt;
	}

	public EditText getCodeEt() {
		return codeEt;
	}
	
	public EditText getOldPwdEt() {
		return oldPwdEt;
	}
	
	public EditText getNewPwdEt() {
		return newPwdEt;
	}
	
	public Button getSureBtn() {
		return sureBtn;
	}

	public Button getCodeBtn() {
		return codeBtn;
	}

	public TextView getTipTv() {
		return tipTv;
	}

	public LinearLayout getTipLayout() {
		return tipLayout;
	}

	public LinearLayout getTelLayout() {
		return telLayout;
	}

	public LinearLayout getPhoneLayout() {
		return phoneLayout;
	}

	public LinearLayout getCodeLayout() {
		return codeLayout;
	}

	public LinearLayout getOldPwdLayout() {
		return oldPwdLayout;
	}

	public LinearLayout getNewPwdLayout() {
		return newPwdLayout;
	}
	
}
