/*
 * Lets a user set a new password after phone verification, using the username, phone and code
 * passed in the starting Intent. readIntentExtras loads these extras in onCreate. The confirm
 * button checks both password fields locally and only then calls the phone reset API. On success
 * it updates the stored credentials and shows a dialog that leads to LoginAndRegisterActivity. The
 * left button and the back key both return to ForgetPwdActivity and pass the "active" value back
 * unchanged.
 */
package com.cw.platform.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.ui.ResetPwdView;
import com.cw.platform.util.ClickUtil;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.ResourceIdLoader;
import com.cw.platform.util.SettingsStore;
import com.cw.platform.util.StringUtil;

/**
 * 重置密码
 *
 */
public class ResetPwdActivity extends BaseDialogActivity implements View.OnClickListener{

    /**
     * Intent extra keys read by readIntentExtras; INTENT_ACTIVE is also written back when
     * returning to ForgetPwdActivity.
     */
    public static final String INTENT_USERNAME = "intent_username";
    public static final String INTENT_PHONE = "intent_phone";
    public static final String INTENT_VALIDATECODE = "intent_validatecode";
    public static final String INTENT_ACTIVE = "intent_active";
    private LinearLayout popUpLayout;
    private ResetPwdView resetView;
    private String phone,validateCode,active,username;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 初始化界面
        resetView = new ResetPwdView(this);
        setContentView(resetView);
        // On screens 480 high or less, the popup is capped at 40 below the screen height so it
        // fits, for example 480 becomes 440.
        if(DeviceUtil.getHeight(this) <= 480){
        	popUpLayout = resetView.getPopUpLayout();
        	ViewGroup.LayoutParams linearParams = popUpLayout.getLayoutParams();
        	linearParams.height = DeviceUtil.getHeight(this) - 40;
        	popUpLayout.setLayoutParams(linearParams);
        }
        resetView.getLeftBtn().setOnClickListener(this);
        resetView.getSureBtn().setOnClickListener(this);
        readIntentExtras();
    }
    
    private void readIntentExtras(){
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        username = intent.getStringExtra(INTENT_USERNAME);
        phone = intent.getStringExtra(INTENT_PHONE);
        validateCode = intent.getStringExtra(INTENT_VALIDATECODE);
        active = intent.getStringExtra(INTENT_ACTIVE);
        // Phone and code are both required by the reset request, so the screen is closed when
        // either is empty; username and active may be null and are passed along as they are.
        if (StringUtil.isEmpty(phone)
                || StringUtil.isEmpty(validateCode) ) {
            finish();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Returns early when ClickUtil reports a repeated quick tap, so one burst of taps cannot
        // submit twice.
        if(ClickUtil.isFastClick()){
            return;
        }
        hideKeyboard();
        if(v.equals(resetView.getLeftBtn())){
           Bundle extras = new Bundle();
            extras.putString(INTENT_ACTIVE, active);
            Intent  resetIntent = new Intent(this, ForgetPwdActivity.class);
            resetIntent.putExtras(extras);
            startActivity(resetIntent);
            finish();
        }else if(v.equals(resetView.getSureBtn())){
            submitResetPassword();
        }
    }
    
    /**
     * 重置密码
     */
    private void submitResetPassword(){
        // The rules run in order and only the first failure is shown: empty, shorter than 6,
        // confirmation empty, mismatch, then character range. For example, "abc" shows the length
        // error whatever the second field holds. It is captured as final for the success callback.
        final String newpassword = resetView.getNewPwdEt().getText().toString();
        String renewpassword = resetView.getRenewPwdEt().getText().toString();
        if (StringUtil.isEmpty(newpassword)) {
        	resetView.getpwdErrorTv().setVisibility(View.VISIBLE);
        	resetView.getpwdErrorTv().setText(ResourceIdLoader.StringIds.stringCwTipResetPwdNull);
        } else if (newpassword.length() < 6) {
        	resetView.getpwdErrorTv().setVisibility(View.VISIBLE);
        	resetView.getpwdErrorTv().setText(ResourceIdLoader.StringIds.stringCwTipResetPwdLengthError);
        } else if (StringUtil.isEmpty(renewpassword)) {
        	resetView.getpwdErrorTv().setVisibility(View.VISIBLE);
        	resetView.getpwdErrorTv().setText(ResourceIdLoader.StringIds.stringCwTipResetPwdInputAgain);
        } else if (!newpassword.equals(renewpassword)) {
        	resetView.getpwdErrorTv().setVisibility(View.VISIBLE);
        	resetView.getpwdErrorTv().setText(ResourceIdLoader.StringIds.stringCwTipResetPwdError);
        } else {
            char[] pwds = newpassword.toCharArray();
            for (char c : pwds) {
                // Any character above 255 is rejected, so only characters in the 0–255 range are
                // accepted, for example a CJK character fails.
                if (c > 255) {
                	resetView.getpwdErrorTv().setVisibility(View.VISIBLE);
                	resetView.getpwdErrorTv().setText(ResourceIdLoader.StringIds.stringCwTipPwdFormatError);
                    return;
                }
            }
            resetView.getpwdErrorTv().setVisibility(View.INVISIBLE);
            // The loading indicator shown here is dismissed in both callbacks before anything
            // else.
            showLoading(null);
            ApiRequests.resetPasswordByPhone(ResetPwdActivity.this, username,
                    phone, validateCode, newpassword, new ResponseCallback() {
                        @Override
                        public void onSuccess(BaseResponse2 response) {
                            dismissLoading();
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                	// Clears the stored verification code and saves the phone as
                                	// the username together with the new password. This runs
                                	// inside runOnUiThread because the dialog that follows needs
                                	// the UI thread.
                                	SettingsStore.getInstance(ResetPwdActivity.this).saveString("phone_pwd_code", "");
                                	SettingsStore.getInstance(ResetPwdActivity.this).saveString("username", phone);
                                    SettingsStore.getInstance(ResetPwdActivity.this).saveString("password", newpassword);
                            		showOkDialog("提示", "重置密码成功.", "确定",
        									new DialogInterface.OnClickListener() {
        	        						public void onClick(DialogInterface dialog, int which) {
        										dialog.dismiss();
        										startActivity(new Intent(ResetPwdActivity.this, LoginAndRegisterActivity.class));
        										finish();
        									}
        								});
                                }
                            });
                        }
                        
                        @Override
						public void onFail(int errorCode, String msg) {
							dismissLoading();
							// Uses the server's message when it is not empty; otherwise the error
							// code is mapped to a string resource.
							String tip = null;
							if (StringUtil.isEmpty(msg)) {
								tip = getString(ErrorCodes.getMessageResId(errorCode))
										.toString();
							} else {
								tip = msg;
							}
							showMessageDialog(tip);
						}
                    });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event) {
    	// Back mirrors the left button: it reopens ForgetPwdActivity with the "active" value,
    	// finishes this screen and consumes the key.
    	if(KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
    		 Bundle extras = new Bundle();
             extras.putString(INTENT_ACTIVE, active);
             Intent resetIntent = new Intent(this, ForgetPwdActivity.class);
             resetIntent.putExtras(extras);
             startActivity(resetIntent);
             finish();
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent receives only touches that no view consumed, so tapping empty
        // space hides the keyboard.
        hideKeyboard();
        return super.onTouchEvent(event);
    }

}
