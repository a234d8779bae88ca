/*
 * Walks the forgotten-password flow on a device with nothing stored. An account is registered and
 * given a bound phone on the server, then the saved login, username and password are wiped before
 * the login screen opens. The test goes from the login screen to ForgetPwdActivity, sends and
 * verifies a code for the phone, and sets a new password. It then follows the success dialog back
 * to a login screen that logs in with the phone number. Request counts are taken before each
 * action and waited on after it, since answers arrive off the main thread.
 */
package com.cw.platform.activity;

import static com.cw.platform.activity.CwScreens.tap;
import static com.cw.platform.activity.CwScreens.tapInDialog;
import static com.cw.platform.activity.CwScreens.type;
import static com.cw.platform.activity.CwScreens.view;
import static org.junit.Assert.assertEquals;

import com.cw.platform.config.AccountManager;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Forgotten login password, reset with a code sent to the bound phone. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    @Test
    public void resetThePasswordByPhoneCodeThenLogInWithThePhone() throws Exception {
        CwScreens s = new CwScreens();
        String name = s.register("forgot", "secret1");
        // For a non-negative nanoTime the suffix stays at eight digits, e.g. 10000000 + 12345678 =
        // 22345678, giving an eleven-digit number that differs between runs.
        String phone = "137" + (10000000 + System.nanoTime() % 90000000);
        s.server.cw.accounts.get(name).phone = phone;
        // a device that never logged in to this account
        AccountManager.saveLogin(s.context, null);
        SettingsStore.getInstance(s.context).saveString("username", "");
        SettingsStore.getInstance(s.context).saveString("password", "");

        CwPlatform.getInstance().cwLoginView(s.game, s.listener);
        LoginAndRegisterActivity login = s.next(s.game, LoginAndRegisterActivity.class);
        tap(view(login, "cw_platform_button1_layout")); // 登录账号
        tap(view(login, "cw_platform_button3_layout")); // 忘记密码
        ForgetPwdActivity screen = s.next(login, ForgetPwdActivity.class);

        type(screen, "请输入手机号码", phone);
        type(screen, "请输入验证码", s.code(screen, phone));
        // On this path the code request is sent with type "2"; the pay-password flows use "3" and
        // "4".
        assertEquals("2", s.server.last("100015").param("type"));
        // Counted before the tap, so untilReceived waits for a request that is new rather than one
        // already seen.
        int verifies = s.count("100018");
        tap(screen, "提交验证");
        s.untilReceived("100018", verifies);
        CwScreens.untilShown(screen, "确定"); // the reset form
        type(screen, "请输入新密码", "newpass1");
        type(screen, "请再次输入新密码", "newpass1");
        tap(screen, "确定");
        s.untilDialog("重置密码成功.");

        // The server's record must already hold the new password while the success dialog is still
        // up.
        assertEquals("newpass1", s.server.cw.accounts.get(name).password);
        tapInDialog("确定");
        int logins = s.count("100003");
        LoginAndRegisterActivity again = s.next(screen, LoginAndRegisterActivity.class);
        s.untilReceived("100003", logins);
        // The login made after the reset sends the phone, not the registered name, as its
        // username.
        assertEquals(phone, s.server.last("100003").param("username"));
        CwScreens.untilShown(again, "进入游戏");
        tap(again, "进入游戏");
        // The game receives 110 only after "进入游戏" is tapped; the login it gets carries the phone
        // as username and "cw" followed by the server's userId as openId.
        assertEquals(110, (int) s.codes.get(0));
        assertEquals(phone, s.logins.get(0).getUsername());
        assertEquals("cw" + s.server.cw.accounts.get(name).userId, s.logins.get(0).getOpenId());
    }
}
