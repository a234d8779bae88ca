/*
 * Checks that switching account from the settings screen does four things: it logs out on the
 * server, clears the stored login, reports 104 to the game and finishes the screen. It then checks
 * that the next login screen comes up prefilled with the last name and password.
 */
package com.cw.platform.activity;

import static com.cw.platform.activity.CwScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cw.platform.config.AccountManager;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.util.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The account settings tab of the user center. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingActivityTest {

    @Test
    public void switchAccountLogsOutAndTellsTheGame104() throws Exception {
        CwScreens s = new CwScreens();
        String name = s.register("setting", "secret1");
        long userId = AccountManager.getLogin(s.context).getUserId();
        AccountSettingActivity screen = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        tap(screen, "切换账号");
        // The switch is confirmed in a dialog before anything is sent.
        s.untilDialog("确定切换账号?");
        CwScreens.tapInDialog("是");
        s.untilCallback();

        // The logout request carries the user id that the stored login had before the switch.
        assertEquals(String.valueOf(userId), s.server.last("100013").param("userid"));
        assertEquals("", s.server.cw.accounts.get(name).session);
        assertEquals(104, (int) s.codes.get(0));
        assertEquals(0, AccountManager.getLogin(s.context).getUserId());
        assertTrue(screen.isFinishing());

        // the game logs in again: the login screen opens on switching account, the last name filled in
        CwPlatform.getInstance().cwLoginView(s.game, s.listener);
        // The game's activity, not the finished settings screen, starts the login screen.
        LoginAndRegisterActivity login = s.next(s.game, LoginAndRegisterActivity.class);
        assertEquals(name, ((EditText) CwScreens.view(login, "cw_login_account_et")).getText().toString());
        // The password field is found by its text, which it shows only when prefilled.
        assertEquals("secret1", ((EditText) CwScreens.withText(login, "secret1")).getText().toString());
        assertFalse(GlobalConfig.switchAccount);
    }
}
