/*
 * Binds a phone right after registering and again from the user center. Each test checks what the
 * server stored, what the stored login says, and whether the game's listener hears of it.
 */
package com.cw.platform.activity;

import static com.cw.platform.activity.CwScreens.tap;
import static com.cw.platform.activity.CwScreens.tapInDialog;
import static com.cw.platform.activity.CwScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cw.platform.config.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Binding a phone: after registering (BindPhoneActivity) and from the user center (PlBindPhoneActivity). */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    private CwScreens s;
    private String name;
    /**
     * Builds an 11-digit number starting 138 from the clock. A nanoTime ending 12345678 gives
     * 10000000 + 12345678 = 22345678, so 13822345678. JUnit makes a new instance per test, so each
     * test gets its own number.
     */
    private final String phone = "138" + (10000000 + System.nanoTime() % 90000000);

    @Before
    public void setUp() throws Exception {
        s = new CwScreens();
        // A fresh account per test, logged in and saved before each screen opens.
        name = s.register("binder", "secret1");
    }

    @Test
    public void bindAfterRegisterRequestsAndVerifiesTheCodeThenLogsIn() throws Exception {
        BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        type(screen, "请输入手机号码", phone);
        String code = s.code(screen, phone);
        // The code request from this screen is marked type 1.
        assertEquals("1", s.server.last("100015").param("type"));

        type(screen, "请输入验证码", code);
        tap(screen, "立即绑定");
        s.untilCallback();

        assertEquals(code, s.server.last("100016").param("validatecode"));
        assertEquals(phone, s.server.cw.accounts.get(name).phone);
        // After registering, a successful bind reports 110 and logs the game in as the new
        // account.
        assertEquals(110, (int) s.codes.get(0));
        assertEquals(name, s.logins.get(0).getUsername());
        assertTrue(AccountManager.getLogin(s.context).isBandPhoneFlag());
    }

    @Test
    public void bindFromTheUserCenter() throws Exception {
        AccountSettingActivity center = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        tap(CwScreens.view(center, "cw_platform_bind_btn_layout")); // 安全绑定
        PlBindPhoneActivity screen = s.next(center, PlBindPhoneActivity.class);
        type(screen, "请输入手机号码", phone);
        type(screen, "请输入验证码", s.code(screen, phone));
        tap(screen, "立即绑定");
        s.untilDialog("已经成功绑定手机");
        // Once bound, the phone input is gone and the screen offers unbinding instead.
        assertEquals(null, CwScreens.withText(screen.findViewById(android.R.id.content), "请输入手机号码"));
        assertEquals("解除绑定", ((android.widget.TextView) CwScreens.view(screen, "cw_layout_unbind_phone_unbind_btn")).getText().toString());
        tapInDialog("确定");

        assertEquals(phone, s.server.cw.accounts.get(name).phone);
        assertEquals(phone, AccountManager.getLogin(s.context).getPhone());
        assertTrue(screen.isFinishing());
        // From the user center, the game's listener hears nothing.
        assertTrue(s.codes.isEmpty());
    }
}
