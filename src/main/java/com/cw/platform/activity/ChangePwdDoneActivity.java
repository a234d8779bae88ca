/*
 * Shows a success screen after a password action: a login-password change, or the opening,
 * changing or closing of a payment password, chosen by a string extra. onCreate inflates the
 * layout, offsets the content block vertically from the screen height, reads the extra, then calls
 * initViews to build the title bar and texts and bindListeners to make this class the click
 * handler. Tapping the message or the service phone opens the dialer, while the close button, the
 * done button or the back key ends the screen.
 */
package com.cw.platform.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.config.AccountManager;
import com.cw.platform.ui.TitleBar2;
import com.cw.platform.open.CwScreenOrientation;
import com.cw.platform.util.ClickUtil;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceIdLoader;
import com.cw.platform.util.Logger;
import com.cw.platform.util.StringUtil;

/**
 * 
 * 修改密码完成页面
 * 
 */
public class ChangePwdDoneActivity extends BaseDialogActivity implements
		android.view.View.OnClickListener {

	protected static final String TAG = PayCenterActivity.class.getSimpleName();

	/**
	 * 完成界面类型的Intent参数键
	 */
	public static final String activeExtraKey="intent_active";
	
	// View
	/**
	 * 成功提示信息
	 */
	private TextView successTv;

	/**
	 * 客服电话号码
	 */
	private TextView phoneTv;

	/**
	 * 顶部的标题栏
	 */
	private TextView titleTv;

	/**
	 * 左面的退出按钮
	 */
	private Button leftBtn;

	/**
	 * 右面的关闭按钮
	 */
	private Button rightBtn;

	/**
	 * 完成按钮
	 */
	private Button finishBtn;

	/**
	 * 官网地址
	 */
	private TextView websiteTv;

	/**
	 * 客服电话提示语
	 */
	private TextView serviceLabelTv;

	/**
	 * 主界面布局
	 */
	private RelativeLayout rootLayout;
	
	private Button extraBtn;

	// Data

	/**
	 * 点击后拨打的电话
	 */
	private String phoneNumber;
	
	/**
	 * Screen kind read from activeExtraKey in onCreate; it is never null there because it starts
	 * as changePwdDone, and initViews uses it to pick the message.
	 */
	private String activeType;
	
	private String titleText;
	
	/**
	 * Success text chosen from activeType in initViews.
	 */
	private String message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The no-title feature above must be requested before setContentView, which is why the
		// window is configured before the layout is set.
		rootLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
				ResourceIdLoader.LayoutIds.layoutActivityDone, null, false);
		setContentView(rootLayout);
		// 获取内容主布局
		LinearLayout contentLayout = (LinearLayout) findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeDoneContentLayout);
		int height = DeviceUtil.getHeight(this);

		// Vertical offset is the screen height minus a fixed 283 (50 + 63 + 170), halved. E.g.
		// height 800 gives 258, kept in portrait (cap 350) but cut to 250 otherwise; height 380
		// gives 48, raised to 65.
		int marginTop = (height - 50
				- 63 - 170)
				/ 2;
		// The cap stays 250 for landscape and any other orientation; only portrait raises it.
		int maxTop=250;
		if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {
			maxTop= 250;
		} else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			maxTop= 350;
		}
		// Values under 60 are lifted to 65, not to 60.
		if (marginTop < 60) {
			marginTop = 65;
		} else if (marginTop > maxTop) {
			marginTop = maxTop;
		}
		Logger.info("", "marginTop ===" + marginTop);
		RelativeLayout.LayoutParams changePwdLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		changePwdLayoutParams.setMargins(0, marginTop, 0, 0);
		contentLayout.setLayoutParams(changePwdLayoutParams);
		
		// Default used when there is no intent or the extra is missing.
		activeType="changePwdDone";
		Intent intent=getIntent();
		if(intent!=null && intent.getStringExtra(activeExtraKey)!=null){
			activeType=intent.getStringExtra(activeExtraKey);
		}
		initViews();
		bindListeners();
	}

	/**
	 * 
	 * 初始化控件。动态生成标题栏
	 * 
	 */
	protected void initViews() {
		// 获取标题栏布局
		LinearLayout titleLayout = (LinearLayout) findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeDoneTitleLayout);
		TitleBar2 barView = new TitleBar2(this);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, DensityUtil.dip2px(this, 50.0F));
		barView.setLayoutParams(titleParams);
		titleLayout.addView(barView);
		// Service phone from the account config; an empty value falls back to a fixed placeholder,
		// so the span below and the dial URI always have text.
		phoneNumber = AccountManager.getConfig(this)
				.getServicePhone();
		if(StringUtil.isEmpty(phoneNumber)){
			phoneNumber="020-00000000";
		}
		// 生成带下划线和颜色的电话号码
		SpannableString ss = new SpannableString(phoneNumber);
		// Both spans cover the whole number, so it reads as an underlined, light-blue link.
		ss.setSpan(new UnderlineSpan(), 0, phoneNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(0xffc7e8fe), 0, phoneNumber.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		// 标题栏
		titleTv = barView.getTitleTv();
		leftBtn = barView.getLeftBtn();
		rightBtn = barView.getRightBtn();
		titleTv.setText("密码修改");
		// Only the title and the right button stay visible; the right button closes the screen in
		// onClick.
		leftBtn.setVisibility(View.GONE);
		titleTv.setVisibility(View.VISIBLE);
		rightBtn.setVisibility(View.VISIBLE);

		// 其他
		successTv = (TextView) rootLayout
				.findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeDoneIconTipTv);
		websiteTv = (TextView) rootLayout
				.findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeWebTv);
		phoneTv = (TextView) rootLayout
				.findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeTelTv);
		serviceLabelTv = (TextView) rootLayout
				.findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeInfoTv);
		finishBtn = (Button) rootLayout
				.findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeDoneLeftBtn);
		
		// Maps activeType to the success text; any unknown value shows the same text as
		// changePayPwdDone.
		if(activeType.equals("changePwdDone")){
			message="登陆密码修改成功";
		}else if(activeType.equals("openingPayPwdDone")){
			message="支付密码开启成功";
		}else if(activeType.equals("changePayPwdDone")){
			message="支付密码修改成功";
		}else if(activeType.equals("closingPayPwdDone")){
			message="支付密码关闭成功";
		}else{
			message="支付密码修改成功";
		}
		
		successTv.setText(message);
		websiteTv.setText("官网地址：www.gamecenter.example");
		serviceLabelTv.setText("客服电话：");
		phoneTv.setText(ss);

	}

	/**
	 * 
	 * 绑定事件监听器
	 * 
	 */
	private void bindListeners() {
		// The success message and the phone number share one dial action; see onClick.
		successTv.setOnClickListener(this);
		phoneTv.setOnClickListener(this);
		finishBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Taps that ClickUtil reports as too quick are ignored before anything else runs.
		if(ClickUtil.isFastClick()){
			return ;
		}
		hideKeyboard();

		if (v.equals(rightBtn)) {
			finish();
		} else if (v.equals(successTv) || v.equals(phoneTv)) {
			// ACTION_DIAL only opens the dialer with the number filled in. Without a SIM, a toast
			// is shown instead.
			if (DeviceUtil.hasSimCard(this)) {
				Uri uri = Uri.parse("tel:" + phoneNumber);
				Intent call = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(call);
			} else {
				showToast("请插入SIM卡!");
			}
		} else if (v.equals(finishBtn)) {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press finishes the screen and consumes the key; repeated presses fall
		// through to the default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
			
				finish();
			
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Touches that no child view consumed hide the keyboard, then go on to the default handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 隐藏键盘
		hideKeyboard();
		return super.onTouchEvent(event);
	}
}
