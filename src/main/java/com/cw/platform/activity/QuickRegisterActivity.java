/*
 * Shows a full-screen dialog that proposes a generated account name and password, lets the user
 * edit them and accept the user agreement, then submits them through ApiRequests.loginAccount.
 * onCreate fills the fields from GlobalConfig's cached credentials, generating new ones when
 * either is empty, so reopening the screen shows the same pair until a request finishes.
 * doRegister validates with checkInput and sends the request. On success it stores settings and
 * login state and clears the cache. When a login listener is set, it also saves the account to
 * file and posts a CwLogin to handler, which calls the listener on the main thread and closes the
 * activity. Both back paths return to LoginAndRegisterActivity.
 */
package com.cw.platform.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.response2.ResponseLogin;
import com.cw.platform.open.CwLogin;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.ui.RegisterView;
import com.cw.platform.util.ClickUtil;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.FileAccountStore;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.ResourceIdLoader;
import com.cw.platform.util.SettingsStore;
import com.cw.platform.util.StringUtil;

import java.security.SecureRandom;

public class QuickRegisterActivity extends BaseDialogActivity implements View.OnClickListener{

	private RegisterView registerView;
	private String username;
	private String password;
	/**
	 * Set to true in onCreate and then follows the checkbox. checkInput refuses registration while
	 * it is false.
	 */
	private Boolean agreeProtocol;
	private LinearLayout popUpLayout;

	/**
	 * Built with the looper of the thread that constructs the activity, the main thread, so
	 * handleMessage runs there even though sendMessage is called from a response callback.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			CwLogin wpUser = (CwLogin) msg.obj;
			// doRegister sends a message only after checking that the login listener is set, so
			// the listener is non-null here.
			CwPlatform.getInstance().getLoginListener().callback(110, wpUser);
			QuickRegisterActivity.this.finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		registerView = new RegisterView(this);

		// On screens at most 480 px tall the popup is shrunk to 40 px less than the screen height,
		// so 480 becomes 440.
		if (DeviceUtil.getHeight(this) <= 480) {
			popUpLayout = registerView.getPopUpLayout();
			ViewGroup.LayoutParams p = popUpLayout
					.getLayoutParams();
			p.height = DeviceUtil.getHeight(this) - 40;
			popUpLayout.setLayoutParams(p);
		}
      
		// Credentials are generated only when either cached value is empty, and both are replaced
		// together. They persist across reopenings until doRegister clears them.
		if (StringUtil.isEmpty(GlobalConfig.cachedUsername)
				|| StringUtil.isEmpty(GlobalConfig.cachedPassword)) {
               
			
			long currentTime  = System.currentTimeMillis();
			
			String time = String.valueOf(currentTime);
			Log.i("testing", "time=" + time);
			
			    // The time part is the millisecond string from index 9 on, normally its last four
			    // digits. For "1234567890123" that is "0123".
			    username = "ew"+ StringUtil.randomChars() + StringUtil.randomChars() + time.substring(9,time.length()) +  StringUtil.randomChars() + StringUtil.randomChars();
				// the default password uses secure random digits instead of the clock
				SecureRandom random = new SecureRandom();
				StringBuilder pwdDigits = new StringBuilder();
				for (int k = 0; k < 8; k++) {
					pwdDigits.append(random.nextInt(10));
				}
				// The result is "ew" followed by eight digits, such as "ew40718253". That is 10
				// characters, which passes the six-character minimum in checkInput.
				password = "ew"+ pwdDigits;
				GlobalConfig.cachedUsername = username;
				GlobalConfig.cachedPassword = password;
		}

		// The fields start with the cached values, but doRegister reads the fields again, so user
		// edits are what gets sent.
		registerView.getAccountEt().setText(GlobalConfig.cachedUsername);
		registerView.getPwdEt().setText(GlobalConfig.cachedPassword);  

		setContentView(registerView);

		// Set after the view is shown. The checkbox listener added in bindListeners keeps it in
		// step from then on.
		agreeProtocol = true;
		bindListeners();

	}

	private void bindListeners() {
		registerView.getBackBtn().setOnClickListener(this);
		registerView.getRegisterBtn().setOnClickListener(this);

		// Tapping the marked part of the agreement text opens a dialog with the agreement title
		// and content. Its single button only dismisses it.
		ClickableSpan action = new ClickableSpan() {
			@Override
			public void onClick(View widget) { 
				showContentDialog(getResources().getString(ResourceIdLoader.StringIds.stringCwTitleAgreement), getResources().getString(ResourceIdLoader.StringIds.stringCwUserAgreementContent), "确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
			}
		};

		SpannableString ss = new SpannableString(getResources().getString(
				ResourceIdLoader.StringIds.stringCwUserAgreement));
		// Colour, underline and click target all cover characters 11 through 14. The agreement
		// string must therefore have at least 15 characters, or setSpan throws.
		ss.setSpan(new ForegroundColorSpan(0xFFFEEA11), 11, 15,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new UnderlineSpan(), 11, 15,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(action, 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		registerView.getRemeberTv().setText(ss);
		// LinkMovementMethod is what passes taps to the ClickableSpan. Without it the span is
		// drawn but does nothing.
		registerView.getRemeberTv().setMovementMethod(
				LinkMovementMethod.getInstance());

		// The TextView itself takes no focus or clicks, so taps reach only the span through the
		// movement method.
		registerView.getRemeberTv().setFocusable(false);
		registerView.getRemeberTv().setClickable(false);
		registerView.getRemeberTv().setLongClickable(false);

		registerView.getAccountCb().setOnCheckedChangeListener(
				new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (!isChecked) {
							agreeProtocol = false;
						} else {
							agreeProtocol = true;
						}
					}
				});
	}

	@Override
	public void onClick(View v) {

		if (!ClickUtil.isFastClick()) {
			hideKeyboard();
			if (v.equals(registerView.getBackBtn())) {

				// This extra tells LoginAndRegisterActivity that the user came from this screen.
				// The hardware back key in onKeyDown sends no such extra.
				Bundle bundle = new Bundle();
				bundle.putString("intent_active", "quickReg");
				Intent intent = new Intent(this,
						LoginAndRegisterActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();

			} else if (v.equals(registerView.getRegisterBtn())) {
				doRegister();
			}
		}
	}

	private void doRegister() {
		// Loading is shown before validation, so the branch that fails validation must dismiss it.
		showLoading(null);
		boolean canReg = checkInput(false);
		if (!canReg) {
			dismissLoading(); 
		} else { 
			// Hides the error text left from an earlier failed attempt before the request is sent.
			registerView.getPwdErrorTv().setVisibility(View.INVISIBLE);
			username = registerView.getAccountEt().getText().toString();
			password = registerView.getPwdEt().getText().toString();

			ApiRequests.loginAccount(QuickRegisterActivity.this, username,
					password, new ResponseCallback() {

						@Override
						public void onSuccess(BaseResponse2 response) {

							dismissLoading();

							if (response instanceof ResponseLogin) {
								final ResponseLogin responseWePlayLogin = (ResponseLogin) response;
                                
								// After success, the bind-phone tip flag is set false and the
								// username is stored. The password is stored only when isSave is
								// already true.
								SettingsStore.getInstance(
										QuickRegisterActivity.this)
										.saveBoolean("tip_bind_phone", false);

								SettingsStore.getInstance(
										QuickRegisterActivity.this).saveString(
										"username", username);
								if (SettingsStore.getInstance(
										QuickRegisterActivity.this).getBoolean(
										"isSave", false)) {
									SettingsStore.getInstance(
											QuickRegisterActivity.this)
											.saveString("password", password);
								}
								// The stored login is loaded, given the submitted username and
								// saved back.
								ResponseLogin wePlayLogin = AccountManager
										.getLogin(QuickRegisterActivity.this);
								wePlayLogin.setUsername(username);
								AccountManager.saveLogin(
										QuickRegisterActivity.this,
										wePlayLogin);

								// Clearing the cache makes the next opening of this screen
								// generate a fresh pair.
								GlobalConfig.cachedPassword = "";
								GlobalConfig.cachedUsername = "";

								// With no login listener the success path stops here: no account
								// file is written, loggedIn is not set and the activity stays
								// open.
								if (CwPlatform.getInstance().getLoginListener() != null) {
									CwLogin user = new CwLogin();
									user.setOpenId(responseWePlayLogin
											.getOpenid());
									user.setToken(responseWePlayLogin.getToken());
									user.setUsername(responseWePlayLogin
											.getUsername());

									FileAccountStore fileService = new FileAccountStore(
											QuickRegisterActivity.this);
									fileService.saveAccount(
											QuickRegisterActivity.this,
											username, password);

									GlobalConfig.loggedIn = true;

									// Posting to handler moves the listener call and finish onto
									// the main thread.
									Message msg = handler.obtainMessage();
									msg.what = 0;
									msg.obj = user;
									handler.sendMessage(msg);

								}
							}
						}

						@Override
						public void onFail(int errorCode, String msg) {

							dismissLoading();

							String tip;
							if (StringUtil.isEmpty(msg)) {
								tip = getString(
										ErrorCodes
												.getMessageResId(errorCode))
										.toString();
							} else {
								tip = msg;
							}
							showMessageDialog(tip);
							// The cached pair is cleared on failure too, so the next opening
							// generates new credentials.
							GlobalConfig.cachedPassword = "";
							GlobalConfig.cachedUsername = "";
						}
					});
		}
	}

	/**
	 * Checks run in a fixed order and later failures overwrite the tip, so only one message shows.
	 * For example, an unchecked agreement with an empty username shows the empty-username message,
	 * while canReg stays false. The character check runs only if everything else passed.
	 */
	private boolean checkInput(boolean checkCode) {
		password = registerView.getPwdEt().getText().toString();

		username = registerView.getAccountEt().getText()
				.toString();

		boolean canReg = true;
		String tip = "";

		// 先检查输入的帐号密码格式是否正确
		if (!agreeProtocol) {
			tip = "注册必须同意用户协议";
			canReg = false;
		}

		if (StringUtil.isEmpty(username)) {
			tip = "账号不能为空.";
			canReg = false;
		} else if (username.length() < 6) {
			tip = "账号不能小于6位.";
			canReg = false;
		} else if (StringUtil.isEmpty(password)) {
			tip = "密码不能为空.";
			canReg = false;
		} else if (password.length() < 6) {
			tip = "密码不能小于6位.";
			canReg = false;
		}

		if (canReg) {
			char[] pwds = password.toCharArray();

			for (char c : pwds) {
				// Any char above 255, outside Latin-1, such as a Chinese character, rejects the
				// password.
				if (c > 255) {
					tip = "密码格式错误.";
					canReg = false;
					break;
				}
			}
		}
		if (!canReg) {
			registerView.getPwdErrorTv().setVisibility(View.VISIBLE);
			registerView.getPwdErrorTv().setText(tip);
		}
		return canReg;
	}  

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = false;

		// The first key-down of back opens LoginAndRegisterActivity and finishes this one.
		// Returning true marks the key as handled.
		if ((KeyEvent.KEYCODE_BACK == keyCode)
				&& (event.getRepeatCount() == 0)) {
			Intent intent = new Intent(this, LoginAndRegisterActivity.class);
			startActivity(intent);
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		hideKeyboard();
		return super.onTouchEvent(event);
	}

}
