/*
 * Runs a dialog-style screen where a logged-in user binds a phone number to the account, or
 * unbinds the bound one, using an SMS verification code. onCreate must call initViews, then
 * refreshBindState, then bindListeners, because refreshBindState decides which of two pre-inflated
 * layouts is shown and assigns the shared widget fields (sendCodeButton, codeInput, submitButton,
 * errorText, tipText) that bindListeners registers. sendBindCode checks the phone, requests a
 * code, stores the returned code under "phone_bind_code" and starts a countdown thread that drives
 * the send button through the handler. doBind compares the typed code with that stored code,
 * verifies it with the server, flips the bound flag in the saved login, redraws, and finishes
 * after the user confirms.
 */
package com.cw.platform.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cw.platform.activity2.ActivityStack;
import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.config.CountdownTask;
import com.cw.platform.open.CwScreenOrientation;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.response2.ResponseLogin;
import com.cw.platform.response2.ResponseValidateCodeV2;
import com.cw.platform.ui.TitleBar2;
import com.cw.platform.util.ClickUtil;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceIdLoader;
import com.cw.platform.util.SettingsStore;
import com.cw.platform.util.StringUtil;

public class PlBindPhoneActivity extends BaseDialogActivity implements View.OnClickListener {
	
	protected static final String TAG = PlBindPhoneActivity.class.getSimpleName();

	/**
	 * The handler reads msg.arg1 of this message as the seconds left before another code may be
	 * requested.
	 */
	private static final int MSG_COUNTDOWN = 128;	// 验证码发送倒计时
	private static final int MSG_REFRESH_UI = 129;	// 刷新UI
	
	public static final int MSG_DEFAULT = 130;	
	public static final String PAGE_INTENT_KEY = "intent_page";
	
	//用于获取验证码的倒计时
	private static CountdownTask countdownTask = null;
	private static Thread countdownThread = null;
	private String serviceNumber;
	private boolean isBound = false;
	private String phone;
	private String inputCode;
	
	private RelativeLayout rootLayout;
	private TextView titleText;
	private Button leftButton;
	private Button rightButton;
    private LinearLayout contentLayout;
	private TextView websiteText;
	private TextView serviceHotline;
	private TextView serviceText;
	private ScrollView bindView;
    private EditText phoneInput;
    private TextView boundPhoneTip;
    private Button sendCodeButton;	
    private EditText codeInput;
    private TextView tipText;
    private Button submitButton;
	private Button cancelButton;
	
	private TextView errorText;
	private TextView usernameText;
	private ScrollView unbindView;
	
	/**
	 * Holds the last value received through MSG_COUNTDOWN; 0 means the send button is usable
	 * again.
	 */
	private int countdownSeconds  = 0;
	protected int pageState = 0;
	protected String preActivity = "";	//调用该页面的前一个页面

	private boolean resumed = false;
	
	/**
	 * Built during construction on the main thread, so its messages are handled there and may
	 * touch views even when posted from the countdown thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 倒计时读秒
			case MSG_COUNTDOWN:
				countdownSeconds = msg.arg1;
				// Any positive count keeps the button unclickable and shows the remaining time,
				// for example 42 gives the left-time string with "42"; reaching 0 restores the
				// clickable button, its normal style and the "get code" text.
				if (countdownSeconds > 0) {
					sendCodeButton.setClickable(false);
					sendCodeButton.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwPayPwdCloseBtn);
					sendCodeButton.setTextColor(0xff2364a5);
					sendCodeButton.setText(getResources().getString(ResourceIdLoader.StringIds.stringCwLeftTimeTip, String.valueOf(countdownSeconds)));
				} else {
					sendCodeButton.setClickable(true);
					sendCodeButton.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwPayPwdOpenBtn);
					sendCodeButton.setText(getResources().getString(ResourceIdLoader.StringIds.stringCwGetCode));
					sendCodeButton.setTextColor(0xffffffff);
				}
				break;
			case MSG_REFRESH_UI:
				// Posted by doBind after a successful bind or unbind, so the screen swaps to the
				// layout for the new state.
				refreshBindState();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		//接受此页面前一个activity来的intent数据
		if (getIntent() != null) {
			preActivity = getIntent().getStringExtra("preActivity");
		}		
		
		rootLayout = (RelativeLayout)LayoutInflater.from(this).inflate(ResourceIdLoader.LayoutIds.layoutLayoutPaltfromFindPayPwd, null, false);
		setContentView(rootLayout); 
		
		initViews();
		// Must run before bindListeners because it assigns sendCodeButton and submitButton; before
		// it runs those fields are still null.
		refreshBindState();
		bindListeners();

		// A countdown started by an earlier instance is still running, so the send button stays
		// disabled and greyed, and the task is redirected to this instance's handler so that its
		// remaining ticks update this screen.
		if(countdownThread != null && countdownThread.isAlive()){
			sendCodeButton.setClickable(false);		// 防止频繁多次点击发送验证码
			sendCodeButton.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwGreyBg);
			sendCodeButton.setTextColor(0xffcecece);
			countdownTask.setHandler(handler);
		}
	}

	protected void initViews() {		
		LinearLayout titleLayout = (LinearLayout)findViewById(ResourceIdLoader.ViewIds.idCwActivityQueryTitleLayout);
		
		TitleBar2 barView = new TitleBar2(this);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DensityUtil.dip2px(this, 50.0F));
		
		barView.setLayoutParams(titleParams);
		titleLayout.addView(barView);

		// The service number is shown underlined and tinted like a link, and onClick dials it. An
		// empty configured number is replaced by a default value.
		serviceNumber = AccountManager.getConfig(this).getServicePhone();
		if (StringUtil.isEmpty(serviceNumber)) {
			serviceNumber = "000-00000000";
		}
		SpannableString ss = new SpannableString(serviceNumber);
		ss.setSpan(new UnderlineSpan(), 0, serviceNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(0xffc7e8fe), 0, serviceNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		
		titleText = barView.getTitleTv();
		leftButton = barView.getLeftBtn();
		rightButton = barView.getRightBtn();
		titleText.setText("安全绑定");
		leftButton.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.INVISIBLE);
		
		
		websiteText = (TextView)rootLayout.findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeWebTv);
		serviceHotline = (TextView)rootLayout.findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeTelTv);
		serviceText = (TextView)rootLayout.findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeInfoTv);
		
		
        websiteText.setText("官网地址：www.site.example");
        serviceText.setText("客服电话：");
        serviceHotline.setText(ss);
        
        
		contentLayout = (LinearLayout) findViewById(ResourceIdLoader.ViewIds.idCwPayLoadTypeLayout);
		
		// Both the bind and the unbind layouts are inflated once here and kept in fields;
		// refreshBindState only swaps which one sits inside contentLayout.
		bindView = (ScrollView)LayoutInflater.from(this).inflate(ResourceIdLoader.LayoutIds.layoutLayoutBindPhone, null, false);
		LinearLayout.LayoutParams bindLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		bindView.setLayoutParams(bindLayoutParams);
		phoneInput = (EditText) bindView.findViewById(ResourceIdLoader.ViewIds.idCwLayoutBindPhoneInputPhoneEt);
		
		unbindView = (ScrollView)LayoutInflater.from(this).inflate(ResourceIdLoader.LayoutIds.layoutLayoutUnbindPhone, null, false);
		LinearLayout.LayoutParams unbindLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		unbindView.setLayoutParams(unbindLayoutParams);
		usernameText = (TextView) unbindView.findViewById(ResourceIdLoader.ViewIds.idCwLayoutUnbindPhoneAccountTv);
		errorText = (TextView)unbindView.findViewById(ResourceIdLoader.ViewIds.idCwBindPhoneStatusErrorTipTv);
		errorText.setVisibility(View.GONE);
	}

	private void refreshBindState() {
		// The bound flag comes from the saved login each time, so after doBind saves a flipped
		// flag, a refresh shows the other layout.
		isBound = AccountManager.getLogin(this).isBandPhoneFlag();		
		// Clearing first means repeated refreshes never stack both layouts; exactly one of
		// bindView or unbindView is added below.
		contentLayout.removeAllViews();
		
		String username = SettingsStore.getInstance(this).getString("username", "");	
		SpannableString tipInfo = null;
	
		if (isBound) {
			phone = AccountManager.getLogin(this).getPhone();
			boundPhoneTip = (TextView) unbindView.findViewById(ResourceIdLoader.ViewIds.idCwLayoutUnbindPhoneInfoTv);
			if(!StringUtil.isEmpty(AccountManager.getLogin(this).getPhone())){

				Logger.info("test", "getPhone========="+ AccountManager.getLogin(this).getPhone());
				// Masks the stored number by keeping its first three and last three characters.
				// For example "12345678901" becomes "123*****901", since substring(8, 11) takes
				// indexes 8 to 10.
				String showPhone = AccountManager.getLogin(this).getPhone().substring(0, 3) + "*****"+ AccountManager.getLogin(this).getPhone().substring(8, 11);
				if(GlobalConfig.screenOrientation == CwScreenOrientation.landscape)
				{
						tipInfo = new SpannableString("你的账号已绑定手机号码："
						+ showPhone +"(为了账号安全建议不要解除绑定!)");
				}
				else if(GlobalConfig.screenOrientation == CwScreenOrientation.portrait)
				{
					tipInfo = new SpannableString("你的账号已绑定手机号码："
							+ showPhone +"\n(为了账号安全建议不要解除绑定!)");
				}
				// The last 17 characters are exactly the parenthesised warning, so only that part
				// turns red; in portrait the preceding "\n" stays outside the span.
				tipInfo.setSpan(new ForegroundColorSpan(Color.RED), tipInfo.length() - 17, tipInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				boundPhoneTip.setText(tipInfo);
			}else{
				boundPhoneTip.setText("");
			}

			// In the bound state every shared widget field is re-pointed at the unbind layout, so
			// later validation messages and button changes go to the visible view.
			errorText = (TextView)unbindView.findViewById(ResourceIdLoader.ViewIds.idCwBindPhoneStatusErrorTipTv);
			errorText.setVisibility(View.GONE);
			usernameText = (TextView) unbindView.findViewById(ResourceIdLoader.ViewIds.idCwLayoutUnbindPhoneAccountTv);
			codeInput = (EditText) unbindView.findViewById(ResourceIdLoader.ViewIds.idCwLayoutUnbindPhoneCodeEt);

			sendCodeButton = (Button) unbindView.findViewById(ResourceIdLoader.ViewIds.idCwLayoutUnbindPhoneGetCodeBtn);			
			tipText = (TextView) unbindView.findViewById(ResourceIdLoader.ViewIds.idCwLayoutUnbindPhoneTipTv);
			submitButton = (Button) unbindView.findViewById(ResourceIdLoader.ViewIds.idCwLayoutUnbindPhoneUnbindBtn);
			
			contentLayout.addView(unbindView);
		} else {
			// In the unbound state the phone is whatever is currently typed. checkPhoneInput and
			// checkBindInput read it again before it is used.
			phone = phoneInput.getText().toString();
			usernameText = (TextView) bindView.findViewById(ResourceIdLoader.ViewIds.idCwLayoutBindPhoneAccountTv);
			sendCodeButton = (Button) bindView.findViewById(ResourceIdLoader.ViewIds.idCwLayoutBindPhoneGetCodeBtn);
			codeInput = (EditText) bindView.findViewById(ResourceIdLoader.ViewIds.idCwLayoutBindPhoneInputCodeEt);
			
			tipText = (TextView) bindView.findViewById(ResourceIdLoader.ViewIds.idCwLayoutBindPhoneTipTv);
			submitButton = (Button) bindView.findViewById(ResourceIdLoader.ViewIds.idCwLayoutBindPhoneBindBtn);
			
			errorText = (TextView)bindView.findViewById(ResourceIdLoader.ViewIds.idCwBindPhoneStatusErrorTipTv);
			errorText.setVisibility(View.GONE);
			
			contentLayout.addView(bindView);
		}
		usernameText.setText(username);		
		tipText.setText("温馨提示：\n1.安全绑定后可使用该手机号码作为示例游戏账号进行登录.\n" +
				"2.手机仅作为身份验证，不收取任何费用，请放心使用.\n" +
				"3.本公司承诺保障你的隐私，不会泄露你的手机号码.");
		// Re-enables submit in case an earlier doBind left it unclickable.
		submitButton.setClickable(true);
		
		setActive(true);
	}

	private void bindListeners() {
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        serviceHotline.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// 屏蔽快速点击
		if(ClickUtil.isFastClick())
			return;
		
		hideKeyboard();
		if (v.equals(leftButton)) {
			finish();
		} else if (v.equals(rightButton)) {
			// The right button is hidden in initViews, but if it is clicked, every activity
			// tracked by ActivityStack is closed, not only this one.
			ActivityStack.finishAll();
		} else if(v.equals(submitButton)){
			// Unbinding is refused while a payment password is enabled; the user only gets an
			// informational dialog, and doBind is not called.
			if (isBound && AccountManager.getLogin(this).isPayPwdFlag()) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						showIconDialog(0, "", "亲，由于您已开启支付密码，需先关闭支付密码后方可解绑手机。", "确定", new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
							
						}, "", null);
					}
				});
			} else {
				doBind();
			}
		} else if (v.equals(sendCodeButton)) {
			sendBindCode();
        } else if (v.equals(serviceHotline)) {
	   		// Dialing only opens the dialer with the number filled in; without a SIM card a toast
	   		// is shown instead.
	   		if (DeviceUtil.hasSimCard(this)) {
				Uri uri = Uri.parse("tel:" + serviceNumber);  
	            Intent call = new Intent(Intent.ACTION_DIAL, uri);  
	            startActivity(call);
	   		} else {
				showToast("请插入SIM卡!");
	   		}
		}
	}
	
	private void sendBindCode() {
		// The button is disabled before validation. It is re-enabled on a failed check or a failed
		// request; after a successful request it stays disabled until the countdown handler
		// reaches 0.
		sendCodeButton.setClickable(false);		// 防止频繁多次点击发送验证码
		showLoading(null);
		
		// 验证输入状态是否正确
		if (!checkPhoneInput()) {
			dismissLoading();
			sendCodeButton.setClickable(true);
		} else {
			errorText.setVisibility(View.GONE);

			// The same request serves both flows; the code type follows the current bound state.
			ResponseValidateCodeV2.ExtendedValidateCodeType validateType = isBound ? 
					ResponseValidateCodeV2.ExtendedValidateCodeType.unbind : ResponseValidateCodeV2.ExtendedValidateCodeType.bind;
			
			// Clears any previously stored code before requesting a new one, so an older code
			// cannot pass checkBindInput.
			SettingsStore.getInstance(this).saveString("phone_bind_code", "");
			ApiRequests.requestPhoneCode(this, AccountManager.getLogin(this).getUserId(), 
					AccountManager.getLogin(this).getSessionId(), AccountManager.getLogin(this).getUsername(),
					phone, validateType, 	new ResponseCallback() {
								@Override
								public void onSuccess(BaseResponse2 response) {
									dismissLoading();
									if (response instanceof ResponseValidateCodeV2) {
										ResponseValidateCodeV2 phoneCode = (ResponseValidateCodeV2) response;
										// The returned code is kept locally, and checkBindInput
										// compares the user's input against it.
										SettingsStore.getInstance(PlBindPhoneActivity.this).saveString("phone_bind_code", phoneCode.getValidateCode());
										
										showMessageDialog(getResources().getString(ResourceIdLoader.StringIds.stringCwBindPhoneGetCodeSuccess,
															StringUtil.maskMiddle(phone, 4, 4)).toString());
										// Replaces the static task and thread, so onCreate of a
										// recreated activity can reattach to this countdown.
										countdownTask = new CountdownTask(handler, 60, MSG_COUNTDOWN);
										countdownThread = new Thread(countdownTask);
										countdownThread.start();
									}
								}

								@Override
								public void onFail(int errorCode, String msg) {
									dismissLoading();
									// A server message is preferred; if it is empty, a local
									// message is looked up from the error code.
									String tip = StringUtil.isEmpty(msg) ? getString(ErrorCodes.getMessageResId(errorCode)).toString() : msg;
									showMessageDialog(tip);
									sendCodeButton.setClickable(true);
								}
							});
		}
	}

	private void doBind() {
		submitButton.setClickable(false);		// 防止频繁多次点击发送绑定
		showLoading(null);
		
		// 验证输入状态是否正确
		if (!checkBindInput()) {
			dismissLoading();
			submitButton.setClickable(true);
		} else {
			errorText.setVisibility(View.INVISIBLE);

			ResponseValidateCodeV2.ExtendedValidateCodeType validateType = isBound ? 
					ResponseValidateCodeV2.ExtendedValidateCodeType.unbind : ResponseValidateCodeV2.ExtendedValidateCodeType.bind;
			ApiRequests.verifyPhoneCode(this, AccountManager.getLogin(this).getUserId(), 
					AccountManager.getLogin(this).getSessionId(), AccountManager.getLogin(this).getUsername(),
					phone, validateType, inputCode, new ResponseCallback() {
						@Override
						public void onSuccess(BaseResponse2 response) {
							dismissLoading();
							ResponseLogin wePlayLogin = AccountManager.getLogin(PlBindPhoneActivity.this);
							SettingsStore.getInstance(PlBindPhoneActivity.this).getString("phone_bind_code", "");

							// Success toggles the state: a bind makes the account bound and an
							// unbind makes it unbound. The saved login is updated to match before
							// the UI refresh.
							isBound = !isBound;
							wePlayLogin.setBandPhoneFlag(isBound);
							wePlayLogin.setPhone(phone);
							String tip ;
							if(isBound) {
								wePlayLogin.setPhone(phone);
								tip = "账号" + wePlayLogin.getUsername() + "已经成功绑定手机" + StringUtil.maskMiddle(phone, 4, 4)
										+ ",您可用绑定的手机号码登录啦!";
							}else{
								tip = "账号" + wePlayLogin.getUsername() + "已经成功解除绑定手机";
								// After an unbind the stored phone is cleared, overriding the
								// setPhone(phone) call made just above.
								wePlayLogin.setPhone("");

							}
							AccountManager.saveLogin(
									PlBindPhoneActivity.this, wePlayLogin);
							// Refreshes the layout immediately, while the confirmation dialog
							// shows; pressing OK then closes the screen.
							handler.sendEmptyMessage(MSG_REFRESH_UI);					
							final String msg = tip;
							
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									showIconDialog(0, "", msg, "确定", new DialogInterface.OnClickListener(){
										@Override
										public void onClick(DialogInterface dialog, int which) {
											if(countdownThread != null && countdownThread.isAlive()){
												countdownThread = null;
											}
											finish();
										}
										
									}, "", null);
								}
							});
						}

						@Override
						public void onFail(int errorCode, String msg) {
							dismissLoading();
							String tip = StringUtil.isEmpty(msg) ? getString(ErrorCodes.getMessageResId(errorCode)).toString() : msg;
							showMessageDialog(tip);
							submitButton.setClickable(true);
						}
					});
		}
	}

	private boolean checkBindInput() {
		boolean limitFlag = false;
		// When bound, the phone always comes from the saved login, so only the typed code is
		// checked against it.
		if(isBound) {
			phone = AccountManager.getLogin(this).getPhone();
		} else {
			phone = phoneInput.getText().toString();
		}
		inputCode = codeInput.getText().toString();
		
		// The checks run in order, and the first failure shows its message: empty phone, then
		// empty code, then a code different from the stored one. If no code was ever requested,
		// the stored value is "", so any non-empty input fails the last check.
		if (StringUtil.isEmpty(phone)) {
			errorText.setVisibility(View.VISIBLE);
			errorText.setTextColor(Color.RED);
			errorText.setText(ResourceIdLoader.StringIds.stringCwInputPhone);	
		} else if (StringUtil.isEmpty(inputCode)) {
			errorText.setVisibility(View.VISIBLE);
			errorText.setTextColor(Color.RED);
			errorText.setText(ResourceIdLoader.StringIds.stringCwTipInputSecurityCode);	
		} else {
			String localCode = SettingsStore.getInstance(this).getString("phone_bind_code", "");
			if (!localCode.equals(inputCode)) {
				errorText.setVisibility(View.VISIBLE);
				errorText.setTextColor(Color.RED);
				errorText.setText(ResourceIdLoader.StringIds.stringCwTipInputSecurityCodeError);	
			} else {				
				limitFlag = true;
			}
		}
		
		return limitFlag;
	}
	

	private boolean checkPhoneInput() {
		boolean limitFlag = false;
		// In the bound state the saved phone is accepted without any format check.
		if(isBound) {
			phone = AccountManager.getLogin(this).getPhone();
		} else {
			phone = phoneInput.getText().toString();
			if (StringUtil.isEmpty(phone)) {
				errorText.setVisibility(View.VISIBLE);
				errorText.setTextColor(Color.RED);
				errorText.setText(ResourceIdLoader.StringIds.stringCwInputPhone);	
				
				return limitFlag;
			} else if (11 != phone.length() || !TextUtils.isDigitsOnly(phone)) {
				errorText.setVisibility(View.VISIBLE);
				errorText.setTextColor(Color.RED);
				errorText.setText(ResourceIdLoader.StringIds.stringCwTipPhoneNumFormatError);
				
				return limitFlag;
			}
		}
		
		limitFlag = true;
		
		return limitFlag;
	}
	
	private void setActive(boolean isFront) {
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		setActive(true);
		Logger.info("test", "start onStart~~~");
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		
		setActive(true);
		Logger.info("test", "start onRestart~~~");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		setActive(true);
		Logger.info("test", "start onResume~~~");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		setActive(false);
		Logger.info("test", "start onPause~~~");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		Logger.info("test", "start onStop~~~");
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.info(TAG, "销毁手机绑定界面onDestroy");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event finishes the screen; repeated events from a held key go to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
            return true;
        }
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent (MotionEvent event) {
		// Touches that no child view consumes reach here and close the soft keyboard.
		hideKeyboard();		
		return super.onTouchEvent(event);
	}
	
}
