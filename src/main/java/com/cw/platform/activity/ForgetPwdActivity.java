/*
 * Drives a two-step password reset by phone inside a full-screen dialog activity. One
 * ForgetPwdLayout2 supplies every input row, and refreshMode shows or hides those rows by the
 * current ActionType. In the getCode step the user enters a phone number and SMS code; in
 * changePwd they enter the password twice; in other, the ContactLayout replaces the form so the
 * user can call service. sendCode stores the returned code in SettingsStore and starts a 60-step
 * CountdownTask that reports to the handler field. verifyCode checks the input against that stored
 * code, then asks the server before submitNewPassword sends phone, code and password.
 */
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

import com.cw.platform.activity2.ActivityStack;
import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.config.CountdownTask;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.response2.ResponseValidateCodeV2;
import com.cw.platform.ui.ContactLayout;
import com.cw.platform.ui.ForgetPwdLayout2;
import com.cw.platform.model.ActionType;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.util.AutoTextView;
import com.cw.platform.util.ClickUtil;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.RepeatingTimer;
import com.cw.platform.util.ResourceIdLoader.DrawableIds;
import com.cw.platform.util.ResourceIdLoader.LayoutIds;
import com.cw.platform.util.ResourceIdLoader.StringIds;
import com.cw.platform.util.ResourceIdLoader.ViewIds;
import com.cw.platform.util.SettingsStore;
import com.cw.platform.util.StringUtil;

import java.util.List;

/**
 * 忘记密码界面
 */
public class ForgetPwdActivity extends BaseDialogActivity implements
		View.OnClickListener {

	private EditText phoneEt, codeEt, oldPwdEt, newPwdEt;
	private Button codeBtn, sureBtn;
	private TextView tipTv, callService1Tv;
	private ImageView headImage, loadingImage;
	private AutoTextView marqueeText;
	private ContactLayout callServiceView;
	/**
	 * Current step; it decides which rows refreshMode shows, what sureBtn does and where back
	 * leads.
	 */
	private ActionType mode;
	private ForgetPwdLayout2 layoutFactory;
	private LinearLayout contentLayout, phoneLayout, codeLayout, oldPwdLayout,
			newPwdLayout, tipLayout, backLayout;
	private ForgetPwdLayout2 layoutView;
	private LinearLayout serviceLayout;
	private RelativeLayout rootLayout;
	private RepeatingTimer timer;
	/**
	 * Filled by validateInput from the fields, and reused later by verifyCode and
	 * submitNewPassword, so phone and code hold the last values read, not what the fields
	 * currently show.
	 */
	private String phone;
	private String code;
	/**
	 * Last remaining-count value received in a COUNTDOWN_MSG; a value above zero keeps codeBtn
	 * disabled.
	 */
	private int countdown = 0;
	private static final int COUNTDOWN_MSG = 0x90;
	private List<String> messageList;
	/**
	 * Static so the countdown outlives this instance; onCreate of a new instance re-points the
	 * running task at its own handler.
	 */
	private static CountdownTask countdownTask;
	private static Thread countdownThread;
	private Intent intent;
	public static final String EXTRA_ACTIVE = "intent_active";
	/**
	 * EXTRA_ACTIVE value received at start, handed back to LoginAndRegisterActivity when leaving
	 * by back.
	 */
	private String activeExtra;
	/**
	 * Replaced in onCreate by loadingImage's background; this instance only keeps the field
	 * non-null until then.
	 */
	private AnimationDrawable loadingAnimation = new AnimationDrawable();
	/**
	 * Created on the main thread, so posted runnables touch loadingImage on the UI thread.
	 */
	private Handler uiHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(LayoutIds.layoutActivityForgetPwd);
		// On short screens the root is shrunk to fit, e.g. a height of 480 gives 440.
		if (DeviceUtil.getHeight(this) <= 480) {
			rootLayout = (RelativeLayout) this
					.findViewById(ViewIds.idCwPaltformTabBg);

			ViewGroup.LayoutParams linearParams = rootLayout
					.getLayoutParams();
			// 小屏幕上将高度设为屏幕高度减40
			linearParams.height = DeviceUtil.getHeight(this) - 40;
			rootLayout.setLayoutParams(linearParams);
		}
		// Views must be looked up before listeners are attached and refreshMode dereferences them.
		initViews();
		initListeners();
		mode = ActionType.getCode;
		refreshMode();
		// The drawable must be an animation list, because the next line casts the background to
		// AnimationDrawable and would throw otherwise.
		loadingImage.setBackgroundResource(DrawableIds.drawableEwanMsgIcon);
		// 通过loadingImage动画设置会自动识别已设置AnimationDrawable
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
		// Resets the shared notice index so rotation starts at the first title.
		GlobalConfig.count = 0;
		if (AccountManager.getLogin(this).getTitleLists() != null
				&& !AccountManager.getLogin(this).getTitleLists().isEmpty()) {
			startTipRotation();
		}

		// A countdown from an earlier instance is still running: lock the button now and redirect
		// the task's messages here, so the remaining time keeps updating.
		if (countdownThread != null && countdownThread.isAlive()) {
			codeBtn.setClickable(false);
			codeBtn.setTextColor(0xff2364a5);
			codeBtn.setBackgroundResource(DrawableIds.drawableCwGetCodeBtnGray);
			countdownTask.setHandler(handler);
		}
		Intent intent = getIntent();
		if (intent != null) {
			activeExtra = intent.getStringExtra(EXTRA_ACTIVE);
		}
	}

	/**
	 * Header views come from the activity layout, while the form rows all come from one
	 * ForgetPwdLayout2 that is attached only by refreshMode; callServiceView is built up front so
	 * tipTv can swap it in.
	 */
	private void initViews() {
		contentLayout = (LinearLayout) this
				.findViewById(ViewIds.idCwPlatformContentLayout);
		backLayout = (LinearLayout) this
				.findViewById(ViewIds.idCwPlatformBackLayout);
		serviceLayout = (LinearLayout) this
				.findViewById(ViewIds.idCwPlatformCloseLayout);
		headImage = (ImageView) this.findViewById(ViewIds.idCwPlatformCloseIv);
		marqueeText = (AutoTextView) this
				.findViewById(ViewIds.idCwPlatformMsgTipTv);
		loadingImage = (ImageView) this
				.findViewById(ViewIds.idCwPlatformMsgTipIv);
		// The marker icon stays hidden until the rotation shows a non-empty title.
		loadingImage.setVisibility(View.INVISIBLE);

		layoutView = new ForgetPwdLayout2(this);
		phoneLayout = layoutView.getPhoneLayout();
		codeLayout = layoutView.getCodeLayout();
		oldPwdLayout = layoutView.getOldPwdLayout();
		newPwdLayout = layoutView.getNewPwdLayout();
		tipLayout = layoutView.getTipLayout();
		phoneEt = layoutView.getPhoneEt();
		codeEt = layoutView.getCodeEt();
		oldPwdEt = layoutView.getOldPwdEt();
		newPwdEt = layoutView.getNewPwdEt();
		codeBtn = layoutView.getCodeBtn();
		sureBtn = layoutView.getSureBtn();
		tipTv = layoutView.getTipTv();

		callServiceView = new ContactLayout(this);
		callService1Tv = callServiceView.getCallService1Tv();
	}

	/**
	 * Every clickable view reports to onClick, which tells them apart by identity.
	 */
	private void initListeners() {
		codeBtn.setOnClickListener(this);
		sureBtn.setOnClickListener(this);
		tipTv.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		serviceLayout.setOnClickListener(this);
		callService1Tv.setOnClickListener(this);
		marqueeText.setOnClickListener(this);
	}

	private void refreshMode() {
		switch (mode) {
		case getCode:
			phoneLayout.setVisibility(View.VISIBLE);
			codeLayout.setVisibility(View.VISIBLE);
			tipLayout.setVisibility(View.VISIBLE);
			oldPwdLayout.setVisibility(View.GONE);
			newPwdLayout.setVisibility(View.GONE);
			sureBtn.setText("提交验证");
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
		// Removing first is needed because layoutView may already be attached, and adding a view
		// that has a parent throws; it also drops callServiceView after the service panel.
		contentLayout.removeAllViews();
		contentLayout.addView(layoutView);
	}

	@Override
	public void onClick(View v) {
		// Rapid repeated taps are dropped.
		if (ClickUtil.isFastClick()) {
			return;
		}
		// From the service panel, back returns to the code step; otherwise it opens the login
		// screen with activeExtra and finishes, the same as onKeyDown.
		if (v.equals(backLayout)) {
			if (mode == ActionType.other) {
				mode = ActionType.getCode;
				refreshMode();
			} else {
				Bundle bundle = new Bundle();
				bundle.putString(EXTRA_ACTIVE, activeExtra);
				Intent resetIntent = new Intent(this, LoginAndRegisterActivity.class);
				resetIntent.putExtras(bundle);
				startActivity(resetIntent);
				finish();
			}
		} else if (v.equals(serviceLayout)) {
			// Closes every activity on the stack and reports 103 to the login listener, if one is
			// set.
			ActivityStack.finishAll();
			if (CwPlatform.getInstance().getLoginListener() != null) {
				CwPlatform.getInstance().getLoginListener().callback(103, null);
			}
		} else if (v.equals(codeBtn)) {
			sendCode();
		} else if (v.equals(sureBtn)) {
			// In other mode the form is detached, so sureBtn isn't shown and the default branch
			// does nothing.
			switch (mode) {
			case getCode:
				verifyCode();
				break;
			case changePwd:
				submitNewPassword();
				break;
			default:
				break;
			}
		} else if (v.equals(tipTv)) {
			// Marking other makes back return to the form instead of leaving the screen.
			mode = ActionType.other;
			contentLayout.removeAllViews();
			contentLayout.addView(callServiceView);
		} else if (v.equals(callService1Tv)) {
			// ACTION_DIAL only opens the dialer with the service number filled in; without a SIM a
			// toast is shown instead.
			if (DeviceUtil.hasSimCard(this)) {
				Uri uri = Uri.parse("tel:"
						+ AccountManager.getConfig(this).getServicePhone());
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
			} else {
				showToast("请插入SIM卡!");
			}
		} else if (v.equals(marqueeText)) {
			// Opens the message section of EwanPlatformActivity, selected by EXTRA_ACTIVE "msg".
			Bundle bundle = new Bundle();
			bundle.putString(EXTRA_ACTIVE, "msg");
			Intent intent = new Intent(this, EwanPlatformActivity.class);
			intent.putExtras(bundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	private void sendCode() {
		// Loading is shown before validation, so every early exit must dismiss it again;
		// validateInput(false) checks only the phone.
		showLoading(null);
		if (!validateInput(false)) {
			dismissLoading();
			return;
		}
		ApiRequests.requestPhoneCode(this, 0L, "", "", phone,
				ResponseValidateCodeV2.ExtendedValidateCodeType.forget, new ResponseCallback() {
					@Override
					public void onSuccess(BaseResponse2 response) {
						dismissLoading();
						// A response of another type dismisses loading but stores nothing and
						// starts no countdown.
						if (response instanceof ResponseValidateCodeV2) {
							ResponseValidateCodeV2 phoneCode = (ResponseValidateCodeV2) response;
							// This stored code is what validateInput later compares the typed code
							// against.
							SettingsStore.getInstance(ForgetPwdActivity.this)
									.saveString(
											"phone_pwd_code",
											phoneCode.getValidateCode());

							showMessageDialog(getResources()
									.getString(
											StringIds.stringCwBindPhoneGetCodeSuccess,
											StringUtil.maskMiddle(phone,
													4, 4)).toString());

							// Each send creates a new task and thread and overwrites the static
							// references.
							countdownTask = new CountdownTask(handler, 60,
									COUNTDOWN_MSG);
							countdownThread = new Thread(countdownTask);
							countdownThread.start();
						}
					}

					@Override
					public void onFail(int errorCode, String msg) {
						dismissLoading();
						// An empty server message falls back to the localized text mapped from
						// errorCode.
						final String tip = StringUtil.isEmpty(msg) ? getString(
								ErrorCodes.getMessageResId(errorCode).intValue())
								.toString() : msg;
						showMessageDialog(tip);
					}
				});
	}

	/**
	 * Needs a valid phone and a code matching the stored one before asking the server; only server
	 * success moves to changePwd, and no loading is shown here.
	 */
	private void verifyCode() {
		if (!validateInput(true)) {
			return;
		}
		ApiRequests.verifyPhoneForReset(this, "", phone,
				code, new ResponseCallback() {

					@Override
					public void onSuccess(BaseResponse2 response) {
						// The step switch is posted with runOnUiThread so refreshMode touches
						// views on the main thread, whichever thread runs the callback.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mode = ActionType.changePwd;
								refreshMode();
							}
						});
					}

					@Override
					public void onFail(int errorCode, String msg) {
						final String tip = StringUtil.isEmpty(msg) ? getString(
								ErrorCodes.getMessageResId(errorCode).intValue())
								.toString() : msg;
						showMessageDialog(tip);
					}
				});
	}

	private boolean validateInput(boolean hasCode) {
		// The fields are read on every call, so phone and code are updated even when validation
		// then fails.
		phone = phoneEt.getText().toString();
		code = codeEt.getText().toString();
		if (StringUtil.isEmpty(phone)) {
			showAlert(getResources()
					.getString(
							StringIds.stringCwInputPhone));
			return false;
		}
		// The phone must be exactly 11 digits; "1380013800" (10 digits) and "1380013800a" are both
		// rejected.
		if (11 != phone.length() || !TextUtils.isDigitsOnly(phone)) {
			showAlert(getResources()
					.getString(
							StringIds.stringCwTipPhoneNumFormatError));
			return false;
		}
		if (hasCode) {
			if (StringUtil.isEmpty(code)) {
				showAlert(getResources()
						.getString(
								StringIds.stringCwTipInputSecurityCode));
				return false;
			}

			// Compared with the code saved by sendCode; a successful reset clears it.
			String localCode = SettingsStore.getInstance(
					ForgetPwdActivity.this).getString(
					"phone_pwd_code", "");
			if (!localCode.equals(code)) {
				showAlert(getResources()
						.getString(
								StringIds.stringCwTipInputSecurityCodeError));
				return false;
			}
		}
		return true;
	}

	private void submitNewPassword() {
		// The text of oldPwdEt is the password that is sent, and newPwdEt must repeat it.
		final String newpassword = oldPwdEt.getText().toString();
		String renewpassword = newPwdEt.getText().toString();
		if (StringUtil.isEmpty(newpassword)) {
			showAlert(getResources()
					.getString(
							StringIds.stringCwTipResetPwdNull));
			return;
		}

		// Checks run in order: non-empty, at least 6 characters, confirmation non-empty, equal,
		// then characters; e.g. "abc12" stops at the length check.
		if (newpassword.length() < 6) {
			showAlert(getResources()
					.getString(
							StringIds.stringCwTipResetPwdLengthError));
			return;
		}
		if (StringUtil.isEmpty(renewpassword)) {
			showAlert(getResources()
					.getString(
							StringIds.stringCwTipResetPwdInputAgain));
			return;
		} else if (newpassword.equals(renewpassword)) {
			char[] pwds = newpassword.toCharArray();
			for (char c : pwds) {
				// Any character above 0xff is rejected, so "密码1234" fails while "abc123" passes.
				if (c > 0xff) {
					showAlert(getResources()
							.getString(
									StringIds.stringCwTipPwdFormatError));
					return;
				}
			}
			showLoading(null);

			// Sends the current login's username together with the phone and code from the
			// verified code step.
			ApiRequests.resetPasswordByPhone(this,
					AccountManager.getLogin(this)
							.getUsername(), phone, code, newpassword,
					new ResponseCallback() {
						@Override
						public void onSuccess(BaseResponse2 response) {
							dismissLoading();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// On success the stored code is cleared so it can't pass
									// validateInput again, and the phone and new password are
									// saved as "username" and "password".
									SettingsStore.getInstance(
											ForgetPwdActivity.this).saveString(
											"phone_pwd_code", "");
									SettingsStore
											.getInstance(ForgetPwdActivity.this)
											.saveString(
													"username",
													phone);
									SettingsStore.getInstance(
											ForgetPwdActivity.this).saveString(
											"password", newpassword);

									showOkDialog("提示", "重置密码成功.", "确定",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
													// Returns to the login screen without the
													// activeExtra bundle, unlike back.
													startActivity(new Intent(
															ForgetPwdActivity.this,
															LoginAndRegisterActivity.class));
													finish();
												}
											});
								}
							});
						}

						@Override
						public void onFail(int errorCode, String msg) {
							dismissLoading();
							final String tip = StringUtil.isEmpty(msg) ? ForgetPwdActivity.this
									.getString(
											ErrorCodes.getMessageResId(errorCode).intValue())
									.toString() : msg;
							showMessageDialog(tip);
						}
					});
		} else {
			showAlert(getResources()
					.getString(
							StringIds.stringCwTipResetPwdError));
			return;
		}
	}

	private void showAlert(String msg) {
		// Modal notice whose OK button only dismisses it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(msg);
		builder.setPositiveButton("确定", null);
		builder.show();
	}

	private void stopLoadingAnim() {
		// The thread only posts the stop to uiHandler, so the animation calls themselves run on
		// the UI thread.
		new Thread() {
			@Override
			public void run() {
				super.run();
				uiHandler.post(new Runnable() {
					public void run() {
						loadingAnimation.stop();
						loadingImage.clearAnimation();
						loadingImage.destroyDrawingCache();
					}
				});
			}
		}.start();
	}

	// 启动滚动公告
	private void startTipRotation() {
		// The null check keeps a single rotation. Titles are re-read every 2000 ms tick; an empty
		// list hides the icon. The shared index wraps at the list size: with 3 titles it shows 0,
		// 1, 2, then 0 again. An empty title is skipped but still advances the index. With a
		// single title it is shown once and the timer is stopped.
		if (timer == null) {
			timer = new RepeatingTimer() {
				@Override
				public void onTick(RepeatingTimer timer) {
					if (AccountManager.getLogin(
							ForgetPwdActivity.this).getTitleLists() == null
							|| AccountManager.getLogin(
									ForgetPwdActivity.this).getTitleLists()
									.size() == 0) {
						loadingImage.setVisibility(View.INVISIBLE);
						return;
					}
					if (GlobalConfig.count >= AccountManager.getLogin(
							ForgetPwdActivity.this).getTitleLists()
							.size()) {
						GlobalConfig.count = 0;
					}
					messageList = AccountManager.getLogin(
							ForgetPwdActivity.this).getTitleLists();
					if (messageList != null) {
						String kgmString = messageList
								.get(GlobalConfig.count).toString();
						if (!StringUtil.isEmpty(messageList.get(
								GlobalConfig.count).toString())) {
							loadingImage.setVisibility(View.VISIBLE);
							startLoadingAnim();
							marqueeText.setText(messageList.get(
									GlobalConfig.count).toString());
						}
					}
					GlobalConfig.count++;
					if (AccountManager.getLogin(
							ForgetPwdActivity.this).getTitleLists()
							.size() == 1) {
						if (ForgetPwdActivity.this.timer != null) {
							ForgetPwdActivity.this.timer.stop();
							ForgetPwdActivity.this.timer = null;
						}
					}
				}
			};
			timer.startTimer(2000);
		}
	}

	// 启动loading动画
	private void startLoadingAnim() {
		new Thread() {
			@Override
			public void run() {
				super.run();
				uiHandler.post(new Runnable() {
					public void run() {
						// Stopping first restarts a running animation from its first frame;
						// setOneShot(false) keeps it looping.
						if (loadingAnimation.isRunning()) {
							loadingAnimation.stop();
						}
						loadingAnimation.start();
						loadingAnimation.setOneShot(false);
					}
				});
			}
		}.start();
	}

	// 系统回调返回键，监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// Only the first event of a press acts, so holding the key doesn't repeat the navigation;
		// all other keys go to the base class.
		if ((KeyEvent.KEYCODE_BACK == keyCode)
				&& (event.getRepeatCount() == 0)) {
			if (mode == ActionType.other) {
				mode = ActionType.getCode;
				refreshMode();
			} else {
				Bundle bundle = new Bundle();
				bundle.putString(EXTRA_ACTIVE, activeExtra);
				Intent resetIntent = new Intent(this, LoginAndRegisterActivity.class);
				resetIntent.putExtras(bundle);
				startActivity(resetIntent);
				finish();
			}
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	// 触发软键盘消失
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that no child view consumes closes the soft keyboard.
		hideKeyboard();
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The notice timer is stopped so it no longer ticks for a destroyed screen; the static
		// countdown thread keeps running for the next instance.
		stopLoadingAnim();
		if (timer != null) {
			timer.stop();
			timer = null;
		}
	}

	/**
	 * Created as a field initializer, so it already exists when onCreate hands it to a running
	 * task. COUNTDOWN_MSG carries the remaining count in arg1: above zero keeps the button gray
	 * and locked and shows the time, while zero or below re-enables it in orange. Other message
	 * codes are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case COUNTDOWN_MSG:
				countdown = msg.arg1;
				if (countdown > 0) {
					codeBtn.setClickable(false);
					codeBtn.setTextColor(0xff2364a5);
					codeBtn.setBackgroundResource(DrawableIds.drawableCwGetCodeBtnGray);
					codeBtn.setText(getResources().getString(
							StringIds.stringCwLeftTimeTip,
							String.valueOf(countdown)));
				} else {
					codeBtn.setClickable(true);
					codeBtn.setTextColor(0xffffffff);
					codeBtn.setBackgroundResource(DrawableIds.drawableCwOrangeBtn);
					codeBtn.setText(getResources().getString(
							StringIds.stringCwGetCode));
				}
				break;
			}
		}
	};
}
