package com.cw.platform.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.config.CountdownTask;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.response2.ResponseLogin;
import com.cw.platform.response2.ResponseValidateCodeV2;
import com.cw.platform.ui.ContactLayout;
import com.cw.platform.ui.ForgetPwdLayout;
import com.cw.platform.ui.ForgetPwdLayout2;
import com.cw.platform.model.ActionType;
import com.cw.platform.open.CwLogin;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.util.AutoTextView;
import com.cw.platform.util.ClickUtil;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.RepeatingTimer;
import com.cw.platform.util.ResourceIdLoader;
import com.cw.platform.util.SettingsStore;
import com.cw.platform.util.StringUtil;

import java.util.List;

public class BindPhoneActivity extends BaseDialogActivity implements View.OnClickListener {
	public static final String INTENT_ACTIVE = "intent_active";
	private static final int COUNTDOWN_WHAT = 0x90;
	private static Thread countdownThread;
	private static CountdownTask countdownTask;

	private AnimationDrawable animationDrawable = new AnimationDrawable();
	private Handler uiHandler = new Handler();
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case COUNTDOWN_WHAT:
				countdown = msg.arg1;
				if (countdown > 0) {
					codeBtn.setClickable(false);
					codeBtn.setTextColor(0xff2364a5);
					codeBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwGetCodeBtnGray);
					codeBtn.setText(getResources().getString(ResourceIdLoader.StringIds.stringCwLeftTimeTip, String.valueOf(countdown)));
				} else {
					codeBtn.setClickable(true);
					codeBtn.setTextColor(android.graphics.Color.WHITE);
					codeBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwOrangeBtn);
					codeBtn.setText(getResources().getString(ResourceIdLoader.StringIds.stringCwGetCode));
				}
				break;
			}
		}
	};

	final Handler loginHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			CwLogin result = (CwLogin) msg.obj;
			CwPlatform.getInstance().getLoginListener().callback(110, result);
			finish();
		}
	};

	private EditText phoneEt;
	private EditText codeEt;
	private EditText oldPwdEt;
	private EditText newPwdEt;

	private Button codeBtn;
	private Button sureBtn;
	private TextView tipTv;
	private TextView callServiceTv;
	private ImageView weplayLoginIv;

	private ImageView hiddenIv;
	private AutoTextView titleTv;

	private ActionType actionType;

	private String phone;
	private String code;

	private int countdown = 0;

	private LinearLayout contentLayout;
	private LinearLayout loadingLayout;
	private ForgetPwdLayout bindFormView;

	private LinearLayout phoneLayout;
	private LinearLayout codeLayout;
	private LinearLayout oldPwdLayout;
	private LinearLayout newPwdLayout;
	private LinearLayout tipLayout;

	private ForgetPwdLayout2 resetPwdLayout;

	private RepeatingTimer dialogHelper;
	private ContactLayout callServiceHelper;

	private RelativeLayout rootLayout;

	private Intent launchIntent;
	private List<String> pendingList;

	private String pendingExtra;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(ResourceIdLoader.LayoutIds.layoutActivityForgetPwd);

		// 如果屏幕高度低于480则缩减弹窗高度
		if (DeviceUtil.getHeight(this) <= 480) {
			rootLayout = (RelativeLayout) findViewById(ResourceIdLoader.ViewIds.idCwPaltformTabBg);
			ViewGroup.LayoutParams linearParams = rootLayout.getLayoutParams();
			linearParams.height = DeviceUtil.getHeight(this) - 40;
			rootLayout.setLayoutParams(linearParams);
		}

		initViews();
		bindListeners();

		actionType = ActionType.getCode;
		refreshView();
		GlobalConfig.count = 0;

		// 倒计时线程仍在运行时，把按钮置灰并接管其消息
		if (countdownThread != null && countdownThread.isAlive()) {
			codeBtn.setClickable(false);
			codeBtn.setTextColor(0xff2364a5);
			codeBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwGetCodeBtnGray);
			countdownTask.setHandler(handler);
		}

		getIntent();
	}

	private void initViews() {
		contentLayout = (LinearLayout) findViewById(ResourceIdLoader.ViewIds.idCwPlatformContentLayout);
		loadingLayout = (LinearLayout) findViewById(ResourceIdLoader.ViewIds.idCwPlatformBackLayout);
		weplayLoginIv = (ImageView) findViewById(ResourceIdLoader.ViewIds.idCwPlatformCloseIv);
		titleTv = (AutoTextView) findViewById(ResourceIdLoader.ViewIds.idCwPlatformMsgTipTv);
		hiddenIv = (ImageView) findViewById(ResourceIdLoader.ViewIds.idCwPlatformMsgTipIv);

		hiddenIv.setVisibility(View.INVISIBLE);
		loadingLayout.setVisibility(View.INVISIBLE);

		bindFormView = new ForgetPwdLayout(BindPhoneActivity.this);
		phoneLayout = bindFormView.getPhoneLayout();
		codeLayout = bindFormView.getCodeLayout();
		oldPwdLayout = bindFormView.getOldPwdLayout();
		newPwdLayout = bindFormView.getNewPwdLayout();
		tipLayout = bindFormView.getTipLayout();

		phoneEt = bindFormView.getPhoneEt();
		codeEt = bindFormView.getCodeEt();
		oldPwdEt = bindFormView.getOldPwdEt();
		newPwdEt = bindFormView.getNewPwdEt();

		codeBtn = bindFormView.getCodeBtn();
		sureBtn = bindFormView.getSureBtn();
		tipTv = bindFormView.getTipTv();

		callServiceHelper = new ContactLayout(this);
		callServiceTv = callServiceHelper.getCallService1Tv();
	}

	private void bindListeners() {
		codeBtn.setOnClickListener(BindPhoneActivity.this);
		sureBtn.setOnClickListener(BindPhoneActivity.this);
		tipTv.setOnClickListener(BindPhoneActivity.this);
		weplayLoginIv.setOnClickListener(BindPhoneActivity.this);
		callServiceTv.setOnClickListener(BindPhoneActivity.this);
	}

	private void refreshView() {
		switch (actionType) {
		case getCode:
			phoneLayout.setVisibility(View.VISIBLE);
			codeLayout.setVisibility(View.VISIBLE);
			tipLayout.setVisibility(View.VISIBLE);

			oldPwdLayout.setVisibility(View.GONE);
			newPwdLayout.setVisibility(View.GONE);
			sureBtn.setText("立即绑定");
			break;
		case changePwd:
			phoneLayout.setVisibility(View.GONE);
			codeLayout.setVisibility(View.GONE);
			tipLayout.setVisibility(View.GONE);

			oldPwdLayout.setVisibility(View.VISIBLE);
			newPwdLayout.setVisibility(View.VISIBLE);
			sureBtn.setText("确定");
			break;
		default:
			break;
		}
		contentLayout.removeAllViews();
		contentLayout.addView(bindFormView);
	}

	@Override
	public void onClick(View v) {
		if (ClickUtil.isFastClick() || v.equals(loadingLayout)) {
			return;
		}
		if (v.equals(weplayLoginIv)) {
			if (CwPlatform.getInstance().getLoginListener() != null) {
				ResponseLogin wePlayLogin = AccountManager.getLogin(BindPhoneActivity.this);
				CwLogin cwLogin = new CwLogin();
				cwLogin.setOpenId(wePlayLogin.getOpenid());
				cwLogin.setToken(wePlayLogin.getToken());
				cwLogin.setUsername(wePlayLogin.getUsername());
				Message msg = loginHandler.obtainMessage();
				msg.what = 0;
				msg.obj = cwLogin;
				loginHandler.sendMessage(msg);
			}
		} else if (v.equals(codeBtn)) {
			sendCode();
		} else if (v.equals(sureBtn)) {
			doBind();
		} else if (v.equals(callServiceTv)) {
			if (DeviceUtil.hasSimCard(this)) {
				Uri uri = Uri.parse("tel:" + AccountManager.getConfig(this).getServicePhone());
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
			} else {
				showToast("请插入SIM卡!");
			}
		}
	}

	private void sendCode() {
		showLoading(null);
		if (!validateInputs(false)) {
			dismissLoading();
			return;
		}
		SettingsStore.getInstance(this).saveString("phone_bind_code", "");
		ApiRequests.requestEmailCode(BindPhoneActivity.this, AccountManager.getLogin(BindPhoneActivity.this).getUserId(), AccountManager.getLogin(BindPhoneActivity.this).getSessionId(), AccountManager.getLogin(BindPhoneActivity.this).getUsername(), phone,
				ResponseValidateCodeV2.ExtendedValidateCodeType.bind, new ResponseCallback() {
					@Override
					public void onSuccess(BaseResponse2 response) {
						dismissLoading();
						if (response instanceof ResponseValidateCodeV2) {
							ResponseValidateCodeV2 phoneCode = (ResponseValidateCodeV2) response;
							SettingsStore.getInstance(BindPhoneActivity.this).saveString("phone_pwd_code", phoneCode.getCode());
							showMessageDialog(getResources().getString(ResourceIdLoader.StringIds.stringCwBindPhoneGetCodeSuccess, StringUtil.maskMiddle(phone, 4, 4)).toString());
							countdownTask = new CountdownTask(handler, 60, COUNTDOWN_WHAT);
							countdownThread = new Thread(countdownTask);
							countdownThread.start();
						}
					}

					@Override
					public void onFail(int errorCode, String msg) {
						dismissLoading();
						String tip;
						if (StringUtil.isEmpty(msg)) {
							tip = getString(ErrorCodes.getMessageResId(errorCode)).toString();
						} else {
							tip = msg;
						}
						showMessageDialog(tip);
					}
				});
	}

	private void verifyCode() {
		if (validateInputs(true)) {
			ApiRequests.verifyPhoneForReset(BindPhoneActivity.this, "", phone, code, new ResponseCallback() {
				@Override
				public void onSuccess(BaseResponse2 response) {
					runOnUiThread(new Runnable() {
						public void run() {
							actionType = ActionType.changePwd;
							refreshView();
						}
					});
				}

				@Override
				public void onFail(int errorCode, String msg) {
					String tip;
					if (StringUtil.isEmpty(msg)) {
						tip = getString(ErrorCodes.getMessageResId(errorCode)).toString();
					} else {
						tip = msg;
					}
					showMessageDialog(tip);
				}
			});
		}
	}

	private boolean validateInputs(boolean hasCode) {
		phone = phoneEt.getText().toString();
		code = codeEt.getText().toString();
		boolean valid = false;
		if (StringUtil.isEmpty(phone)) {
			showAlert(getResources().getString(ResourceIdLoader.StringIds.stringCwInputPhone));
		} else if (11 == phone.length() && TextUtils.isDigitsOnly(phone)) { // 数字
			if (hasCode) {
				if (StringUtil.isEmpty(code)) {
					showAlert(getResources().getString(ResourceIdLoader.StringIds.stringCwTipInputSecurityCode));
				} else {
					String localCode = SettingsStore.getInstance(this).getString("phone_pwd_code", "");
					if (!localCode.equals(code)) {
						showAlert(getResources().getString(ResourceIdLoader.StringIds.stringCwTipInputSecurityCodeError));
					} else {
						valid = true;
					}
				}
			} else {
				valid = true;
			}
		} else {
			showAlert(getResources().getString(ResourceIdLoader.StringIds.stringCwTipPhoneNumFormatError));
		}
		return valid;
	}

	private void submitNewPassword() {
		final String newpassword = oldPwdEt.getText().toString();
		final String renewpassword = newPwdEt.getText().toString();
		if (StringUtil.isEmpty(newpassword)) {
			showAlert(getResources().getString(ResourceIdLoader.StringIds.stringCwTipResetPwdNull));
		} else if (newpassword.length() < 6) {
			showAlert(getResources().getString(ResourceIdLoader.StringIds.stringCwTipResetPwdLengthError));
		} else if (StringUtil.isEmpty(renewpassword)) {
			showAlert(getResources().getString(ResourceIdLoader.StringIds.stringCwTipResetPwdInputAgain));
		} else if (newpassword.equals(renewpassword)) {
			char[] pwds = newpassword.toCharArray();
			for (char c : pwds) {
				if (c > 255) {
					showAlert(getResources().getString(ResourceIdLoader.StringIds.stringCwTipPwdFormatError));
					return;
				}
			}
			showLoading(null);
			ApiRequests.resetPasswordByPhone(BindPhoneActivity.this, AccountManager.getLogin(BindPhoneActivity.this).getUsername(), phone, code, newpassword, new ResponseCallback() {
				@Override
				public void onSuccess(BaseResponse2 response) {
					dismissLoading();
					runOnUiThread(new Runnable() {
						public void run() {
							SettingsStore.getInstance(BindPhoneActivity.this).saveString("phone_pwd_code", "");
							SettingsStore.getInstance(BindPhoneActivity.this).saveString("username", phone);
							SettingsStore.getInstance(BindPhoneActivity.this).saveString("password", newpassword);
							showOkDialog("提示", "重置密码成功.", "确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									Intent intent = new Intent(BindPhoneActivity.this, LoginAndRegisterActivity.class);
									startActivity(intent);
									finish();
								}
							});
						}
					});
				}

				@Override
				public void onFail(int errorCode, String msg) {
					dismissLoading();
					String tip;
					if (StringUtil.isEmpty(msg)) {
						tip = getString(ErrorCodes.getMessageResId(errorCode)).toString();
					} else {
						tip = msg;
					}
					showMessageDialog(tip);
				}
			});
		} else {
			showAlert(getResources().getString(ResourceIdLoader.StringIds.stringCwTipResetPwdError));
		}
	}

	private void showAlert(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(msg);
		builder.setPositiveButton("确定", null);
		builder.show();
	}

	private void doBind() {
		showLoading(null);
		if (!validateInputs(true)) {
			dismissLoading();
			return;
		}
		ApiRequests.verifyEmailCode(BindPhoneActivity.this, AccountManager.getLogin(BindPhoneActivity.this).getUserId(), AccountManager.getLogin(BindPhoneActivity.this).getSessionId(), AccountManager.getLogin(BindPhoneActivity.this).getUsername(), phone,
				ResponseValidateCodeV2.ExtendedValidateCodeType.bind, code, new ResponseCallback() {
					@Override
					public void onSuccess(BaseResponse2 response) {
						dismissLoading();
						final ResponseLogin wePlayLogin = AccountManager.getLogin(BindPhoneActivity.this);
						SettingsStore.getInstance(BindPhoneActivity.this).getString("phone_bind_code", "");
						wePlayLogin.setBandPhoneFlag(true);
						wePlayLogin.setPhone(phone);
						wePlayLogin.setPhone(phone);

						String sb = "账号" + wePlayLogin.getUsername() + "已经成功绑定手机" + StringUtil.maskMiddle(phone, 4, 4);
						AccountManager.saveLogin(BindPhoneActivity.this, wePlayLogin);
						if (countdownThread != null && countdownThread.isAlive()) {
							countdownThread = null;
						}
						if (CwPlatform.getInstance().getLoginListener() != null) {
							CwLogin cwLogin = new CwLogin();
							cwLogin.setOpenId(wePlayLogin.getOpenid());
							cwLogin.setToken(wePlayLogin.getToken());
							cwLogin.setUsername(wePlayLogin.getUsername());
							Message msg = loginHandler.obtainMessage();
							msg.what = 0;
							msg.obj = cwLogin;
							loginHandler.sendMessage(msg);
						}
					}

					@Override
					public void onFail(int errorCode, String msg) {
						dismissLoading();
						String tip;
						if (StringUtil.isEmpty(msg)) {
							tip = getString(ErrorCodes.getMessageResId(errorCode)).toString();
						} else {
							tip = msg;
						}
						showMessageDialog(tip);
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode && 0 == event.getRepeatCount()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		hideKeyboard();
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
