/*
 * Shows a screen after a recharge is submitted, with the service number, a trade-query button and
 * a continue-recharge button. onCreate sets the top margin of the content from the screen height
 * and orientation, then initViews builds the title bar and texts. The close, query and continue
 * actions each call startPayPolling before leaving. That method stores a RepeatingTimer in
 * GlobalConfig whose ticks fetch the balance and, once it differs from the stored login balance,
 * save the new value and stop the timer. The timer is held in static state, so it keeps running
 * after this activity finishes.
 */
package com.cw.platform.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.cw.platform.config.ApiRequests;
import com.cw.platform.open.CwScreenOrientation;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.response2.ResponseEpayBalance;
import com.cw.platform.response2.ResponseLogin;
import com.cw.platform.ui.TitleBar2;
import com.cw.platform.util.ClickUtil;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.Logger;
import com.cw.platform.util.RepeatingTimer;
import com.cw.platform.util.ResourceIdLoader;
import com.cw.platform.util.StringUtil;

public class RechargeDoneActivity extends BaseDialogActivity implements View.OnClickListener {
	
	protected static final String TAG = PayCenterActivity.class.getSimpleName();
 
	private TextView titleTv, websiteTv, servicePhoneTv, phoneTv,
			serviceTipTv, tipTv; 

	private Button leftBtn, rightBtn;
	private Button queryBtn, continueRechargeBtn; //交易查询
	
	/**
	 * Holds the config number, or the fallback set in initViews. It feeds both phone labels and
	 * the tel: URI.
	 */
	private String servicePhone;

	private String pendingText;
	
	private RelativeLayout rootLayout;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		rootLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
				 ResourceIdLoader.LayoutIds.layoutActivityRechargeDone, null, false);
		setContentView(rootLayout);

		LinearLayout contentLayout = (LinearLayout) findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeDoneContentLayout);

		@SuppressWarnings("deprecation")
		int height = DeviceUtil.getHeight(this);

		// (屏幕高度重去掉标题,商标条， 电话充值提示信息的高度， 再除以2美分布上下的边距，得到距离标题的高度位置
		int marginTop = (height - 50 - 63 - 210) / 2;

		// 最大高度 力度为250， 竖屏较长， 设置为350
		int maxTop = 250;
		// maxTop stays 250 unless the orientation is portrait, where it is 350. For example,
		// height 1280 gives (1280 - 323) / 2 = 478, which is capped to 350 in portrait or 250 in
		// landscape. Height 720 gives 198 and stays unchanged.
		if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {
			//横屏
			maxTop = 250;
		} else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			//竖屏
			maxTop = 350;
		}
		// 限制 最小和最大的宝控制
		if (marginTop < 60) {
			// Values below 60 are raised to 65. For example, height 400 gives 77 / 2 = 38, which
			// becomes 65. Values from 60 to 64 pass unchanged.
			marginTop = 65;
		} else if (marginTop > maxTop) {
			marginTop = maxTop;
		}

		Logger.info("", "marginTop ===" + marginTop);

		// Only the top margin is set, which pushes the content block down from the title.
		RelativeLayout.LayoutParams changePwdLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		changePwdLayoutParams.setMargins(0, marginTop, 0, 0);
		contentLayout.setLayoutParams(changePwdLayoutParams);

		initViews();
		bindClickListeners();
	}

	protected void initViews() {

		LinearLayout titleLayout = (LinearLayout) findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeDoneTitleLayout);

		TitleBar2 barView = new TitleBar2(this);

		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this,
						50f));
		barView.setLayoutParams(titleParams);
		titleLayout.addView(barView);

		servicePhone = AccountManager.getConfig(this).getServicePhone();
    
		
		if (StringUtil.isEmpty(servicePhone)) {
			servicePhone = "020-12345678";
		}
		SpannableString ss = new SpannableString(servicePhone);
		ss.setSpan(new UnderlineSpan(), 0, servicePhone.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(0xFFC7E8FE), 0,
				servicePhone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		titleTv = barView.getTitleTv();
		leftBtn = barView.getLeftBtn();
		rightBtn = barView.getRightBtn();

		titleTv.setText("E币充值");
        // The left button is hidden, so rightBtn is the only close control on the bar.
        leftBtn.setVisibility(View.GONE);
		titleTv.setVisibility(View.VISIBLE);
		rightBtn.setVisibility(View.VISIBLE);

		servicePhoneTv = (TextView) rootLayout
				.findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeDoneTipTv);
		websiteTv = (TextView) rootLayout
				.findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeWebTv);
		phoneTv = (TextView) rootLayout
				.findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeTelTv); 
		tipTv = (TextView) rootLayout
				.findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeDoneInfoTv);
		serviceTipTv = (TextView) rootLayout
				.findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeInfoTv);
		queryBtn = (Button) rootLayout
				.findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeDoneLeftBtn);
		continueRechargeBtn = (Button)rootLayout.findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeDoneRightBtn);

		
		// Builds a second styled copy of the number, in opaque white, for the line under the tip
		// text.
		SpannableString sTip = new SpannableString(servicePhone);
		sTip.setSpan(new UnderlineSpan(), 0, servicePhone.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sTip.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0,
				servicePhone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		
		
		tipTv.setText("若1-5分钟内没到账，请致电客服");
		servicePhoneTv.setText(sTip);
		websiteTv.setText("官网地址：www.gameportal.example");
		serviceTipTv.setText("客服电话：");
		phoneTv.setText(ss);
		queryBtn.setText("交易查询");
		continueRechargeBtn.setText("继续充值");

	}

	private void bindClickListeners() {
		// Both phone labels lead to the same dial branch. leftBtn gets no listener because it is
		// hidden.
		servicePhoneTv.setOnClickListener(this);
		phoneTv.setOnClickListener(this);
		queryBtn.setOnClickListener(this);
		continueRechargeBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this); 
	} 

	@Override
	public void onClick(View v) {

		if (!ClickUtil.isFastClick()) {

			hideKeyboard();

			if (v.equals(rightBtn)) {
				// Polling starts before finish, so the timer is already running when this screen
				// is gone.
				startPayPolling();
				finish();
			} else if (v.equals(servicePhoneTv) || v.equals(phoneTv)) { // 客服电话
				if (DeviceUtil.hasSimCard(this)) {
					Uri uri = Uri.parse("tel:" + servicePhone); 
					Intent call = new Intent(Intent.ACTION_DIAL, uri);
					startActivity(call);
				} else {
					showToast("请插入SIM卡!");
				}
			} else if (v.equals(queryBtn)) { //跳转交易查询
				startPayPolling();
				Intent intent = new Intent(this, QueryActivity.class);
				startActivity(intent);
				finish();
			} else if (v.equals(continueRechargeBtn)) { 
				startPayPolling();
				Intent intent = new Intent(this, EpayCenterActivity.class);
				startActivity(intent);
				finish();
			} 

		}
	}
	
	public void startPayPolling() {

		// Any earlier timer is stopped and dropped first, so only one poll runs through the
		// GlobalConfig field.
		if (GlobalConfig.payPollTimer != null) {
			GlobalConfig.payPollTimer.stop();
			GlobalConfig.payPollTimer = null; 
		} 
		
		// payPolling is reset to false. Nothing in this class reads it.
		GlobalConfig.payPolling = false;
		
		GlobalConfig.payPollTimer = new RepeatingTimer() {
			@Override
			public void onTick(RepeatingTimer timer) { 
				// Each tick reads the user and session ids from the stored login at that moment.
				ApiRequests.fetchMobileStatus(RechargeDoneActivity.this,
						AccountManager.getLogin(RechargeDoneActivity.this).getUserId(),
						AccountManager.getLogin(RechargeDoneActivity.this).getSessionId(),
						new ResponseCallback() {

							@Override
							public void onSuccess(BaseResponse2 response) {

								ResponseEpayBalance ecoinPay = (ResponseEpayBalance) response;

								

								// Polling ends on the first fetched balance that is not equal to
								// the stored one. Equal balances leave the timer running.
								if (!ecoinPay
										.getBalance().equals(AccountManager.getLogin(RechargeDoneActivity.this).getBalance())) {
									
									ResponseLogin wePlayLogin = AccountManager.getLogin(RechargeDoneActivity.this);
									wePlayLogin.setBalance(ecoinPay.getBalance());
									
									AccountManager.saveLogin(RechargeDoneActivity.this, wePlayLogin);
 
									// The timer stops itself through the static field, and the
									// field is cleared.
									GlobalConfig.payPollTimer.stop();
									GlobalConfig.payPollTimer = null;
								} 
							}

							@Override
							public void onFail(int errorCode, String msg) { 

							}
						});
			}
		};
		// Started only after the field holds the timer, so onTick can reach
		// GlobalConfig.payPollTimer to stop it.
		GlobalConfig.payPollTimer.startTimerDelay(2000, 3000, 6);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The back key finishes without starting a poll, unlike the three buttons.
		if ((KeyEvent.KEYCODE_BACK == keyCode)
				&& (event.getRepeatCount() == 0)) {
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Hides the keyboard for touches that no child view consumed.
		hideKeyboard();
		return super.onTouchEvent(event);
	}
}
