/*
 * Builds a login card entirely in code: a title bar, an error line, an account field, a password
 * field, a login button and a row with a phone icon, a service text and a forgot-password text.
 * init first picks spacing, button, field and text sizes in dp from GlobalConfig.screenOrientation
 * and the value from DeviceUtil.getHeight, then nests the layouts and applies those sizes. The
 * views are kept in fields, and the getters hand them to callers, who add the text and click
 * handling. The title bar comes from TitleBar, whose left button is reused as the back button.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.util.AttributeSet;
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
import com.cw.platform.util.ResourceIdLoader.DrawableIds;
import com.cw.platform.util.ResourceIdLoader.LayoutIds;
import com.cw.platform.util.ResourceIdLoader.StringIds;
import com.cw.platform.util.ResourceIdLoader.ViewIds;

public class LoginView2 extends LinearLayout{
	private EditText pwdEt,accountEt;
	private Button registerBtn,backBtn;
	private TextView pwdErrorTv,titleTv,callServiceTv;
	private ImageView backIv,arrowIv;
	private LinearLayout popUpLayout,accountLayout;
	private TextView forgetTv;
	private TitleBar barView;
	/**
	 * accountIconId is the anchor that callServiceTv's RIGHT_OF rule points to. The other ids give
	 * the password row, the password field and the service text fixed ids that other code can look
	 * up.
	 */
	private static final int accountIconId = 266,pwdInputId = 262,callServiceTvId=11;
	private static final int pwdLayoutId = 258;
	public LoginView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Runs init, so every field that init assigns is populated once this constructor returns.
	 */
	public LoginView2(Context context) {
		super(context);
		init(context);
		
	}
	/**
	 * Each size starts at a default and is then overridden by the tier that matches the
	 * orientation and height. The dp values are turned into pixels later through
	 * DensityUtil.dip2px, so every tier scales with screen density.
	 */
	private void init(Context context){
		int widthHeigh = DeviceUtil.getHeight(context);
		int sysSpace = 20;
		int pwdSpace = 15;
		int btnHeigth = 30;//登录的高度
		int editHeight = 34;
		int backpwdSize = 16;
		
		// In landscape the tier bounds are chosen so that 600 and 700 fall into the lower tier
		// while 800 and 900 open a new one. For example, a height of 650 gives pwdSpace 8,
		// btnHeigth 35 and editHeight 32, with sysSpace still 20.
		if(GlobalConfig.screenOrientation ==  CwScreenOrientation.landscape){

			if(widthHeigh >=500 && widthHeigh <= 600){
				sysSpace = 20;
				pwdSpace = 16;
				btnHeigth = 40;
				editHeight = 34;
				
			}	else if(widthHeigh > 600 && widthHeigh <= 700){

				sysSpace = 20;
				pwdSpace = 8;
				btnHeigth = 35;
				editHeight = 32;

			}else if(widthHeigh > 700 && widthHeigh < 800){

				sysSpace = 20;
				pwdSpace = 11;
				btnHeigth = 45;
				editHeight = 38;

			}else if(widthHeigh >= 800 && widthHeigh < 900){

				sysSpace = 20;
				pwdSpace = 18;
				btnHeigth = 50;
				editHeight = 40;

			}else if(widthHeigh >= 900 && widthHeigh < 1000){

				sysSpace = 20;
				pwdSpace = 10;
				btnHeigth = 40;
				editHeight = 34;

			}else if(widthHeigh >= 1000){

				sysSpace = 20;
				pwdSpace = 16;
				btnHeigth = 40;
				editHeight = 34;

			}else if(widthHeigh < 500){

				// Heights below 500 get the same values as the defaults above, so for them the
				// landscape result does not depend on which branch ran.
				sysSpace = 20;
				pwdSpace = 15;
				btnHeigth = 30;
				editHeight = 34;
			}
		} else if(GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {

			// In portrait, backpwdSize drops to 14 for heights 500 to 899 and to 12 below 500. The
			// 900 and 1000 tiers leave it at the default 16. For example, a height of 950 gives
			// sysSpace 20, pwdSpace 25, btnHeigth 45, editHeight 40 and text size 16.
			if(widthHeigh >=500 && widthHeigh <= 600){
				sysSpace = 10;
				pwdSpace = 15;
				btnHeigth = 35;
				editHeight = 34;
				backpwdSize = 14;
			}	else if(widthHeigh > 600 && widthHeigh <= 700){
				sysSpace = 10;
				pwdSpace = 15;
				btnHeigth = 35;
				editHeight = 32;
				backpwdSize = 14;
			}else if(widthHeigh > 700 && widthHeigh < 800){
				sysSpace = 10;
				pwdSpace = 15;
				btnHeigth = 40;
				editHeight = 34;
				backpwdSize = 14;
			}else if(widthHeigh >= 800 && widthHeigh < 900){
				sysSpace = 20;
				pwdSpace = 25;
				btnHeigth = 45;
				editHeight = 34;
				backpwdSize = 14;
			}else if(widthHeigh >= 900 && widthHeigh < 1000){
				sysSpace = 20;
				pwdSpace = 25;
				btnHeigth = 45;
				editHeight = 40;
			}else if(widthHeigh >= 1000){
				sysSpace = 20;
				pwdSpace = 25;
				btnHeigth = 45;
				editHeight = 40;
			}else if(widthHeigh < 500){
				sysSpace = 10;
				pwdSpace = 10;
				btnHeigth = 30;
				editHeight = 34;
				backpwdSize = 12;

			}
		}

		// Colour 0 has zero alpha, so the outer layout is transparent and only popUpLayout's
		// background drawable shows. Only portrait centres the card inside it.
		setBackgroundColor(0);
		if(GlobalConfig.screenOrientation == CwScreenOrientation.portrait) setGravity(Gravity.CENTER);
		popUpLayout = new LinearLayout(context);
		LinearLayout.LayoutParams popUpLayoutParams = null;
		// In landscape the card fills the parent, less 75dp on each side and 13dp at the top and
		// bottom. In portrait it is full width, less 5dp on each side, with a fixed height of
		// 380dp.
		if(GlobalConfig.screenOrientation ==  CwScreenOrientation.landscape) {
			popUpLayoutParams = new LinearLayout.LayoutParams(-1,-1);
			popUpLayoutParams.leftMargin = DensityUtil.dip2px(context,75);
			popUpLayoutParams.rightMargin = DensityUtil.dip2px(context,75);
			popUpLayoutParams.topMargin = DensityUtil.dip2px(context,13);
			popUpLayoutParams.bottomMargin = DensityUtil.dip2px(context,13);
		}else if(GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			popUpLayoutParams = new LinearLayout.LayoutParams(-1, DensityUtil.dip2px(context,380));
			popUpLayoutParams.leftMargin = DensityUtil.dip2px(context,5);
			popUpLayoutParams.rightMargin = DensityUtil.dip2px(context,5);
		}
		popUpLayout.setLayoutParams(popUpLayoutParams);
		popUpLayout.setBackgroundResource(DrawableIds.drawableCwPlatformBg);
		popUpLayout.setOrientation(LinearLayout.VERTICAL);
		addView(popUpLayout);
		//--标题栏--
		barView = new TitleBar(context);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1,DensityUtil.dip2px(context, 50));
		titleParams.topMargin = DensityUtil.dip2px(context,15);
		barView.setLayoutParams(titleParams);
		// The title bar's left button becomes backBtn, which callers get through getBackBtn. The
		// right button is set to GONE, so it takes up no space in the bar.
		backBtn = barView.getLeftBtn();
		barView.getTitleTv().setText("切换账号");
		barView.getRightBtn().setVisibility(View.GONE);
		popUpLayout.addView(barView);
		//--设置显示内容部分--
		ScrollView scrollView = new ScrollView(context);
		RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(-1, -2);
		scrollViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		scrollViewParams.leftMargin = DensityUtil.dip2px(context, 20);
		// pwdSpace / 2 is integer division, so a pwdSpace of 15 gives a 7dp top margin and a
		// pwdSpace of 25 gives 12dp.
		scrollViewParams.topMargin = DensityUtil.dip2px(context, pwdSpace / 2);
		scrollView.setLayoutParams(scrollViewParams);
		popUpLayout.addView(scrollView);

		// Rows are added to contentLayout top to bottom: error line, account, password, button,
		// then the info row. Adding them in a different order changes where they stack.
		LinearLayout contentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(-1,-1);
		contentLayout.setLayoutParams(contentLayoutParams);
		contentLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(contentLayout);
		//-用于显示错误的提示：-
		LinearLayout pwdErrorLayout = new LinearLayout(context);
		LinearLayout.LayoutParams pwdErrorLayoutParams = new LinearLayout.LayoutParams(-1,-2);
		pwdErrorLayoutParams.leftMargin = DensityUtil.dip2px(context,sysSpace);
		pwdErrorLayoutParams.rightMargin = DensityUtil.dip2px(context,sysSpace);
		pwdErrorLayout.setGravity(Gravity.CENTER_VERTICAL);
		pwdErrorLayout.setLayoutParams(pwdErrorLayoutParams);
		contentLayout.addView(pwdErrorLayout);

		pwdErrorTv = new TextView(context);
		LinearLayout.LayoutParams pwdErrorTvParams = new LinearLayout.LayoutParams(-1,-2);
		pwdErrorTv.setLayoutParams(pwdErrorTvParams);
		pwdErrorTv.setTextColor(0xfffeea11);
		pwdErrorTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		pwdErrorTv.setText("account TEST");
		pwdErrorTv.setGravity(Gravity.CENTER_VERTICAL);
		// INVISIBLE rather than GONE keeps the error line's height reserved. Showing an error
		// later therefore does not push the fields below it down.
		pwdErrorTv.setVisibility(View.INVISIBLE);
		pwdErrorLayout.addView(pwdErrorTv);
		//-end--------错误提示结束---------------
		//--输入账号部分的布局：--
		accountLayout =  new LinearLayout(context);
		LinearLayout.LayoutParams accountLayoutParams = new LinearLayout.LayoutParams(-1,-2);
		accountLayoutParams.leftMargin = DensityUtil.dip2px(context,sysSpace);
		accountLayoutParams.rightMargin = DensityUtil.dip2px(context,sysSpace);
		accountLayout.setLayoutParams(accountLayoutParams);
		accountLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		accountLayout.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.addView(accountLayout);
		//---显示账号输入框---

		LinearLayout outLayout = (LinearLayout) LayoutInflater.from(context)
				.inflate(LayoutIds.layoutLayoutSwitchAccountBg, null, false);
		//-参数-
		LinearLayout.LayoutParams accountParams =  new LinearLayout.LayoutParams(-1, DensityUtil.dip2px(context, editHeight));
		// The layout was inflated with a null root, so any layout_ parameters on its root element
		// are ignored. That is why explicit params are set here, giving the field the height
		// editHeight dp, for example 32dp at a landscape height of 650.
		outLayout.setLayoutParams(accountParams);
		// Both casts require the inflated layout to hold an EditText and an ImageView under these
		// ids. A different view type throws ClassCastException.
		accountEt = (EditText)outLayout.findViewById(ViewIds.idCwLoginAccountEt);
		accountEt.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.drawableCwAccountTip, 0, 0, 0);
		accountEt.setHint(StringIds.stringCwTipAccountLitmit);
		accountEt.setPadding(DensityUtil.dip2px(context,10),0,0,0);
		accountEt.setTextColor(Color.BLACK);
		arrowIv = (ImageView)outLayout.findViewById(ViewIds.idCwLoginAccountArrow);
		arrowIv.setBackgroundResource(DrawableIds.drawableCwSwitchAccountArrowBtn);
		accountLayout.addView(outLayout);

		LinearLayout pwdLayout = new LinearLayout(context);
		LinearLayout.LayoutParams pwdLayoutParams = new LinearLayout.LayoutParams(-1,-2);
		pwdLayoutParams.leftMargin = DensityUtil.dip2px(context,sysSpace);
		pwdLayoutParams.rightMargin = DensityUtil.dip2px(context,sysSpace);
		// Using pwdSpace as the top margin of the password row and the button row keeps the gaps
		// between rows equal.
		pwdLayoutParams.topMargin = DensityUtil.dip2px(context, pwdSpace);
		pwdLayout.setLayoutParams(pwdLayoutParams);
		pwdLayout.setGravity(Gravity.CENTER_VERTICAL);
		pwdLayout.setOrientation(LinearLayout.HORIZONTAL);
		pwdLayout.setId(pwdLayoutId);
		contentLayout.addView(pwdLayout);

		pwdEt = new EditText(context);
		LinearLayout.LayoutParams pwdEtParams = new LinearLayout.LayoutParams(-1,DensityUtil.dip2px(context,editHeight));
		pwdEt.setLayoutParams(pwdEtParams);
		pwdEt.setHint(StringIds.stringCwTipPwdLitmit);
		pwdEt.setBackgroundResource(DrawableIds.drawableCwInputEt);
		pwdEt.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.drawableCwPwdTip, 0, 0, 0);
		pwdEt.setGravity(Gravity.CENTER_VERTICAL);
		pwdEt.setPadding(DensityUtil.dip2px(context,10),0,0,0);
		pwdEt.setSingleLine(true);
		// Combining the text class with the password variation masks the typed characters. On its
		// own, the variation flag does not set an input class.
		pwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		//密码可以输入的长度控制，长度20
		InputFilter inputfilter[] = new InputFilter[1];
		inputfilter[0] = new MaxLengthFilter(20);
		// setFilters replaces the field's whole filter array, so this single MaxLengthFilter is
		// the only filter on the password field.
		pwdEt.setFilters(inputfilter);
		//光标显示到文本最后
		Editable etable = pwdEt.getText();
		pwdEt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		pwdEt.setTextColor(Color.BLACK);
		pwdEt.setId(pwdInputId);
		Selection.setSelection(etable, etable.length());
		pwdLayout.addView(pwdEt);
		
		LinearLayout btnLayout = new LinearLayout(context);
		LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(-1,-2);
		btnLayoutParams.leftMargin = DensityUtil.dip2px(context,sysSpace);
		btnLayoutParams.rightMargin = DensityUtil.dip2px(context,sysSpace);
		btnLayoutParams.topMargin = DensityUtil.dip2px(context, pwdSpace);
		btnLayout.setLayoutParams(btnLayoutParams);
		btnLayout.setGravity(Gravity.CENTER_VERTICAL);
		btnLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(btnLayout);

		registerBtn = new Button(context);
		// The button height follows the chosen tier, for example 45dp in portrait at a height of
		// 800 to 999, or 30dp below 500.
		LinearLayout.LayoutParams registerBtnParams = new LinearLayout.LayoutParams(-1, DensityUtil.dip2px(context,btnHeigth));
		registerBtn.setLayoutParams(registerBtnParams);
		registerBtn.setBackgroundResource(DrawableIds.drawableCwYellowBtn);
		registerBtn.setText(StringIds.stringCwLogin);
		registerBtn.setTextColor(Color.WHITE);
		registerBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
		registerBtn.setShadowLayer(1,0,1, 0xff6b1900);
		btnLayout.addView(registerBtn);

		//===============电话客服联系==============
		RelativeLayout infoLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams infoLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
		// A RelativeLayout is used so that the icon, the service text and the forgot-password text
		// can be placed by rules rather than by their order.
		infoLayout.setGravity(Gravity.CENTER_VERTICAL);
		infoLayout.setLayoutParams(infoLayoutParams);
		contentLayout.addView(infoLayout);

		ImageView accountIv = new ImageView(context);
		LinearLayout.LayoutParams accountIvParams = new LinearLayout.LayoutParams(-2,-2);
		accountIv.setLayoutParams(accountIvParams);
		accountIv.setImageResource(DrawableIds.drawableCwLoginPhoneIcon);
		accountIv.setId(accountIconId);
		if(GlobalConfig.screenOrientation ==  CwScreenOrientation.landscape){
			// The extra 5 pixels in landscape, or 2 in portrait, are added after dip2px. They are
			// therefore raw pixels that do not scale with density, unlike the pwdSpace part.
			accountIv.setPadding(DensityUtil.dip2px(context,sysSpace), DensityUtil.dip2px(context,pwdSpace)+5, 0, 0);
		}else if(GlobalConfig.screenOrientation ==  CwScreenOrientation.portrait){
			accountIv.setPadding(DensityUtil.dip2px(context,sysSpace), DensityUtil.dip2px(context,pwdSpace)+2, 0, 0);
		}
		infoLayout.addView(accountIv);

		callServiceTv = new TextView(context);
		RelativeLayout.LayoutParams callServiceTvParams = new RelativeLayout.LayoutParams(-2, -2);
		// The RIGHT_OF rule only resolves because accountIv was given accountIconId before being
		// added. No text is set here, so callers fill it through getCallServiceTv.
		callServiceTvParams.addRule(RelativeLayout.RIGHT_OF,accountIconId);
		callServiceTv.setPadding(0, DensityUtil.dip2px(context, pwdSpace), 0, 0);
		callServiceTv.setLayoutParams(callServiceTvParams);
		callServiceTv.setTextColor(0xff959395);
		callServiceTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,backpwdSize);
		callServiceTv.setTextColor(0xffd6d1a7);
		callServiceTv.setId(callServiceTvId);
		infoLayout.addView(callServiceTv);
		//======================================忘记密码===================================
		forgetTv = new TextView(context);
		RelativeLayout.LayoutParams forgetTvParams = new RelativeLayout.LayoutParams(-2,-2);
		forgetTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The top margin equals the service text's top padding of pwdSpace, so both texts sit at
		// about the same height. The right margin of sysSpace matches the side margins of the rows
		// above.
		forgetTvParams.setMargins(0,DensityUtil.dip2px(context,pwdSpace), DensityUtil.dip2px(context,sysSpace), 0);
		forgetTv.setLayoutParams(forgetTvParams);
		forgetTv.setGravity(Gravity.CENTER_HORIZONTAL);
		forgetTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,backpwdSize);
		forgetTv.setTextColor(0xffd6d1a7);
		forgetTv.setText("忘记密码");
		infoLayout.addView(forgetTv);
	}

	public EditText getPwdEt() {
		return pwdEt;
	}

	public EditText getAccountEt() {
		return accountEt;
	}

	public Button getRegisterBtn() {
		return registerBtn;
	}

	public Button getBackBtn() {
		return backBtn;
	}

	public TextView getPwdErrorTv() {
		return pwdErrorTv;
	}

	public TextView getTitleTv() {
		return titleTv;
	}

	public TextView getCallServiceTv() {
		return callServiceTv;
	}

	public ImageView getBackIv() {
		return backIv;
	}

	public LinearLayout getPopUpLayout() {
		return popUpLayout;
	}
	public LinearLayout getAccountLayout(){
		return accountLayout;
	}

	public TextView getForgetTv() {
		return forgetTv;
	}

	public TitleBar getBarView() {
		return barView;
	}
	public ImageView getArrowIv() {
		return arrowIv;
	}
}
