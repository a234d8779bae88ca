/*
 * Exercises LoginAndRegisterActivity as CwPlatform.cwLoginView opens it for a game, with a fresh
 * CwScreens session in every test. Helpers either log an account in through ApiRequests and then
 * clear the saved login, so nothing of it stays on the device, or open the screen and fill its
 * account and password fields. Each test then waits for the server to receive a request, for the
 * game callback, or for a dialog. It checks the codes and logins the listener recorded, the
 * server's account records and what SettingsStore kept.
 */
package com.cw.platform.activity;

import static com.cw.platform.activity.CwScreens.dialogText;
import static com.cw.platform.activity.CwScreens.view;
import static com.cw.platform.activity.CwScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login screen as CwPlatform.cwLoginView opens it: register, login, auto-login, switch, cancel. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndRegisterActivityTest {

    /**
     * Replaced before every test, so the codes and logins one test records start empty in the
     * next.
     */
    private CwScreens s;

    @Before
    public void setUp() throws Exception {
        s = new CwScreens();
    }

    /**
     * cwLoginView starts the screen from s.game; s.next takes that started intent and builds the
     * activity from it.
     */
    private LoginAndRegisterActivity open() {
        CwPlatform.getInstance().cwLoginView(s.game, s.listener);
        return s.next(s.game, LoginAndRegisterActivity.class);
    }

    /**
     * The account field is found by resource name, but the password field is found by its hint
     * text, the stringCwTipPwdLitmit string.
     */
    private static void type(Activity screen, String account, String pwd) {
        ((EditText) view(screen, "cw_login_account_et")).setText(account);
        ((EditText) withText(screen, screen.getString(com.cw.platform.util.ResourceIdLoader.StringIds.stringCwTipPwdLitmit))).setText(pwd);
    }

    private static String unique(String prefix) {
        // Appends up to six digits of nanoTime so names don't clash with accounts earlier tests
        // left on the server, e.g. "player" + 123456 gives "player123456".
        return prefix + System.nanoTime() % 1000000;
    }

    /** An account registered earlier on another device: nothing of it is stored here. */
    private String registered(final String name, final String pwd) throws Exception {
        // s.await blocks until the API callback fires, so the request is answered before
        // saveLogin(null) clears the login it stored on this device.
        s.await(cb -> ApiRequests.loginAccount(s.context, name, pwd, cb));
        AccountManager.saveLogin(s.context, null);
        return name;
    }

    /** Logs in on the screen's login form as a player does. */
    private LoginAndRegisterActivity logIn(String name, String pwd) {
        LoginAndRegisterActivity screen = open();
        // The first button switches the screen to its login form before anything is typed.
        view(screen, "cw_platform_button1_layout").performClick(); // 登录账号
        type(screen, name, pwd);
        withText(screen, "登录").performClick();
        return screen;
    }

    @Test
    public void registerANewAccountThenSkipTheBindingLogsIn() throws Exception {
        String name = unique("newbie");
        LoginAndRegisterActivity screen = open();
        // Typed on the form the screen opens with, which is the one whose button registers.
        type(screen, name, "secret1");
        withText(screen, "注册").performClick();
        // Registering starts another screen, and that start is how the test knows the server has
        // answered.
        s.untilStarted(screen);

        assertEquals("secret1", s.server.last("100002").param("password"));
        BindPhoneActivity bind = s.next(screen, BindPhoneActivity.class);
        // Closing the bind-phone screen without binding is what completes the login for the game.
        view(bind, "cw_platform_close_iv").performClick();
        s.untilCallback();
        assertEquals(110, (int) s.codes.get(0));
        assertEquals(name, s.logins.get(0).getUsername());
        // The openId the game gets must equal the one AccountManager stored, and the stored
        // session must be the server's session for that account.
        assertEquals(AccountManager.getLogin(s.context).getOpenid(), s.logins.get(0).getOpenId());
        assertEquals(s.server.cw.accounts.get(name).session, AccountManager.getLogin(s.context).getSessionId());
    }

    @Test
    public void oneSecondRegisterLogsInWithTheProposedAccount() throws Exception {
        LoginAndRegisterActivity screen = open();
        view(screen, "cw_platform_button3_layout").performClick(); // 一秒注册
        // The proposed name is read before submitting, so the test can check that the same name
        // reaches the server, the listener and the settings.
        String proposed = ((EditText) view(screen, "cw_login_account_et")).getText().toString();
        withText(screen, "注册").performClick();
        s.untilCallback();

        assertEquals(proposed, s.server.last("100002").param("username"));
        assertTrue(s.server.cw.accounts.containsKey(proposed));
        assertEquals(110, (int) s.codes.get(0));
        assertEquals(proposed, s.logins.get(0).getUsername());
        assertEquals(proposed, SettingsStore.getInstance(s.context).getString("username", ""));
    }

    @Test
    public void logInWithARegisteredAccount() throws Exception {
        String name = registered(unique("player"), "secret1");
        LoginAndRegisterActivity screen = logIn(name, "secret1");
        s.untilCallback();

        assertEquals(name, s.server.last("100003").param("username"));
        assertEquals(110, (int) s.codes.get(0));
        assertEquals(name, s.logins.get(0).getUsername());
        // A successful login finishes the screen and keeps the username in SettingsStore for the
        // next open.
        assertTrue(screen.isFinishing());
        assertEquals(name, SettingsStore.getInstance(s.context).getString("username", ""));
    }

    @Test
    public void theAccountFileOutlivesTheClearedSettings() throws Exception {
        String name = registered(unique("kept"), "secret1");
        logIn(name, "secret1");
        s.untilCallback();
        // the app's data is cleared; the encrypted account file on the SD card stays
        SettingsStore.getInstance(s.context).saveString("username", "");
        SettingsStore.getInstance(s.context).saveString("password", "");
        AccountManager.saveLogin(s.context, null);

        int before = s.count("100003");
        LoginAndRegisterActivity again = open();
        s.untilReceived("100003", before);
        assertEquals(name, s.server.last("100003").param("username"));
        assertEquals("secret1", s.server.last("100003").param("password"));
        CwScreens.untilShown(again, "进入游戏"); // the auto-login's answer lands in this test, not the next
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        String name = registered(unique("player"), "secret1");
        LoginAndRegisterActivity screen = open();
        view(screen, "cw_platform_button1_layout").performClick(); // 登录账号
        type(screen, name, "wrong12");
        // Counted just before the click, so the wait covers this login request and no earlier one.
        int before = s.count("100003");
        withText(screen, "登录").performClick();
        s.untilReceived("100003", before);
        s.untilDialog("账号或密码错误.");
        assertTrue(s.codes.isEmpty());
        // A refused login stores no password; getString returns the empty default.
        assertEquals("", SettingsStore.getInstance(s.context).getString("password", ""));
    }

    @Test
    public void anEmptyAccountOrAShortPasswordIsRefusedOnTheScreen() throws Exception {
        LoginAndRegisterActivity screen = open();
        // Both refusals must happen on the screen itself; after a short sleep, the count of
        // received requests must not have grown.
        int sent = s.server.received().size();
        type(screen, "", "secret1");
        withText(screen, "注册").performClick();
        // dialogText() is also the assertion message, so a failure prints the dialog's actual
        // text.
        assertTrue(dialogText(), dialogText().contains("账号不能为空."));
        type(screen, "someone1", "12345");
        withText(screen, "注册").performClick();
        assertTrue(dialogText(), dialogText().contains("密码不能小于6位."));
        Thread.sleep(200);
        assertEquals(sent, s.server.received().size());
    }

    @Test
    public void autoLoginWithTheSavedAccount() throws Exception {
        String name = registered(unique("saved"), "secret1");
        // Saved credentials make opening the screen send a login by itself, yet the game gets no
        // code until "进入游戏" is tapped.
        SettingsStore.getInstance(s.context).saveString("username", name);
        SettingsStore.getInstance(s.context).saveString("password", "secret1");
        int before = s.count("100003");
        LoginAndRegisterActivity screen = open();
        s.untilReceived("100003", before);
        CwScreens.untilShown(screen, "进入游戏");
        assertTrue(s.codes.isEmpty());

        withText(screen, "进入游戏").performClick();
        assertEquals(110, (int) s.codes.get(0));
        assertEquals(name, s.logins.get(0).getUsername());
    }

    @Test
    public void switchAccountLogsInTheOtherAccount() throws Exception {
        String first = registered(unique("first"), "secret1");
        String other = registered(unique("other"), "secret2");
        logIn(first, "secret1");
        s.untilCallback();
        // Cleared so that index 0 refers to the switched login and not to the first one.
        s.codes.clear();
        s.logins.clear();

        // With the flag set, the opened screen shows the logged-in account's name in the field,
        // and the test types the other account over it.
        GlobalConfig.switchAccount = true;
        LoginAndRegisterActivity screen = open();
        assertEquals(first, ((EditText) view(screen, "cw_login_account_et")).getText().toString());
        type(screen, other, "secret2");
        withText(screen, "登录").performClick();
        s.untilCallback();
        assertEquals(110, (int) s.codes.get(0));
        assertEquals(other, s.logins.get(0).getUsername());
        assertEquals(other, AccountManager.getLogin(s.context).getUsername());

        // and back to the first, picked from the saved accounts' drop-down
        s.codes.clear();
        s.logins.clear();
        // Set again before the second open, so the test doesn't depend on the flag's value after
        // the first switch.
        GlobalConfig.switchAccount = true;
        screen = open();
        view(screen, "cw_login_account_arrow").performClick();
        // The arrow opens a popup window; its list is looked up by resource name in that popup's
        // content view, not in the activity's views.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(screen.getResources().getIdentifier("cw_myspinner_listView", "id", screen.getPackageName()));
        // Scans the whole adapter for the first account's name; at stays -1 if the name is not
        // there.
        int at = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (first.equals(list.getAdapter().getItem(i))) {
                at = i;
            }
        }
        list.performItemClick(null, at, at);
        assertEquals(first, ((EditText) view(screen, "cw_login_account_et")).getText().toString());
        withText(screen, "登录").performClick();
        s.untilCallback();
        // Only the name was picked from the list, yet the request carries "secret1", so choosing a
        // saved account fills in its stored password too.
        assertEquals("secret1", s.server.last("100003").param("password"));
        assertEquals(first, s.logins.get(0).getUsername());
    }

    @Test
    public void closingTheScreenCancelsTheLogin() throws Exception {
        LoginAndRegisterActivity screen = open();
        view(screen, "cw_platform_close_layout").performClick();
        // Closing reports 103 with a null login entry and finishes the screen.
        assertEquals(103, (int) s.codes.get(0));
        assertEquals(null, s.logins.get(0));
        assertTrue(screen.isFinishing());
    }
}
