/*
 * Runs RMChannel as Unity would, against the servers from StandInServer, through Beldelin, the
 * SuperSDK and the cw screens: init, login, the float menu, pay, roles, logout and exit. Each test
 * launches RMChannel and waits for SdkCore to report initialization. Most tests then log in
 * through a one-second register on LoginAndRegisterActivity and wait until Unity gets the login
 * callback. Started screens are built by hand from the intents their activity recorded, and
 * results are read from UnityPlayer.messages and from what the server stored. @Before and @After
 * clear static state that would otherwise carry one test's login, SdkCore or float window into the
 * next.
 */
package com.quatelix.runningman.beldelin.ewan;

import static com.cw.platform.activity.CwScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.mibetia.supersdk.channel.SuperThirdSdk;
import cn.mibetia.supersdk.dialog.NoticeDialog;
import cn.mibetia.supersdk.flow.SdkCore;

import com.beldelin.platform.android.Beldelin;
import com.cw.platform.activity.AccountSettingActivity;
import com.cw.platform.activity.CwScreens;
import com.cw.platform.activity.EwanPlatformActivity;
import com.cw.platform.activity.LoginAndRegisterActivity;
import com.cw.platform.activity.NoticeActivity;
import com.cw.platform.activity.PayCenterActivity;
import com.cw.platform.config.AccountManager;
import com.cw.platform.dialog.FloatWindowManager;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.ResourceIdLoader.ViewIds;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.CwServer;
import standin.StandInServer;

/** The whole chain as Unity drives RMChannel: Beldelin, the SuperSDK and the cw screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChainTest {

    /**
     * JUnit builds a new test instance for each test, so StandInServer.start() runs once per test.
     */
    private final StandInServer server = StandInServer.start();
    private ActivityController<RMChannel> controller;
    private RMChannel channel;

    @Before
    public void forget() throws Exception {
        // SdkCore.instance is set to null so that no core from an earlier test is reused.
        reset(SdkCore.class, "instance");
        CwScreens.restart();
        GlobalConfig.switchAccount = false;
        UnityPlayer.messages.clear();
    }

    /** Leaves no player logged in and no float window for the tests after this one. */
    @After
    public void logOut() throws Exception {
        // Only a manager that already exists is recycled; a test that never logged in may have
        // none.
        if (FloatWindowManager.peekInstance() != null) {
            FloatWindowManager.peekInstance().recycle();
        }
        set(SuperThirdSdk.class, "loginFlag", false);
        reset(AccountManager.class, "login");
    }

    private static void reset(Class<?> type, String field) throws Exception {
        set(type, field, null);
    }

    /**
     * Writes a static field by reflection, opening private access first; passing null as the
     * target works only for static fields.
     */
    private static void set(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    private void launch() {
        controller = Robolectric.buildActivity(RMChannel.class).setup();
        channel = controller.get();
        // setCallbackModule runs right after setup, before any SDK call is made.
        channel.setCallbackModule("GameRoot");
    }

    private static void until(Callable<Boolean> done) throws Exception {
        // Checks the condition first, then sleeps 25 ms and idles the main looper each round;
        // after 800 rounds, about 20 s, it fails.
        for (int i = 0; !done.call(); i++) {
            assertTrue("timed out", i < 800);
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void initDone() throws Exception {
        until(() -> SdkCore.getInstance().isInitialized());
    }

    /** The screen the activity asked for next, built as Android would build it. */
    private static <T extends Activity> T started(Activity from, Class<T> type) throws Exception {
        Intent[] next = new Intent[1];
        // Polls the from activity's shadow for its next started intent, since the start may come
        // only after later callbacks.
        until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** The Unity message the game got last by this method name, or null. */
    private static String unity(String method) {
        String got = null;
        // Each message is an array whose index 1 holds the method and index 2 the argument. The
        // loop keeps the last match and walks over a copy of the list.
        for (String[] m : new ArrayList<>(UnityPlayer.messages)) {
            if (m[1].equals(method)) {
                got = m[2];
            }
        }
        return got;
    }

    private static View withText(View root, String text) {
        // Searches depth-first for the first TextView whose text equals text exactly; returns null
        // if none matches.
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View byName(Activity a, String idName) {
        // Looks the id up by its resource name at runtime, for views the test reaches by name.
        return a.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName()));
    }

    /** Launch, init, doLogin and a one-second register on the cw screen; returns the cw account. */
    private String logIn() throws Exception {
        launch();
        initDone();
        channel.doLogin();
        LoginAndRegisterActivity screen = started(channel, LoginAndRegisterActivity.class);
        tap(byName(screen, "cw_platform_button3_layout")); // 一秒注册
        // The account is read after tapping the register entry and before submitting, when the
        // field already holds the account that will be registered.
        String account = ((EditText) byName(screen, "cw_login_account_et")).getText().toString();
        tap(withText(screen.getWindow().getDecorView(), "注册"));
        // Login counts as done once Unity has received OnBELDELIN_LoginCallback.
        until(() -> unity("OnBELDELIN_LoginCallback") != null);
        return account;
    }

    private static View floatRoot() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            if (windows.getRootView(name) instanceof LinearLayout) {
                return windows.getRootView(name);
            }
        }
        return null;
    }

    private static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void launchInitsThroughBeldelinTheSuperSdkAndCwWhichShowsItsNoticeFirst() throws Exception {
        // With noticeFlag set to 1, launch must start NoticeActivity, and init stays incomplete
        // until the notice is closed; finally sets the flag back to 0.
        server.cw.noticeFlag = 1;
        try {
            launch();
            NoticeActivity notice = started(channel, NoticeActivity.class);
            assertEquals("1001", server.last("init").param("appid"));
            // The SuperSDK's request 100001 must carry the unionAppId that the server holds for
            // app 1001, and request 120020 must go to host sdk.example.
            assertEquals(server.superSdk.app("1001").unionAppId, server.last("100001").param("appid"));
            assertEquals("sdk.example", server.last("120020").host);
            assertFalse(SdkCore.getInstance().isInitialized());

            tap(withText(notice.getWindow().getDecorView(), "关闭"));
            initDone();
        } finally {
            server.cw.noticeFlag = 0;
        }
    }

    @Test
    public void loginOnTheCwScreenReachesUnityAsTheBeldelinUser() throws Exception {
        String account = logIn();

        // The Beldelin user that Unity sees is the cw openid with ewan_ in front, and union/login
        // must have sent that same openid.
        String openId = AccountManager.getLogin(channel).getOpenid();
        assertEquals(account, AccountManager.getLogin(channel).getUsername());
        assertEquals(openId, server.last("union/login").param("openid"));
        assertEquals("ewan_" + openId, unity("OnBELDELIN_LoginCallback"));
    }

    @Test
    public void aLoginTheSuperSdkTurnsToAccountConversionLeavesNoLoadingViewOverTheGame() throws Exception {
        // With switchAccountFlag set to 1, this login ends in a NoticeDialog; the test passes only
        // if no loading dialog is still showing behind it.
        server.superSdk.app("1001").switchAccountFlag = 1;
        try {
            launch();
            initDone();
            channel.doLogin();
            LoginAndRegisterActivity screen = started(channel, LoginAndRegisterActivity.class);
            tap(byName(screen, "cw_platform_button3_layout")); // 一秒注册
            tap(withText(screen.getWindow().getDecorView(), "注册"));
            until(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        } finally {
            server.superSdk.app("1001").switchAccountFlag = 0;
        }
        // Every dialog shown so far is checked, because the loading one need not be the latest.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing() && withText(shown.getWindow().getDecorView(), "加载中……") != null);
        }
    }

    @Test
    public void theFloatMenuOpensTheAccountCenterWhoseLogoutAsksUnityToLogInAgain() throws Exception {
        String account = logIn();
        tick();
        View root = floatRoot();
        tap(root);
        // The account item of the opened float menu must start EwanPlatformActivity on its
        // tab_account tab.
        tap(root.findViewById(ViewIds.idEwanLayoutSuspensionAccountLeft));
        EwanPlatformActivity center = started(channel, EwanPlatformActivity.class);
        assertEquals("tab_account", ((TabHost) center.findViewById(ViewIds.idTabTh)).getCurrentTabTag());

        // the account tab's screen, started as its tab starts it (Robolectric runs no ActivityGroup children)
        AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        tap(withText(settings.getWindow().getDecorView(), "切换账号"));
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirming the switch logs out: Unity gets reLogin with 0, and the server sets the
        // account's session to empty text.
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是"));
        until(() -> unity("reLogin") != null);

        assertEquals("0", unity("reLogin"));
        assertEquals("", server.cw.accounts.get(account).session);
    }

    @Test
    public void pauseHidesTheFloatAndResumeShowsItAgain() throws Exception {
        logIn();
        tick();
        View root = floatRoot();
        assertEquals(View.VISIBLE, root.getVisibility());

        // controller.pause and resume run RMChannel's own lifecycle, which must hide and then show
        // the same float root.
        controller.pause();
        tick();
        assertEquals(View.GONE, root.getVisibility());
        controller.resume();
        tick();
        assertEquals(View.VISIBLE, root.getVisibility());
    }

    @Test
    public void tradeOpensThePayCenterForTheOrderAndAnUnpaidPayEndsInOnSmsCallback() throws Exception {
        String[][] payTypes = server.cw.payTypes;
        // Only these pay types are offered during the test; the original array is restored in
        // finally.
        server.cw.payTypes = new String[][] {{"1", "card", "1"}, {"4", "card", "1"}, {"22", "alipay", "1"}};
        try {
            logIn();
            channel.setBeldelinServerId();
            // doTrade with 600 yields a charge extra of 6, and the SuperSDK order id reaches
            // PayCenterActivity as custom_info.
            channel.doTrade("gold", "game-order-9", 600, 0);
            PayCenterActivity center = started(channel, PayCenterActivity.class);
            String superOrder = center.getIntent().getStringExtra("custom_info");
            Map<String, String> order = server.superSdk.orders.get(superOrder);
            assertNotNull(superOrder, order);
            // The SuperSDK order's custominfo must end in three underscores followed by
            // Beldelin.PRODUCT_ID.
            assertTrue(order.get("custominfo"), order.get("custominfo").endsWith("___" + Beldelin.PRODUCT_ID));
            assertEquals(6, center.getIntent().getIntExtra("charge", 0));
            // server_id must arrive as 2024001 after setBeldelinServerId.
            assertEquals("2024001", center.getIntent().getStringExtra("server_id"));

            ListView types = (ListView) center.findViewById(ViewIds.idCwPaySelectTypeLv);
            types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1); // the Alipay row
            tap(center.findViewById(ViewIds.idCwPayNet50Rb));
            tap(center.findViewById(ViewIds.idCwPayNetGoPayBtn));
            until(() -> unity("OnSMSCallback") != null);

            assertEquals(superOrder, server.last("100011").param("custominfo"));
            // The newest cw order is the last value in server.cw.orders. After idCwPayNet50Rb is
            // chosen, its bill is 5000 and it stays unpaid, so Unity's OnSMSCallback gets 0.
            CwServer.Order cwOrder = new ArrayList<>(server.cw.orders.values()).get(server.cw.orders.size() - 1);
            assertEquals(5000, cwOrder.bill);
            assertFalse(cwOrder.paid);
            assertEquals("0", unity("OnSMSCallback"));
        } finally {
            server.cw.payTypes = payTypes;
        }
    }

    @Test
    public void rolesReachTheCwServerForTheLoggedInUser() throws Exception {
        String account = logIn();
        channel.EwanDoCreateRole("0", "hero", "r1", "3", false);
        channel.doLoginRole("hero", "r1", "4");
        // The two role calls may reach the server in either order, so the test waits for two
        // records and does not rely on their position.
        until(() -> server.cw.accounts.get(account).roles.size() == 2);

        Map<String, Object> created = server.cw.accounts.get(account).roles.get(0);
        Map<String, Object> loggedIn = server.cw.accounts.get(account).roles.get(1);
        // The created role is recognised by its level, 3; if the first record is not that role,
        // the two are swapped.
        if (!"3".equals(created.get("level"))) {
            Map<String, Object> first = created;
            created = loggedIn;
            loggedIn = first;
        }
        // Creating a role sends dataflag 2, and logging in with a role sends dataflag 1.
        assertEquals("2", created.get("dataflag"));
        assertEquals("hero", created.get("rolename"));
        assertEquals("1", loggedIn.get("dataflag"));
        assertEquals("4", loggedIn.get("level"));
    }

    @Test
    public void exitInUnionModeShowsTheSdkDialogWhoseConfirmFinishesTheGame() throws Exception {
        // With unionMode set, doExit must show a dialog and leave the game running until the
        // dialog's positive button is pressed; finally turns unionMode off again.
        server.cw.unionMode = true;
        try {
            logIn();
            channel.doExit();
            until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertFalse(channel.isFinishing());

            tap(ShadowDialog.getLatestDialog().findViewById(ViewIds.idCwCustomDialogPositiveButton));
            until(() -> channel.isFinishing());
            // The confirm must also reach the server as request 100013.
            assertNotNull(server.last("100013"));
        } finally {
            server.cw.unionMode = false;
        }
    }
}
