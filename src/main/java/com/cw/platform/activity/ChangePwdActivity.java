/*
 * Shows a dialog-styled form for changing the logged-in account's password. submitChange runs
 * validateForm, which reads the three inputs into fields and checks them against the locally saved
 * password, then sends old and new password with the stored login's user id, session id and
 * username. On success the OK dialog updates the saved password only when isSave is true and
 * returns to AccountSettingActivity, as do the left button and the back key. Lifecycle callbacks
 * enable the inputs in the foreground and disable them in onPause.
 */
package com.cw.platform.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.response2.ResponseLogin;
import com.cw.platform.ui.ChangePwdLayout;
import com.cw.platform.util.ClickUtil;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.Logger;
import com.cw.platform.util.SettingsStore;
import com.cw.platform.util.StringUtil;

public class ChangePwdActivity extends BaseDialogActivity implements View.OnClickListener {

    /**
     * Set by validateForm and read later by the request and its success callback.
     */
    private ChangePwdLayout changePwdView;
    private String oldPwd;
    private String newPwd;
    private String renewPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //去掉title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去掉系统时间
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        changePwdView = new ChangePwdLayout(ChangePwdActivity.this);
        setContentView(changePwdView);

        bindListeners();
        setInputsEnabled(true);
    }

    private void bindListeners() {
        changePwdView.getLeftBtn().setOnClickListener(ChangePwdActivity.this);
        changePwdView.getSureBtn().setOnClickListener(ChangePwdActivity.this);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil reports as fast clicks are dropped before any request starts.
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (v.equals(changePwdView.getLeftBtn())) {
            openSubActivity(ChangePwdActivity.this, AccountSettingActivity.class);
        } else if (v.equals(changePwdView.getSureBtn())) {
            submitChange();
        }
    }

    /**
     * Loading is shown first and dismissed if validation fails; the tip is hidden before the
     * request so a stale error does not stay on screen.
     */
    private void submitChange() {
        showLoading(null);
        if (!validateForm()) {
            dismissLoading();
            return;
        }
        changePwdView.getAccountTipTv().setVisibility(View.INVISIBLE);
        ResponseLogin wePlayLogin = AccountManager.getLogin(ChangePwdActivity.this);

        ApiRequests.changePassword(ChangePwdActivity.this, String.valueOf(wePlayLogin.getUserId()), wePlayLogin.getSessionId(), wePlayLogin.getUsername(), oldPwd, newPwd, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse2 baseResponse2) {
                dismissLoading();
                runOnUiThread(new Runnable() {
                    public void run() {
                        showScrollableDialog(false, 0, "提示", "修改密码成功.", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The remembered password is only overwritten when saving was
                                // chosen, keeping it in step with what the next validateForm
                                // compares against.
                                if(SettingsStore.getInstance(ChangePwdActivity.this).getBoolean("isSave", false))
                                SettingsStore.getInstance(ChangePwdActivity.this).saveString("password", newPwd);
                                openSubActivity(ChangePwdActivity.this, AccountSettingActivity.class);
                            }
                        }, "", null);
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
    }

    /**
     * 校验表单
     *
     * @return 是否通过校验
     */
    private boolean validateForm() {
        // Stops at the first failure and shows its message in the tip view. Order: old non-empty
        // and at least 6, new non-empty and at least 6, repeat non-empty, old equals the saved
        // password, new equals repeat; then char range, then new differs from old. Example: old
        // "abc12" fails as too short before the saved password is checked.
        boolean r = true;
        String info = "";
        String pwd = SettingsStore.getInstance(ChangePwdActivity.this).getString("password", "");//原始登录密码
        oldPwd = changePwdView.getOldPwdEt().getText().toString();
        newPwd = changePwdView.getNewPwdEt().getText().toString();
        renewPwd = changePwdView.getRenewPwdEt().getText().toString();
        if (StringUtil.isEmpty(oldPwd)) {
            info = "请输入旧密码";
            r = false;
        } else if (oldPwd.length() < 6) {
            info = "旧密码不能小于6位";
            r = false;
        } else if (StringUtil.isEmpty(newPwd)) {
            info = "请输入新密码";
            r = false;
        } else if (newPwd.length() < 6) {
            info = "新密码不能小于6位";
            r = false;
        } else if (StringUtil.isEmpty(renewPwd)) {
        	info = "请重复输入新密码";
            r = false;
        } else if(!oldPwd.equals(pwd)) {
        	info = "原始密码错误";
        	r = false;
        } else if(!newPwd.equals(renewPwd)){
        	info = "重复密码不一致";
        	r = false;
        }
        if (r) {
            char[] pwds = oldPwd.toCharArray();
            for(char c : pwds) {
                if (c > 255) {
                    info = "旧密码格式错误";
                    r = false;
                    break;
                }
            }
        }
        // The new password is checked through renewPwd, which equals newPwd once the earlier
        // checks pass; chars above 255 are rejected.
        if (r) {
            char[] repwds = renewPwd.toCharArray();
            for(char c : repwds) {
                if (c > 255) {
                    info = "新密码格式错误";
                    r = false;
                    break;
                }
            }
        }
        // Only reached after all format checks, so the same-password message never hides an
        // earlier error.
        if (r && oldPwd.equals(newPwd)) {
            info = "新密码不能与旧密码相同";
            r =false;
        }
        if (!r) {
            changePwdView.getAccountTipTv().setVisibility(View.VISIBLE);
            changePwdView.getAccountTipTv().setText(info);
        }
        return r;
    }

    /**
     * Sets both clickable and enabled on all three password inputs.
     */
    private void setInputsEnabled(boolean enabled) {
        changePwdView.getOldPwdEt().setClickable(enabled);
        changePwdView.getNewPwdEt().setClickable(enabled);
        changePwdView.getRenewPwdEt().setClickable(enabled);
        changePwdView.getOldPwdEt().setEnabled(enabled);
        changePwdView.getNewPwdEt().setEnabled(enabled);
        changePwdView.getRenewPwdEt().setEnabled(enabled);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to account settings instead of closing the dialog.
        if (KeyEvent.KEYCODE_BACK == keyCode && 0 == event.getRepeatCount()) {
            openSubActivity(ChangePwdActivity.this, AccountSettingActivity.class);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setInputsEnabled(true);
        Logger.info("test", "start onStart~~~");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        setInputsEnabled(true);
        Logger.info("test", "start onRestart~~~");
    }

    @Override
    protected void onResume() {
        super.onResume();
        setInputsEnabled(true);
        Logger.info("test", "start onResume~~~");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disabling here and re-enabling in onStart, onRestart and onResume keeps the inputs inert
        // while the activity is not in the foreground.
        setInputsEnabled(false);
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
        Logger.info("test", "start onDestroy~~~");
    }

}
