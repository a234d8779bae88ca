/*
 * Covers the password screens reached from AccountSettingActivity: changing the login password,
 * and opening, changing and recovering the pay password by phone code. Each test registers a fresh
 * account. Tests that need a bound phone or pay password set them on the server's account record
 * and log in again, so the client sees them. open() taps the change-password entry on the account
 * settings screen and builds the ModifyPwdActivity it starts. done() waits for the next screen and
 * returns the tip text of ChangePwdDoneActivity, which each success assertion compares.
 */
package com.cw.platform.activity;

import static com.cw.platform.activity.CwScreens.tap;
import static com.cw.platform.activity.CwScreens.type;
import static com.cw.platform.activity.CwScreens.untilShown;
import static com.cw.platform.activity.CwScreens.view;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.cw.platform.util.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Login and pay passwords from the user center: change, open, change, find. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest {

    private CwScreens s;
    private String name;
    /**
     * A "139" prefix plus an eight-digit suffix from nanoTime, made once for each test instance.
     */
    private final String phone = "139" + (10000000 + System.nanoTime() % 90000000);

    @Before
    public void setUp() throws Exception {
        s = new CwScreens();
        name = s.register("pwd", "secret1");
    }

    /** The account as the server now has it (phone, pay password), logged in again. */
    private void relogin(String boundPhone, String payPassword) throws Exception {
        // The server record is changed first; s.relogin then logs in again so the client's state
        // matches it.
        s.server.cw.accounts.get(name).phone = boundPhone;
        s.server.cw.accounts.get(name).payPassword = payPassword;
        s.relogin();
    }

    private ModifyPwdActivity open() throws Exception {
        AccountSettingActivity center = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        tap(view(center, "cw_platform_changepwd_btn_layout"));
        return s.next(center, ModifyPwdActivity.class);
    }

    private String done(Activity from) throws Exception {
        // untilStarted waits until from has started another screen, so s.next has an intent to
        // build.
        s.untilStarted(from);
        ChangePwdDoneActivity done = s.next(from, ChangePwdDoneActivity.class);
        return String.valueOf(((android.widget.TextView) view(done, "cw_activity_recharge_done_icon_tip_tv")).getText());
    }

    @Test
    public void changeTheLoginPassword() throws Exception {
        ModifyPwdActivity screen = open();
        type(screen, "请输入旧密码", "secret1");
        type(screen, "请输入新密码", "secret9");
        type(screen, "请重复输入新密码", "secret9");
        tap(screen, "提交");

        assertEquals("登陆密码修改成功", done(screen));
        // The old password goes to the server as "oldpassword"; the new one must then be on the
        // server and in the local SettingsStore alike.
        assertEquals("secret1", s.server.last("100014").param("oldpassword"));
        assertEquals("secret9", s.server.cw.accounts.get(name).password);
        assertEquals("secret9", SettingsStore.getInstance(s.context).getString("password", ""));
    }

    @Test
    public void openThePayPassword() throws Exception {
        // A bound phone and an empty pay password are the state this test pairs with the path that
        // opens a pay password.
        relogin(phone, "");
        ModifyPwdActivity screen = open();
        tap(view(screen, "cw_modify_pay_pwd_layout"));
        tap(screen, "开启支付密码");
        String code = s.code(screen, phone);
        // The code request for opening a pay password carries type "3", and finding one uses "4".
        assertEquals("3", s.server.last("100015").param("type"));
        type(screen, "请输入验证码", code);
        type(screen, "请输入支付密码", "pay123");
        type(screen, "请重复输入支付密码", "pay123");
        tap(screen, "提交");

        assertEquals("支付密码开启成功", done(screen));
        // The request that sets the new pay password carries type "1".
        assertEquals("1", s.server.last("300001").param("type"));
        assertEquals("pay123", s.server.cw.accounts.get(name).payPassword);
    }

    @Test
    public void changeThePayPassword() throws Exception {
        relogin(phone, "pay123");
        // Also saved locally, as on a device where the pay password was opened, before the screen
        // is built.
        SettingsStore.getInstance(s.context).saveString("paypassword", "pay123"); // opened on this device
        ModifyPwdActivity screen = open();
        tap(view(screen, "cw_modify_pay_pwd_layout"));
        type(screen, "请输入旧支付密码", "pay123");
        type(screen, "请输入新支付密码", "pay456");
        type(screen, "请重复输入新支付密码", "pay456");
        tap(screen, "修改支付密码");

        assertEquals("支付密码修改成功", done(screen));
        assertEquals("pay456", s.server.cw.accounts.get(name).payPassword);
    }

    @Test
    public void findThePayPasswordByPhoneCode() throws Exception {
        relogin(phone, "pay123");
        ModifyPwdActivity screen = open();
        tap(view(screen, "cw_modify_pay_pwd_layout"));
        tap(screen, "忘记支付密码？");
        FindPayPwdActivity find = s.next(screen, FindPayPwdActivity.class);
        String code = s.code(find, phone);
        assertEquals("4", s.server.last("100015").param("type"));
        type(find, "请输入验证码", code);
        tap(find, "下一步");
        untilShown(find, "请输入新支付密码");
        // The typed code is sent as "validatecode" at the "下一步" step, before the new-password form
        // appears.
        assertEquals(code, s.server.last("100016").param("validatecode"));
        type(find, "请输入新支付密码", "pay789");
        type(find, "请重复输入新支付密码", "pay789");
        tap(find, "确定");
        untilShown(find, "完成");

        assertEquals("pay789", s.server.cw.accounts.get(name).payPassword);
        tap(find, "完成");
        // "完成" ends the flow by finishing the find screen.
        assertEquals(true, find.isFinishing());
    }
}
