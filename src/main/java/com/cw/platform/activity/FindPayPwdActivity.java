package com.cw.platform.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.response2.ResponseValidateCodeV2;
import com.cw.platform.ui.TitleBar2;
import com.cw.platform.util.ClickUtil;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.ResourceIdLoader;
import com.cw.platform.util.SettingsStore;
import com.cw.platform.util.StringUtil;

public class FindPayPwdActivity extends BaseDialogActivity implements
		View.OnClickListener {
	protected static final String TAG = PayCenterActivity.class
			.getSimpleName();
	private TextView titleTv, phoneTv, websiteTv, serviceTv, bindPhoneTv,
			codeErrorTv, pwdErrorTv;
	private TextView hintTv;
	private RelativeLayout rootLayout, rootLayoutB, rootLayoutC;
	private Button leftBtn, rightBtn, spareBtnA, spareBtnB, getCodeBtn,
			nextBtn, submitBtn, doneBtn;
	private LinearLayout contentLayout;
	private ScrollView codeStepView, newPwdStepView, doneStepView;
	private EditText codeEdit, newPwdEdit, repeatPwdEdit;
	private String code, newPwd, repeatPwd, activeValue;
	private static CountdownTask countdownTask;
	// 倒计时
	private int countdown = 0;
	private static final int MSG_COUNTDOWN = 128;
	private static Thread countdownThread;
	private String servicePhone;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_COUNTDOWN:
				countdown = msg.arg1;
				if (countdown > 0) {
					getCodeBtn.setClickable(false);
					getCodeBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwPayPwdCloseBtnNor);
					getCodeBtn
							.setText(getResources()
									.getString(
											ResourceIdLoader.StringIds.stringCwLeftTimeTip,
											String.valueOf(countdown)));
					getCodeBtn.setTextColor(0xFFCECECE);
				} else {
					getCodeBtn.setClickable(true);
					getCodeBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwPayPwdOpenBtn);
					getCodeBtn.setText(getResources().getString(
							ResourceIdLoader.StringIds.stringCwGetCode));
					getCodeBtn.setTextColor(0xFFFFFFFF);
				}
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
		rootLayout = (RelativeLayout) LayoutInflater.from(this)
				.inflate(ResourceIdLoader.LayoutIds.layoutLayoutPaltfromFindPayPwd,
						null, false);
		setContentView(rootLayout);		
		initViews();
		bindListeners();
		if (countdownThread != null && countdownThread.isAlive()) {
			getCodeBtn.setClickable(false);
			getCodeBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwPayPwdCloseBtnNor);
			getCodeBtn
					.setText(getResources()
							.getString(
									ResourceIdLoader.StringIds.stringCwLeftTimeTip,
									String.valueOf(countdown)));
			getCodeBtn.setTextColor(0xFFCECECE);
			countdownTask.setHandler(handler);
		}
	}

	protected void initViews() {
		LinearLayout titleLayout = (LinearLayout) findViewById(ResourceIdLoader.ViewIds.idCwActivityQueryTitleLayout);
		final TitleBar2 barView = new TitleBar2(this);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(this, 50.0F));
		barView.setLayoutParams(titleParams);
		titleLayout.addView(barView);
		servicePhone = AccountManager.getConfig(this)
				.getServicePhone();
		if (StringUtil.isEmpty(servicePhone)) {
			servicePhone = "010-12345678";
		}
		SpannableString ss = new SpannableString(servicePhone);
		ss.setSpan(new UnderlineSpan(), 0, servicePhone.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(0xFFC7E8FE), 0,
				servicePhone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// 标题
		titleTv = barView.getTitleTv();
		leftBtn = barView.getLeftBtn();
		rightBtn = barView.getRightBtn();
		titleTv.setText("密码修改");
		leftBtn.setVisibility(View.VISIBLE);
		titleTv.setVisibility(View.VISIBLE);
		rightBtn.setVisibility(View.INVISIBLE);

		websiteTv = (TextView) rootLayout.findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeWebTv);
		phoneTv = (TextView) rootLayout.findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeTelTv);
		serviceTv = (TextView) rootLayout.findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeInfoTv);

			websiteTv.setText("官网地址：www.game-portal.example");
			serviceTv.setText("客服电话：");
			phoneTv.setText(ss);

		contentLayout = (LinearLayout) findViewById(ResourceIdLoader.ViewIds.idCwPayLoadTypeLayout);
		// 第一步
		codeStepView = (ScrollView) LayoutInflater.from(this).inflate(
				ResourceIdLoader.LayoutIds.layoutLayoutFindPayPwdStep1, null, false);
		LinearLayout.LayoutParams changePwdLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		codeStepView.setLayoutParams(changePwdLayoutParams);
		bindPhoneTv = (TextView) codeStepView.findViewById(ResourceIdLoader.ViewIds.idCwLayoutFindPayPwdBindTv);
		codeErrorTv = (TextView) codeStepView.findViewById(ResourceIdLoader.ViewIds.idCwLayoutFindPayPwdErrorTipTv);
		codeErrorTv.setVisibility(View.GONE);
		getCodeBtn = (Button) codeStepView.findViewById(ResourceIdLoader.ViewIds.idCwLayoutFindPayPwdGetCodeBtn);
		codeEdit = (EditText) codeStepView.findViewById(ResourceIdLoader.ViewIds.idCwLayoutFindPayPwdCodeEt);
		nextBtn = (Button) codeStepView.findViewById(ResourceIdLoader.ViewIds.idCwLayoutFindPayPwdSubmitBtn);
		String bindInfo = getResources().getString(
				ResourceIdLoader.StringIds.stringCwPaypwdOpeningStatusBindTip,
				StringUtil.maskMiddle(AccountManager.getLogin(FindPayPwdActivity.this)
						.getPhone(), 4, 4));
		bindPhoneTv.setText(bindInfo);
		contentLayout.addView(codeStepView);
		// 第二步
		newPwdStepView = (ScrollView) LayoutInflater.from(this).inflate(
				ResourceIdLoader.LayoutIds.layoutLayoutFindPayPwdStep2, null, false);
		LinearLayout.LayoutParams inputPayPwdLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		newPwdStepView.setLayoutParams(inputPayPwdLayoutParams);
		pwdErrorTv = (TextView) newPwdStepView.findViewById(ResourceIdLoader.ViewIds.idCwLayoutFindPayPwdSetp2ErrorTipTv);
		newPwdEdit = (EditText) newPwdStepView.findViewById(ResourceIdLoader.ViewIds.idCwLayoutFindPayPwdNewPwdEt);
		repeatPwdEdit = (EditText) newPwdStepView.findViewById(ResourceIdLoader.ViewIds.idCwLayoutFindPayPwdRenewPwdEt);
		submitBtn = (Button) newPwdStepView.findViewById(ResourceIdLoader.ViewIds.idCwLayoutFindPayPwdConformBtn);
		// 第三步
		doneStepView = (ScrollView) LayoutInflater.from(this).inflate(
				ResourceIdLoader.LayoutIds.layoutLayoutFindPayPwdStep3, null, false);
		LinearLayout.LayoutParams doneLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		doneStepView.setLayoutParams(doneLayoutParams);
		doneBtn = (Button) doneStepView.findViewById(ResourceIdLoader.ViewIds.idCwLayoutFindPayPwdSureBtn);
	}

	private void resetState() {

	}

	/**
	 * 获取验证码
	 */
	private void requestPhoneCode() {
		showLoading(null);
		getCodeBtn.setClickable(false);
		codeErrorTv.setVisibility(View.GONE);
		ResponseValidateCodeV2.ValidateCodeType type = ResponseValidateCodeV2.ValidateCodeType.forgetPayPwd;
		SettingsStore.getInstance(this).saveString(
				"phone_paypwd_code", "");
		ApiRequests.requestEmailCode(this,
				AccountManager.getLogin(this)
						.getUserId(), AccountManager.getLogin(this)
						.getSessionId(), AccountManager.getLogin(this)
						.getUsername(), AccountManager.getLogin(this)
						.getPhone(), type, new ResponseCallback() {

					@Override
					public void onSuccess(BaseResponse2 response) {
						dismissLoading();
						if (response instanceof ResponseValidateCodeV2) {
							ResponseValidateCodeV2 phoneCode = (ResponseValidateCodeV2) response;
							SettingsStore.getInstance(FindPayPwdActivity.this)
									.saveString(
											"phone_paypwd_code",
											phoneCode.getValidateCode());
							showMessageDialog(getResources().getString(
									ResourceIdLoader.StringIds.stringCwBindPhoneGetCodeSuccess,
									StringUtil.maskMiddle(AccountManager.getLogin(FindPayPwdActivity.this)
											.getPhone(), 4, 4)).toString());
							countdownTask = new CountdownTask(handler, 60,
									MSG_COUNTDOWN);
							countdownThread = new Thread(countdownTask);
							countdownThread.start();
						}

					}

					@Override
					public void onFail(int errorCode, String msg) {
						dismissLoading();
						getCodeBtn.setClickable(true);
						if (ErrorCodes.ERROR_PHONE_CORRECT_UNBIND != errorCode) {
							if (StringUtil.isEmpty(msg)) {
								msg = getString(
										ErrorCodes.getMessageResId(errorCode))
										.toString();
							}

							showMessageDialog(msg);
						}

					}
				});
	}

	private boolean validateInput(Boolean isCheck) {
		boolean flag = true;
		String tip = "";
		code = codeEdit.getText().toString();
		newPwd = newPwdEdit.getText().toString();
		repeatPwd = repeatPwdEdit.getText().toString();
		if (flag && !isCheck) {
			if (StringUtil.isEmpty(newPwd)) {
				flag = false;
				tip = "请输入支付密码";
			} else if (newPwd.length() < 6) {
				flag = false;
				tip = "新支付密码不能小于6位";
			} else if (StringUtil.isEmpty(repeatPwd)) {
				flag = false;
				tip = "请重复输入支付密码";
			} else if (!newPwd.equals(repeatPwd)) {
				flag = false;
				tip = "重复密码不一致";
			}
		}
		if (flag) {
			char[] repwds = newPwd.toCharArray();
			for (char c : repwds) {
				if (c > 0xFF) {
					flag = false;
					tip = "新密码格式错误";
					break;
				}
			}
		}
		if (isCheck) {
			if (StringUtil.isEmpty(code)) {
				flag = false;
				tip = getResources()
						.getString(
								ResourceIdLoader.StringIds.stringCwTipInputSecurityCode);
			} else {
				String localCode = SettingsStore.getInstance(
						FindPayPwdActivity.this).getString(
						"phone_paypwd_code", "");
				if (!localCode.equals(code)) {
					flag = false;
					tip = getResources().getString(
							ResourceIdLoader.StringIds.stringCwTipInputSecurityCodeError);
				}
			}
		}
		if (!flag) {
			if (isCheck) {
				codeErrorTv.setVisibility(View.VISIBLE);
				codeErrorTv.setText(tip);
			} else {
				pwdErrorTv.setVisibility(View.VISIBLE);
				pwdErrorTv.setText(tip);
			}
		}

		return flag;
	}

	/**
	 * 输入验证码，校验信息
	 */
	private void verifyCode() {
		showLoading(null);
		nextBtn.setClickable(false);
		codeErrorTv.setVisibility(View.GONE);
		if (!validateInput(true)) {
			dismissLoading();
			nextBtn.setClickable(true);
		} else {
			ApiRequests.verifyPhoneBinding(this,
							AccountManager.getLogin(this).getUserId(),
							AccountManager.getLogin(this).getPhone(), code,
							new ResponseCallback() {
								@Override
								public void onSuccess(BaseResponse2 response) {
									dismissLoading();
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											contentLayout.removeAllViews();
											contentLayout
													.addView(newPwdStepView);
										}
									});

								}

								@Override
								public void onFail(int errorCode, String msg) {
									dismissLoading();
									nextBtn.setClickable(true);
									if (StringUtil.isEmpty(msg)) {
										msg = getString(
												ErrorCodes
														.getStringId(errorCode))
												.toString();
									}
									showMessageDialog(msg);
								}
							});
		}

		
	}

	private void bindListeners() {
		phoneTv.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		getCodeBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		doneBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (ClickUtil.isFastClick()) {
			return;
		}
		hideKeyboard();
		if (v.equals(leftBtn)) {
			showScrollableDialog(false, 0, "提示", "确定退出找回支付密码?", "是",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}, "否", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							return;
						}
					});

		} else if (v.equals(rightBtn)) {
			ActivityStack.finishAll();
			finish();
		} else if (v.equals(phoneTv)) {
			if (!DeviceUtil.hasSimCard(this)) {
				showToast("请插入SIM卡!");
				return;
			} else {
				Uri uri = Uri.parse("tel:" + servicePhone);
				Intent call = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(call);
			}
		} else if (v.equals(getCodeBtn)) {
			requestPhoneCode();
		} else if (v.equals(nextBtn)) {
			verifyCode();
		} else if (v.equals(submitBtn)) {
			submitNewPwd();
		} else if (v.equals(doneBtn)) {
			finish();
		}

	}

	private void clearInput() {

	}

	private void submitNewPwd() {
		submitBtn.setClickable(false);
		showLoading(null);
		if (!validateInput(false)) {
			dismissLoading();
			submitBtn.setClickable(true);
		} else {
			pwdErrorTv.setVisibility(View.GONE);
			ApiRequests.resetMobilePassword(this,
							AccountManager.getLogin(this).getUserId(),
							AccountManager.getLogin(this).getSessionId(),
							AccountManager.getLogin(this).getPhone(), code, newPwd,
							new ResponseCallback() {
								@Override
								public void onSuccess(BaseResponse2 response) {
									dismissLoading();
									SettingsStore
											.getInstance(
													FindPayPwdActivity.this)
											.saveString(
													"paypassword",
													newPwd);
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											contentLayout.removeAllViews();
											contentLayout.addView(doneStepView);
										}
									});

								}

								@Override
								public void onFail(int errorCode, String msg) {
									dismissLoading();
									if (StringUtil.isEmpty(msg)) {
										msg = getString(
												ErrorCodes
														.getStringId(errorCode))
												.toString();
									}
									showMessageDialog(msg);
									submitBtn.setClickable(true);
								}
							});
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		hideKeyboard();
		return super.onTouchEvent(event);
	}
}
