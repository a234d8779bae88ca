/*
 * Shows a customer-service contact screen as another way to recover a password, with a dialable
 * service line and a back button. The value received from the launching intent is carried back to
 * ForgetPwdActivity when the user leaves by the back button or the hardware back key, and this
 * screen then finishes.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.config.AccountManager;
import com.cw.platform.ui.ContactLayout;
import com.cw.platform.util.ClickUtil;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.StringUtil;

/**
 * 其他方式找回密码
 */
public class FindPwdOtherMethodActivity extends BaseDialogActivity implements
		View.OnClickListener {
	/**
	 * Extra key used both to read the incoming value and to pass it back to ForgetPwdActivity.
	 */
	public static final String EXTRA_ACTIVE = "intent_active";
	private ContactLayout otherMethodView;
	private String activeValue;
	private String servicePhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		otherMethodView = new ContactLayout(FindPwdOtherMethodActivity.this);
		setContentView(otherMethodView);
		bindListeners();
		Intent intent = getIntent();
		// activeValue stays null when there is no intent or extra, and that null is forwarded
		// unchanged when leaving.
		if (intent != null) {
			activeValue = intent.getStringExtra(EXTRA_ACTIVE);
		}
		servicePhone = AccountManager.getConfig(this)
				.getServicePhone();
		// Falls back to a fixed number when the config gives none, so the span and the dial intent
		// always have text.
		if (StringUtil.isEmpty(servicePhone)) {
			servicePhone = "010-12345678";
		}
		SpannableString ss = new SpannableString("客服热线：" + servicePhone);
		// The spans start at 5 to skip the five-character prefix, so for a 12-character number
		// they cover 5 to 17, which is only the number.
		ss.setSpan(new UnderlineSpan(), 5, servicePhone.length() + 5,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(0xFFFEEA11), 5, servicePhone.length() + 5,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		otherMethodView.getCallServiceTv().setText(ss);
		// The second service line is hidden, though bindListeners still attaches a listener to it.
		otherMethodView.getCallService1Tv().setVisibility(View.GONE);

	}

	private void bindListeners() {
		otherMethodView.getLeftBtn().setOnClickListener(this);
		otherMethodView.getCallServiceTv().setOnClickListener(this);
		otherMethodView.getCallService1Tv().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (ClickUtil.isFastClick()) {
			return;
		}
		hideKeyboard();

		// Leaving rebuilds the ForgetPwdActivity intent with activeValue and finishes this screen,
		// the same as the hardware back key in onKeyDown.
		if (v.equals(otherMethodView.getLeftBtn())) {
			Bundle extras = new Bundle();
			extras.putString(EXTRA_ACTIVE, activeValue);
			Intent resetIntent = new Intent(FindPwdOtherMethodActivity.this,
					ForgetPwdActivity.class);
			resetIntent.putExtras(extras);
			startActivity(resetIntent);
			finish();
		} else if (v.equals(otherMethodView.getCallServiceTv())) {
			// Dials only when a SIM card is present; otherwise a toast is shown.
			if (DeviceUtil.hasSimCard(this)) {
				Uri uri = Uri.parse("tel:" + servicePhone);
				Intent call = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(call);
			} else {
				showToast("请插入SIM卡!");
			}
		} else if (v.equals(otherMethodView.getCallService1Tv())) {
			Uri uri = Uri.parse("tel:010-87654321");
			Intent call = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(call);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back key event navigates; repeats from a held key fall through to default
		// handling.
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
			Bundle extras = new Bundle();
			extras.putString(EXTRA_ACTIVE, activeValue);
			Intent resetIntent = new Intent(FindPwdOtherMethodActivity.this,
					ForgetPwdActivity.class);
			resetIntent.putExtras(extras);
			startActivity(resetIntent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Touches that no child view consumes close the soft keyboard before default handling.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		hideKeyboard();
		return super.onTouchEvent(event);
	}
}
