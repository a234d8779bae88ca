package com.quatelix.runningman.beldelin.ewan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;

import cn.mibetia.supersdk.flow.SdkCore;

import com.beldelin.platform.android.BeldelinProxy;
import com.cw.platform.activity.LoginAndRegisterActivity;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RMChannelTest {

    private StandInServer server;
    private int requestsBefore;
    private RMChannel channel;

    @Before
    public void launch() throws Exception {
        // requestsBefore marks where this launch's requests begin in the server's log.
        server = StandInServer.start();
        requestsBefore = server.received().size();
        UnityPlayer.messages.clear();
        // Setting the static instance to null forces SdkCore to init again, so isInitialized
        // reflects this launch only.
        Field core = SdkCore.class.getDeclaredField("instance");
        core.setAccessible(true);
        core.set(null, null);
        channel = Robolectric.buildActivity(RMChannel.class).setup().get();
        idle();
    }

    /** Waits for a request since the launch whose path ends so, and returns it. */
    private StandInServer.Request await(String path) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about 5 s; each round rescans every request after
        // requestsBefore, so a match received during the sleep is found in the next round.
        for (int i = 0; i < 200; i++) {
            List<StandInServer.Request> all = server.received();
            for (StandInServer.Request r : all.subList(requestsBefore, all.size())) {
                if (r.path.endsWith(path)) {
                    return r;
                }
            }
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no request to " + path);
    }

    /** Waits until this launch's init went through the SuperSDK and cw. */
    private static void initDone() throws InterruptedException {
        // Up to 400 rounds of 25 ms, about 10 s, idling the main looper each round; the assertion
        // reports a timeout instead of letting later steps fail less clearly.
        for (int i = 0; i < 400 && !SdkCore.getInstance().isInitialized(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("init did not end", SdkCore.getInstance().isInitialized());
    }

    private static void idle() {
        // About 400 ms of alternating idles and sleeps, then a final idle so anything posted
        // during the last sleep also runs.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Unity messages sent so far, as "gameObject.method(message)". */
    private static List<String> sent() {
        List<String> out = new ArrayList<>();
        // Iterates over a copy, since other threads may append messages while the list is read;
        // each entry holds gameObject, method and message.
        for (String[] m : new ArrayList<>(UnityPlayer.messages)) {
            out.add(m[0] + "." + m[1] + "(" + m[2] + ")");
        }
        return out;
    }

    @Test
    public void launchInitsBeldelinThenTheSuperSdkWithTheManifestApp() throws Exception {
        assertTrue(await("/start.php").host.endsWith("cnportal.example"));
        StandInServer.Request init = await("/init");
        assertEquals(String.valueOf(BeldelinProxy.getInstance().getMetaData().get("Beldelin.ewan.appId")),
                init.param("appid"));
    }

    @Test
    public void propertiesKeepEachTypeAndClear() {
        // Setters of different types under the same key keep separate values, so string, int and
        // bool do not overwrite one another. getPropBool answers only 0 or 1: a stored 2 reads as
        // 0, and the default 2 of a missing key also comes back as 0.
        channel.setPropStr("k", "v");
        channel.setPropInt("k", 7);
        channel.setPropBool("k", 1);
        channel.setPropBool("two", 2);
        assertEquals("v", channel.getPropStr("k"));
        assertEquals(7, channel.getPropInt("k", 0));
        assertEquals(1, channel.getPropBool("k", 0));
        assertEquals(0, channel.getPropBool("two", 1));
        assertEquals(0, channel.getPropBool("missing", 2));

        // Clearing a key removes all three typed values: the string reads empty, and the int and
        // bool fall back to the defaults given.
        channel.clearProp("k");
        assertEquals("", channel.getPropStr("k"));
        assertEquals(3, channel.getPropInt("k", 3));
        assertEquals(1, channel.getPropBool("k", 1));

        channel.setPropStr("a", "1");
        channel.setPropInt("b", 2);
        channel.clearAllProp();
        assertEquals("", channel.getPropStr("a"));
        assertEquals(-1, channel.getPropInt("b", -1));
    }

    @Test
    public void callbacksReachUnityOnlyOnceAModuleIsSet() {
        // With no module set, the callback is dropped rather than queued: the later callback
        // yields exactly one message.
        channel.callback("pay", "{\"code\":0}");
        assertTrue(sent().isEmpty());

        channel.setCallbackModule("GameRoot");
        // An empty module name leaves GameRoot in place, since the single message still goes
        // there.
        channel.setCallbackModule("");
        channel.callback("pay", "{\"code\":0}");
        assertEquals(1, sent().size());
        assertTrue(sent().get(0).startsWith("GameRoot.OnSdkCallback("));
        assertTrue(sent().get(0).contains("\"tag\":\"pay\""));
    }

    @Test
    public void locationGoesToUnityTagged() throws Exception {
        channel.setCallbackModule("GameRoot");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) channel.getSystemService(Context.LOCATION_SERVICE);
        // The fix becomes the provider's last known location before doGetLocation runs, so the
        // answer is expected without waiting for an update.
        shadowOf(manager).simulateLocation(fix);

        channel.doGetLocation();
        idle();

        String[] last = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
        assertEquals("OnSdkCallback", last[1]);
        JSONObject json = new JSONObject(last[2]);
        assertEquals("location", json.getString("tag"));
        assertEquals(31.23, json.getDouble("latitude"), 1e-6);
        assertEquals(121.47, json.getDouble("longitude"), 1e-6);
    }

    @Test
    public void withNoKnownFixTheFirstFixOfAnyProviderGoesToUnity() throws Exception {
        channel.setCallbackModule("GameRoot");
        LocationManager manager = (LocationManager) channel.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The fix comes from the last enabled provider other than passive, and before is taken
        // after the call, so exactly the one message caused by the new fix is counted.
        List<String> providers = new ArrayList<>(manager.getProviders(true));
        providers.remove(LocationManager.PASSIVE_PROVIDER);
        channel.doGetLocation();
        int before = UnityPlayer.messages.size();

        Location fix = new Location(providers.get(providers.size() - 1));
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        idle();

        assertEquals(before + 1, UnityPlayer.messages.size());
        assertEquals(39.9, new JSONObject(UnityPlayer.messages.get(before)[2]).getDouble("latitude"), 1e-6);
    }

    @Test
    public void marketAndInstallStartViewIntentsAndUninstallDeletesTheFile() throws Exception {
        channel.doGotoMarket("market://details?id=com.example.game");
        Intent market = shadowOf(channel).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.game", market.getDataString());

        File apk = new File(channel.getFilesDir(), "update.apk");
        // Two bytes are written into the app's files folder; reading them back through the content
        // resolver shows the install URI resolves to this very file.
        Files.write(apk.toPath(), new byte[] {'P', 'K'});
        channel.doInstallAPK(apk.getPath());
        Intent install = shadowOf(channel).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme()); // Android 7.0 and later refuse file:// links
        try (InputStream in = channel.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(new byte[] {'P', 'K'}, in.readAllBytes());
        }

        channel.doUninstallAPK(apk.getPath());
        assertFalse(apk.exists());
    }

    @Test
    public void roleReportsReachTheSuperSdkServer() throws Exception {
        await("/init");
        int before = server.superSdk.roles.size();
        channel.EwanDoCreateRole("0", "hero", "r1", "3", false);
        channel.doLoginRole("hero", "r1", "4");
        // Waits up to about 5 s for two new role entries beyond the count taken before.
        for (int i = 0; i < 200 && server.superSdk.roles.size() < before + 2; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Map<String, String>> roles = new ArrayList<>(server.superSdk.roles).subList(before, before + 2);
        // The create report (level 3) and the login report (level 4) may reach the server in
        // either order, so the created one is picked by its level and the other one is the login.
        Map<String, String> created = roles.get(0).get("rolelevel").equals("3") ? roles.get(0) : roles.get(1);
        Map<String, String> loggedIn = created == roles.get(0) ? roles.get(1) : roles.get(0);
        assertEquals("2", created.get("datatype"));
        assertEquals("create role", created.get("extend"));
        assertEquals("hero", created.get("rolename"));
        assertEquals("1", loggedIn.get("datatype"));
        assertEquals("Login role", loggedIn.get("extend"));
        assertEquals("1", BeldelinProxy.getInstance().roleInfo.getString("roleState"));
    }

    @Test
    public void loginOpensTheCwScreenAndACancelledOneTellsUnityNothing() throws Exception {
        initDone();
        channel.setCallbackModule("GameRoot");
        channel.doLogin();
        idle();
        Intent screen = shadowOf(channel).getNextStartedActivity();
        assertEquals(LoginAndRegisterActivity.class.getName(), screen.getComponent().getClassName());
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class, screen).setup().get();
        // Closing the login screen by its close control must finish it and send Unity nothing, so
        // a cancelled login stays silent.
        login.findViewById(login.getResources().getIdentifier("cw_platform_close_layout", "id", login.getPackageName()))
                .performClick();
        idle();
        assertTrue(login.isFinishing());
        assertTrue(sent().isEmpty());
    }

    @Test
    public void aLogoutAsksUnityToLogInAgainOncePerRole() {
        channel.setCallbackModule("GameRoot");
        channel.doLogin();
        // Two logouts with no role in between produce one reLogin(0); after a role is created, a
        // further logout asks again, giving a second message.
        BeldelinProxy.getInstance().logoutListener.onLogout("logout");
        BeldelinProxy.getInstance().logoutListener.onLogout("logout");
        assertEquals("[GameRoot.reLogin(0)]", sent().toString());

        channel.EwanDoCreateRole("0", "hero", "r1", "3", true);
        BeldelinProxy.getInstance().logoutListener.onLogout("logout");
        assertEquals(2, sent().size());
    }

    @Test
    public void tradeAsksBeldelinForAnOrderForTheGamesOrderId() throws Exception {
        initDone();
        channel.setCallbackModule("GameRoot");
        channel.setBeldelinServerId();
        // The game's order id and the server id end up in the customData of the order request.
        // This test never logs into the SDK, so the trade then stops with a not-logged-in toast.
        channel.doTrade("gold", "game-order-7", 600, 0);
        JSONObject customData = new JSONObject(await("/proxy/ewan/getorderid.php").param("customData"));
        assertEquals("game-order-7", customData.getString("pay_partners_order_id"));
        assertEquals("2024001", customData.getString("rid"));
        idle();
        assertEquals("SDK还没登录，请先登录！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitAndBackAskFirstThenConfirmExitsTheGame() {
        // Back and doExit show the same confirm dialog: the negative button leaves the activity
        // running and the positive one finishes it.
        channel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您确定要退出游戏吗？", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(channel.isFinishing());

        channel.doExit();
        idle();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(channel.isFinishing());
    }
}
