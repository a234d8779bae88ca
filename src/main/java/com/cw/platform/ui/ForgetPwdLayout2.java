/*
 * Builds, in code, a scrollable form for resetting a password by phone: a phone number field, a
 * verification-code field beside a get-code button, two masked password fields, a submit button
 * and a tip line. init first picks row spacing, input height and button height from
 * GlobalConfig.screenOrientation and the device height. It then creates each row in a fixed
 * top-to-bottom order inside one vertical LinearLayout. No listeners are set here; callers obtain
 * the inputs, buttons and rows through the getters to read values, attach handlers or change
 * visibility.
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

/**
 * 修改密码View
 */
public class ForgetPwdLayout2 extends ScrollView {
    /**
     * These ids are set on child views so they can be found with findViewById or named in a layout
     * rule; see tipLayout in init for which id it finally carries.
     */
    private final static int TIP_LAYOUT_ID = 0x109;
    private final static int TIP_TEXT_ID = 0x112;
    private final static int CODE_LAYOUT_ID = 0x102;
    private Button sureBtn,codeBtn;
    private EditText phoneEt,codeEt,oldPwdEt,newPwdEt;
    private TextView tipTv;
    private LinearLayout phoneLayout,codeLayout,oldPwdLayout,newPwdLayout,tipLayout,telLayout;
    private ImageView clearIv;

    public ForgetPwdLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor calls init; the AttributeSet constructor leaves the ScrollView with no
     * content.
     */
    @SuppressWarnings("deprecation")
	public ForgetPwdLayout2(Context context) {
        super(context);
        init(context);
    }


    /**
     * Every size below is a dip value converted with DensityUtil.dip2px where it is used. The raw
     * height from DeviceUtil only selects a bucket.
     */
    private void init(Context context) {
    	int height = DeviceUtil.getHeight(context);
    	Log.i("ForgetPwdLayout", "height == " + height);
    	
    	// These defaults stay in force when screenOrientation is neither landscape nor portrait,
    	// because both branches below are then skipped.
    	int topMargin = 8;	// 使用dip
    	int editTextViewHeight = 34;	// 输入框高度使用dip
    	int btnHeight = 30;	// 按钮高度使用dip
    	if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {
    		/**
        	 * 根据不同的屏幕高度控制高度 横屏布局
        	 */
        	if (height >= 500 && height <= 600) {
        			topMargin = 15;
            	 	btnHeight = 40;
            	 	editTextViewHeight = 34;
          
        	} else if (height > 600 && height <= 700) {
        			topMargin = 17;
            	 	btnHeight = 30;
            	 	editTextViewHeight = 32;
			} else if (height > 700 && height < 800) {
					topMargin = 20;
					btnHeight = 40;
					editTextViewHeight = 38;
			} else if (height >= 800 && height < 900) {
				topMargin = 25;
				btnHeight = 45;
				editTextViewHeight = 40;
			} else if (height >= 900 && height < 1000) {
				topMargin = 20;
				btnHeight = 45;
				editTextViewHeight = 40;
			} else if (height >= 1000) {
				topMargin = 20;
				btnHeight = 40;
				editTextViewHeight = 34;
			} else if (height < 500) {
				topMargin = 15;
				btnHeight = 30;
				editTextViewHeight = 34;
			} 

		} else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			/**
			 * 根据不同的屏幕高度控制高度 竖屏布局
			 */
			if (height >= 500 && height <= 600) {
				topMargin = 10;
				btnHeight = 40;
				editTextViewHeight = 34;

			} else if (height > 600 && height <= 700) {
				topMargin = 7;
				btnHeight = 30;
				editTextViewHeight = 32;
			} else if (height > 700 && height < 800) {

				topMargin = 8;
				btnHeight = 45;
				editTextViewHeight = 38;
			} else if (height >= 800 && height < 900) {
				topMargin = 16;
				btnHeight = 45;
				editTextViewHeight = 40;
			} else if (height >= 900 && height < 1000) {

				topMargin = 20;
				btnHeight = 45;
				editTextViewHeight = 40;
			} else if (height >= 1000) {
				topMargin = 25;
				btnHeight = 45;
				editTextViewHeight = 40;
			} else if (height < 500) {
				topMargin = 8;
				btnHeight = 30;
				editTextViewHeight = 34;
			} 
		}
    	setBackgroundColor(0x00000000);

        LinearLayout.LayoutParams layoutParams = null;
        LinearLayout contentLayout = new LinearLayout(context);
        //设定View位置
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(layoutParams2);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView hosts a single direct child, so every row below is added to contentLayout
        // rather than to this view.
        addView(contentLayout);

        phoneLayout = new LinearLayout(context);
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, editTextViewHeight));
        layoutParams.topMargin = DensityUtil.dip2px(context, topMargin);
        phoneLayout.setLayoutParams(layoutParams);
        contentLayout.addView(phoneLayout);

        // Inflating with a null root drops the XML root's own layout attributes, which is why
        // MATCH_PARENT params are set here by hand. The row's editTextViewHeight then bounds its
        // height.
        LinearLayout outLayout = (LinearLayout)LayoutInflater.from(context).inflate(ResourceIdLoader.LayoutIds.layoutLayoutLoginRegInputEt, null, false);
        LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        outLayout.setLayoutParams(accountParams);
        // phoneEt and clearIv are looked up inside this inflated copy only, so when the password
        // row reuses the same ids, it gets different instances.
        phoneEt = (EditText)outLayout.findViewById(ResourceIdLoader.ViewIds.idCwLoginAccountEt);
        phoneEt.setHint(context.getString(ResourceIdLoader.StringIds.stringCwInputPhone).toString());
        phoneEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Passes 11 to MaxLengthFilter; the code field below passes 5 and the two password fields
        // pass 20.
        phoneEt.setFilters(new InputFilter[]{new MaxLengthFilter(11)});
        phoneEt.setPadding(DensityUtil.dip2px(context, 5), 0, 0, 0); //设置文字与左边框间的距离.
        phoneEt.setSingleLine(true);
        phoneEt.setTextColor(Color.BLACK);
        clearIv = (ImageView) outLayout.findViewById(ResourceIdLoader.ViewIds.idCwLoginAccountArrow);
        // INVISIBLE, unlike GONE, keeps the icon's slot reserved in the row.
        clearIv.setVisibility(View.INVISIBLE);

        phoneLayout.addView(outLayout);
        
        //验证码
        codeLayout = new LinearLayout(context);
        layoutParams = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, editTextViewHeight));
        layoutParams.topMargin = DensityUtil.dip2px(context, topMargin);
        codeLayout.setLayoutParams(layoutParams);
        codeLayout.setGravity(Gravity.CENTER_VERTICAL);
        codeLayout.setOrientation(LinearLayout.HORIZONTAL);
        // CODE_LAYOUT_ID lets other code find this row by id.
        codeLayout.setId(CODE_LAYOUT_ID);
        contentLayout.addView(codeLayout);

        codeEt = new EditText(context);
        // codeEt and codeBtn both ask for MATCH_PARENT width, so LinearLayout splits a negative
        // remainder by weight, and the smaller weight gets the wider share. Roughly, ignoring
        // codeBtn's 20dip margin: landscape weights 1 and 2 give the input about two thirds and
        // the button one third; portrait weights 2 and 3 give about three fifths and two fifths.
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, editTextViewHeight));
		if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {
			layoutParams.weight = 1;
		} else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			layoutParams.weight = 2;
		}
        codeEt.setLayoutParams(layoutParams);
        codeEt.setBackgroundColor(Color.WHITE);
        codeEt.setHint(context.getString(ResourceIdLoader.StringIds.stringCwInputCode).toString());
        codeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEt.setFilters(new InputFilter[]{new MaxLengthFilter(5)});
        codeEt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        codeEt.setPadding(DensityUtil.dip2px(context, 5), 0, 0, 0); //设置文字与左边框间的距离.
        codeEt.setSingleLine(true);
        codeEt.setTextColor(Color.BLACK);
        codeLayout.addView(codeEt);
        
        codeBtn = new Button(context);
        // The button is btnHeight tall inside a row that is editTextViewHeight tall; the row's
        // CENTER_VERTICAL gravity centers it vertically.
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, btnHeight));
        layoutParams.leftMargin = DensityUtil.dip2px(context, 20);
		if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {
			layoutParams.weight = 2;
		} else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			layoutParams.weight = 3;
		}
        codeBtn.setLayoutParams(layoutParams);
        codeBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwOrangeBtn);
        // setText with a resource id loads the label from string resources instead of a literal.
        codeBtn.setText(ResourceIdLoader.StringIds.stringCwGetCode);
        codeBtn.setTextColor(Color.WHITE);
        codeBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        codeLayout.addView(codeBtn);

        //新密码
        oldPwdLayout = new LinearLayout(context);
        //设定View位置
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, editTextViewHeight));
        layoutParams.topMargin = DensityUtil.dip2px(context, topMargin);
        oldPwdLayout.setLayoutParams(layoutParams);
        oldPwdLayout.setGravity(Gravity.CENTER_VERTICAL);
        oldPwdLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.addView(oldPwdLayout);
        
        // A second inflation of the same input layout, so this row gets its own EditText and icon
        // instances.
        LinearLayout oldLayout = (LinearLayout)LayoutInflater.from(context).inflate(ResourceIdLoader.LayoutIds.layoutLayoutLoginRegInputEt, null, false);
        LinearLayout.LayoutParams oldLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        oldLayout.setLayoutParams(oldLayoutParams);
        oldPwdEt = (EditText)oldLayout.findViewById(ResourceIdLoader.ViewIds.idCwLoginAccountEt);
        oldPwdEt.setHint("请输入新密码");
        oldPwdEt.setSingleLine(true);
        // 129 is InputType.TYPE_CLASS_TEXT (1) combined with TYPE_TEXT_VARIATION_PASSWORD (128),
        // so typed characters are masked. Keep it after setSingleLine, which replaces the view's
        // transformation method. newPwdEt follows the same order.
        oldPwdEt.setInputType(129);
        oldPwdEt.setFilters(new InputFilter[] { new MaxLengthFilter(20) });
        oldPwdEt.setBackgroundColor(Color.WHITE);
        oldPwdEt.setPadding(DensityUtil.dip2px(context, 10), 0, 0, 0); //设置文字与左边框间的距离.
        oldPwdEt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        oldPwdEt.setTextColor(Color.BLACK);
    	ImageView passwordIv = (ImageView) oldLayout.findViewById(ResourceIdLoader.ViewIds.idCwLoginAccountArrow);
    	passwordIv.setVisibility(View.INVISIBLE);
    	oldPwdLayout.addView(oldLayout);
    	
    	newPwdLayout = new LinearLayout(context);
        //设定View位置
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, editTextViewHeight));
        layoutParams.topMargin = DensityUtil.dip2px(context, topMargin);
        newPwdLayout.setLayoutParams(layoutParams);
        newPwdLayout.setGravity(Gravity.CENTER_VERTICAL);
        newPwdLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.addView(newPwdLayout);
        
        // The confirm field is a plain EditText rather than an inflated copy, so it has no icon
        // slot, and no left padding is set on it here. layoutParams2 now points to a fresh object,
        // so contentLayout keeps the params it was given earlier.
        newPwdEt = new EditText(context);
        layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, editTextViewHeight));
        newPwdEt.setLayoutParams(layoutParams2);
        newPwdEt.setHint("请再次输入新密码");
        newPwdEt.setSingleLine(true);
        newPwdEt.setInputType(129);
        newPwdEt.setFilters(new InputFilter[] { new MaxLengthFilter(20) });
        newPwdEt.setBackgroundColor(Color.WHITE);
        newPwdEt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        newPwdEt.setTextColor(Color.BLACK);
        newPwdLayout.addView(newPwdEt);
        
        // The submit row is btnHeight tall and sureBtn fills it with MATCH_PARENT, so btnHeight
        // alone sets the button's height.
        LinearLayout btnLayout = new LinearLayout(context);
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, btnHeight));
        layoutParams.topMargin = DensityUtil.dip2px(context, topMargin);
        btnLayout.setLayoutParams(layoutParams);
        btnLayout.setGravity(Gravity.CENTER);
        contentLayout.addView(btnLayout);
        
        sureBtn = new Button(context);
        LinearLayout.LayoutParams registerBtnParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        sureBtn.setLayoutParams(registerBtnParams);
        sureBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwOrangeBtn);
        sureBtn.setText(ResourceIdLoader.StringIds.stringCwRegister);
        sureBtn.setTextColor(Color.WHITE);
        sureBtn.setGravity(Gravity.CENTER);
        sureBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        btnLayout.addView(sureBtn);

        // tipLayout is a LinearLayout with default horizontal orientation, so its two texts sit
        // side by side in the order they are added: the white prompt first, then tipTv.
        tipLayout = new LinearLayout(context);
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtil.dip2px(context, topMargin);
        tipLayout.setId(TIP_LAYOUT_ID);
        tipLayout.setLayoutParams(layoutParams);
        contentLayout.addView(tipLayout);
        
        TextView remeberTipTv = new TextView(context);
        RelativeLayout.LayoutParams remeberTipTvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        remeberTipTvParams.leftMargin = DensityUtil.dip2px(context, 5) ;
        remeberTipTv.setLayoutParams(remeberTipTvParams);
        remeberTipTv.setText("未绑定手机，可通过");
        remeberTipTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        remeberTipTv.setTextColor(Color.WHITE);
        // This second setId replaces TIP_LAYOUT_ID, so tipLayout ends up carrying TIP_TEXT_ID, the
        // id named in tipTv's RIGHT_OF rule below.
        tipLayout.setId(TIP_TEXT_ID);
        tipLayout.addView(remeberTipTv);
        
        tipTv = new TextView(context);
        RelativeLayout.LayoutParams remeberTvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        remeberTvParams.leftMargin = DensityUtil.dip2px(context, 5) ;
        // RIGHT_OF is a RelativeLayout rule and only a RelativeLayout parent reads it. Inside
        // tipLayout, tipTv's position comes from the order it is added.
        remeberTvParams.addRule(RelativeLayout.RIGHT_OF,TIP_TEXT_ID);
        tipTv.setLayoutParams(remeberTvParams);
        tipTv.setText("其它方式找回");
        tipTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // The 0xffFF6600 accent sets this text apart from the white prompt beside it; any click
        // handling is attached by callers through getTipTv.
        tipTv.setTextColor(0xffFF6600);
        tipLayout.addView(tipTv);
    }    

    /**
     * Returns the phone field from the first inflated row; it is null when the view was built with
     * the AttributeSet constructor, which skips init.
     */
    public EditText getPhoneEt() {
        return  phoneEt;
    }
    
    public EditText getCodeEt() {
        return  codeEt;
    }

    /**
     * Despite its name, this returns the field hinted as the new password, and getNewPwdEt returns
     * the field hinted for entering it again.
     */
    public EditText getOldPwdEt(){
        return oldPwdEt;
    }
    
    public EditText getNewPwdEt() {
        return  newPwdEt;
    }

    public Button getSureBtn() {
        return this.sureBtn;
    }
    
    public Button getCodeBtn() {
        return  codeBtn;
    }

    public TextView getTipTv() {
        return tipTv;
    }

    /**
     * tipLayout carries TIP_TEXT_ID after init, not TIP_LAYOUT_ID, which matters to callers that
     * look it up by id.
     */
    public LinearLayout getTipLayout() {
        return tipLayout;
    }
    
    public LinearLayout getTelLayout() {
        return telLayout;
    }
    
    
    /**
     * The row getters return whole rows, so setting a row GONE hides a field together with its top
     * margin.
     */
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
