/*
 * Drives SuperPlatform through init, login, logout and collectData against a local StandInServer
 * under Robolectric. Each test starts the server and registers app 9001 with its sign key. It also
 * clears SdkCore's static instance by reflection, so no init from an earlier test carries over.
 * Listeners append to the shared events list, and await polls that list while running queued
 * main-looper tasks, so callbacks posted to the main thread get a chance to run.
 */
package cn.mibetia.supersdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.mibetia.supersdk.flow.SdkCore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The SuperSDK jobs as the ewan stub calls SuperPlatform. */
@RunWith(RobolectricTestRunner.class)
public class SuperPlatformTest {

    private StandInServer server;
    private Activity activity;
    /**
     * Synchronized because listeners can be called on threads other than the test thread.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.superSdk.addApp("9001", "key9001");
        Field instance = SdkCore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null static field leaves SdkCore with no instance, so every test begins as if no init
        // had run.
        instance.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private InitInfo initInfo(String signKey) {
        InitInfo info = new InitInfo();
        info.setAppId("9001");
        info.setSignKey(signKey);
        // The packet id 7 is what the init test expects back in both the init and the 120020
        // requests.
        info.setPacketid("7");
        info.setDebugMode(1);
        return info;
    }

    private SuperInitListener initListener() {
        return new SuperInitListener() {
            @Override
            public void onSuccess() {
                events.add("init ok");
            }

            @Override
            public void onFail(String msg) {
                events.add("init fail " + msg);
            }
        };
    }

    /**
     * Polls up to 200 times at 25 ms, about 5 seconds, and idles the main looper after each sleep
     * so posted callbacks run. If the condition never holds, it fails and shows the events
     * collected so far.
     */
    private void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out; events " + events, done.getAsBoolean());
    }

    @Test
    public void initReachesServerThenGoesOnToCwInitWithTheUnionApp() throws Exception {
        SuperPlatform.getInstance().onCreate(activity);
        SuperPlatform.getInstance().init(activity, initInfo("key9001"), initListener());
        await(() -> !events.isEmpty());

        // The init request must carry the packet id from InitInfo.
        assertEquals("7", server.last("init").param("packetid"));
        assertEquals("[init ok]", events.toString());
        // After a successful init, the SDK goes on to request 100001 with the union app id the
        // server holds for 9001 in place of 9001 itself, then to 120020 with packet id 7.
        assertEquals(server.superSdk.app("9001").unionAppId, server.last("100001").param("appid"));
        assertEquals("7", server.last("120020").param("packetid"));
    }

    @Test
    public void initRefusedByServerFailsWithItsMessage() throws Exception {
        // The server rejects a sign key it does not hold for 9001, and its message must reach
        // onFail unchanged.
        SuperPlatform.getInstance().init(activity, initInfo("wrong key"), initListener());
        await(() -> !events.isEmpty());

        assertEquals("[init fail 签名错误]", events.toString());
    }

    @Test
    public void loginBeforeInitShowsToastAndCallsNobody() {
        SuperPlatform.getInstance().login(activity, new SuperLoginListener() {
            @Override
            public void onLoginSuccess(SuperLogin login) {
                events.add("success");
            }

            @Override
            public void onLoginFail(String msg) {
                events.add("fail");
            }

            @Override
            public void onLoginCancel() {
                events.add("cancel");
            }

            @Override
            public void onNoticeGameToSwitchAccount() {
                events.add("switch");
            }

            @Override
            public void onSwitchAccountSuccess(SuperLogin login) {
                events.add("switched");
            }
        });
        // Idling runs the posted toast. No listener method fires and no union/login request goes
        // out, because setUp cleared any earlier init.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Sdk尚未初始化成功，请先初始化SDK！", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
        assertNull(server.last("union/login"));
    }

    @Test
    public void logoutAsksTheGameForItsExitDialogOnTheUiThread() throws Exception {
        final AtomicReference<Thread> thread = new AtomicReference<>();
        // logout is called from a plain thread, so the test can check that the exit-dialog
        // callback still runs on the main looper's thread.
        Thread caller = new Thread(() -> SuperPlatform.getInstance().logout(activity, new SuperLogoutListener() {
            @Override
            public void onGamePopExitDialog() {
                thread.set(Thread.currentThread());
                events.add("pop");
            }

            @Override
            public void onGameExit() {
                events.add("exit");
            }
        }));
        caller.start();
        // join makes sure logout has returned before polling; the callback itself runs when await
        // idles the main looper.
        caller.join();
        await(() -> !events.isEmpty());

        assertEquals("[pop]", events.toString());
        assertSame(Looper.getMainLooper().getThread(), thread.get());
    }

    @Test
    public void collectDataReachesTheServer() throws Exception {
        SuperPlatform.getInstance().init(activity, initInfo("key9001"), initListener());
        await(() -> !events.isEmpty());
        // Roles are counted first, so the new record is found by index even when earlier tests
        // stored roles.
        int before = server.superSdk.roles.size();

        SuperPlatform.getInstance().collectData(activity, new CollectInfo(
                SuperCollectRoleData.getCollectRoleDataType(SuperCollectRoleData.createRole),
                "3", "S3", "r9", "Hero", 12, "x"));
        await(() -> server.superSdk.roles.size() > before);

        Map<String, String> role = server.superSdk.roles.get(before);
        // The createRole type arrives as datatype 2, and level 12 arrives as the text 12.
        assertEquals("2", role.get("datatype"));
        assertEquals("Hero", role.get("rolename"));
        assertEquals("12", role.get("rolelevel"));
    }
}
