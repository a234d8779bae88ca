/*
 * Builds, entirely in code, a transparent vertical panel listing ways to reach customer service: a
 * heading, a website line, an email line, a hidden spare text row, and a hotline row whose number
 * comes from the AccountManager config. All child views are created in init, which the
 * single-argument constructor calls. The spacing between rows is chosen from the device's screen
 * width before any view is made. Callers reach the hidden row and the hotline number view through
 * the getters, so they can change text or visibility after construction.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cw.platform.config.AccountManager;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.DeviceUtil;

/**
 * 联系方式布局
 */
public class ContactLayout extends LinearLayout {
	private final static int CONTACT_VIEW_ID = 0x10a;
	private LinearLayout contentLayout;
    private Button sureBtn,leftBtn,cancelBtn; 
    private TextView pwdErrorTipTv,errorTipTv,titleTv,callServiceTv,callService1Tv;
    private TextView websiteTv,emailTv,serviceHintTv,accountTv,hintTv;
    private EditText pwdEt,phoneEt,emailEt;
    private Context context;

    public ContactLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context);
    }

    public ContactLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor calls init, so only a ContactLayout made with a bare Context gets its
     * child views; the two constructors above leave it empty.
     */
    @SuppressWarnings("deprecation")
	public ContactLayout(Context context) {
        super(context);        
    	init(context);
    }
    /**
     * Margins are chosen first because every row's LayoutParams read topMargin, and callLayout
     * reads leftMargin. Both are dip values converted to pixels with DensityUtil.dip2px. A width
     * matched by no branch, such as 720, keeps the defaults 10 and 20.
     */
    private void init(Context context) {
	     int topMargin = 10;
		 int leftMargin = 20;
		 DeviceUtil.getHeight(context);
		 int width = DeviceUtil.getWidth(context);
		 // Worked cases: width 854 gives topMargin 13; width 960 gives 20 whatever the height;
		 // width 1440 takes the >=1280 branch and gives 25; width 480 gives 10. leftMargin is 20
		 // in every branch.
		 if(width==800 ||width == 854){
			 topMargin = 13;
			 leftMargin = 20;
		 }else if(width == 960){
			 if(640 == DeviceUtil.getHeight(context)){
				 topMargin = 20;
				 leftMargin = 20;
			 }else{
				 topMargin = 20;
			 	 leftMargin = 20;		 
			 }
		 }else if(width>=1280){
			 topMargin = 25;
			 leftMargin = 20;
		 }else if(width == 480){
			 topMargin = 10;
			 leftMargin = 20;
		 }

        // Alpha 0 makes this panel fully transparent, so whatever hosts it shows through behind
        // the text.
        setBackgroundColor(0x00000000);
        
        // contentLayout fills this view and stacks the rows top to bottom in the order they are
        // added below.
        contentLayout = new LinearLayout(context);
        LayoutParams popUpLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(popUpLayoutParams);
        contentLayout.setGravity(Gravity.LEFT);
        contentLayout.setOrientation(VERTICAL);
        this.addView(contentLayout);

        LinearLayout pwdErrorLayout = new LinearLayout(context);
        LayoutParams pwdErrorLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The heading row uses a fixed 20dip left indent rather than the computed leftMargin; of
        // all the rows, only callLayout uses that variable.
        pwdErrorLayoutParams.leftMargin = DensityUtil.dip2px(context, 20) ;
        pwdErrorLayoutParams.topMargin = DensityUtil.dip2px(context, topMargin) ;
        pwdErrorLayout.setGravity(Gravity.CENTER_VERTICAL);
        pwdErrorLayout.setLayoutParams(pwdErrorLayoutParams);
        contentLayout.addView(pwdErrorLayout);

        hintTv = new TextView(context);
        LayoutParams pwdErrorTvParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        hintTv.setLayoutParams(pwdErrorTvParams);
        hintTv.setTextColor(0xffFEEA11);
        hintTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        hintTv.setText("你可以通过以下方式联系我们：");
        hintTv.setGravity(Gravity.CENTER_VERTICAL);
        hintTv.setVisibility(View.VISIBLE);
        pwdErrorLayout.addView(hintTv);

        LinearLayout webLayout = new LinearLayout(context);
        LayoutParams webLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        webLayoutParams.leftMargin = DensityUtil.dip2px(context, 20);
        webLayoutParams.topMargin = DensityUtil.dip2px(context, topMargin) ;
        webLayout.setLayoutParams(webLayoutParams);
        webLayout.setGravity(Gravity.CENTER_VERTICAL);
        webLayout.setOrientation(HORIZONTAL);
        contentLayout.addView(webLayout);

        websiteTv = new TextView(context);
        LayoutParams webTvParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        websiteTv.setLayoutParams(webTvParams);
        websiteTv.setTextColor(0xffD6D1A7);
        websiteTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        websiteTv.setText("官网地址：www.platform.example");
        websiteTv.setGravity(Gravity.CENTER_VERTICAL);
        webLayout.addView(websiteTv);

        LinearLayout mailLayout = new LinearLayout(context);
        LayoutParams mailLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mailLayoutParams.leftMargin = DensityUtil.dip2px(context, 20);
        mailLayoutParams.rightMargin = DensityUtil.dip2px(context, 20) ;
        mailLayoutParams.topMargin = DensityUtil.dip2px(context, topMargin) ;
        mailLayout.setLayoutParams(mailLayoutParams);
        mailLayout.setGravity(Gravity.CENTER_VERTICAL);
        mailLayout.setOrientation(HORIZONTAL);
        contentLayout.addView(mailLayout);

        emailTv = new TextView(context);
        LayoutParams mailTvParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        emailTv.setLayoutParams(mailTvParams);
        emailTv.setTextColor(0xffD6D1A7);
        emailTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        emailTv.setText("客服邮箱：service@platform.example");
        emailTv.setGravity(Gravity.CENTER_VERTICAL);
        mailLayout.addView(emailTv);
        
        LinearLayout callLayout = new LinearLayout(context);
        LayoutParams callLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        callLayoutParams.leftMargin = DensityUtil.dip2px(context, leftMargin) ;
        callLayoutParams.topMargin = DensityUtil.dip2px(context, topMargin) ;
        callLayout.setLayoutParams(callLayoutParams);
        contentLayout.addView(callLayout);

        // callServiceTv starts with no text and is GONE, so it takes no space until a caller gets
        // it through getCallServiceTv, sets text and shows it. Of the two setTextColor calls, the
        // later one (0xffD6D1A7) is the color that appears.
        callServiceTv = new TextView(context);
        LayoutParams callServiceTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        callServiceTv.setLayoutParams(callServiceTvParams);
        callServiceTv.setTextColor(0xff959395);
        callServiceTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        callServiceTv.setTextColor(0xffD6D1A7);
        callServiceTv.setVisibility(View.GONE);
        callLayout.addView(callServiceTv);
        
        LinearLayout phoneLayout = new LinearLayout(context);
        // The hotline row wraps its content and sets no topMargin. While callServiceTv is GONE,
        // callLayout collapses to zero height, so the gap above this row is callLayout's own
        // topMargin.
        LayoutParams phoneLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        phoneLayoutParams.leftMargin = DensityUtil.dip2px(context, 20);
        phoneLayoutParams.rightMargin = DensityUtil.dip2px(context, 20) ;
        phoneLayout.setLayoutParams(phoneLayoutParams);
        phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
        phoneLayout.setOrientation(HORIZONTAL);
        contentLayout.addView(phoneLayout);

        TextView callService2Tv = new TextView(context);
        LayoutParams callService2TvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        callService2Tv.setLayoutParams(callService2TvParams);
        callService2Tv.setTextColor(0xff959395);
        callService2Tv.setText("客服热线：");
        callService2Tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        callService2Tv.setTextColor(0xffD6D1A7);
        phoneLayout.addView(callService2Tv);
        
        callService1Tv = new TextView(context);
        LayoutParams callService1TvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        callService1Tv.setLayoutParams(callService1TvParams);
        callService1Tv.setTextColor(0xff959395);
        // The number is read from the AccountManager config once, at construction; to show a later
        // value, a caller must set it again through getCallService1Tv.
        callService1Tv.setText(AccountManager.getConfig(context).getServicePhone());
        callService1Tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        callService1Tv.setTextColor(0xffD6D1A7);
        phoneLayout.addView(callService1Tv);
      	

    }


    public Button getLeftBtn() {
        return this.leftBtn;
    }
    /**
     * Returns the hidden, initially empty row built in init.
     */
    public TextView getCallServiceTv() {
        return this.callServiceTv;
    }
    /**
     * Returns the view that holds the hotline number from the config.
     */
    public TextView getCallService1Tv() {
        return this.callService1Tv;
    }
   
}
