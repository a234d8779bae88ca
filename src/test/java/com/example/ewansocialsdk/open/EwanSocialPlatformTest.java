/*
 * Exercises EwanSocialPlatform end to end: init against the server from StandInServer, the share
 * board for PLATFORM_WXCIRCLE, Sina and Tencent weibo, and shake-to-screenshot. setUp runs
 * initSocial on a visible activity and waits for isInitSuc. Each share test then opens the board,
 * clicks a grid row, and starts each activity the flow asks for with launchNext, because
 * Robolectric does not start them itself. Results arrive as codes on the callback list, and the
 * server's recorded requests show what was sent.
 */
package com.example.ewansocialsdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.ewansocialsdk.activity.EwanScreenShotDialog;
import com.example.ewansocialsdk.activity.ShareBoardActivity;
import com.example.ewansocialsdk.core.ShareManager;
import com.example.ewansocialsdk.util.ResourceLoader;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EwanSocialPlatformTest {

    private StandInServer server;
    private Activity game;
    /**
     * Holds the result codes from the share and screenshot callbacks in arrival order; each test
     * gets a fresh list.
     */
    private final List<Integer> codes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        game = Robolectric.buildActivity(Activity.class).setup().visible().get();
        EwanSocialPlatform.getInstance().initSocial(game, "app7", "packet3", 1, ScreenOrientation.horizontal);
        // Init completes later than the call returns, so setUp polls isInitSuc instead of
        // asserting at once.
        waitFor(() -> EwanSocialPlatform.getInstance().isInitSuc());
    }

    @Test
    public void initGetsThePlatformKeysFromTheServer() {
        assertTrue(EwanSocialPlatform.getInstance().isInitSuc());
        // server.last gives the latest request for command 100000, and its appid must be the one
        // passed to initSocial.
        assertEquals("app7", server.last("100000").param("appid"));
        // This order fixes the grid positions used below: 0 is PLATFORM_SINA, 1 is PLATFORM_TX, 2
        // is PLATFORM_WXCIRCLE.
        assertEquals(List.of(ShareManager.PLATFORM_SINA, ShareManager.PLATFORM_TX, ShareManager.PLATFORM_WXCIRCLE),
                EwanSocialPlatform.getInstance().getPlatforms());
    }

    @Test
    public void boardChoiceSharesTextAndPictureAndAnswersThePlatformsResult() throws Exception {
        // setShareSucceeds is static and decides whether the WeChat answer is a success; the
        // second half of the test sets it false.
        WXAPIFactory.setShareSucceeds(true);
        EwanSocialPlatform.getInstance().ewanOpenShareBoard(game, "alice", 4, "gift", codes::add);
        ShareBoardActivity board = (ShareBoardActivity) launchNext();
        GridView grid = board.findViewById(ResourceLoader.IdRes.gridViewShare);
        assertEquals(3, grid.getAdapter().getCount());
        // Position 2 is the PLATFORM_WXCIRCLE row.
        grid.performItemClick(null, 2, 2);
        launchNext(); // WXCallbackActivity sends the share to WeChat
        launchNext(); // WeChat answers through <package>.wxapi.WXEntryActivity
        // Waits for both the callback code and the server's share record before asserting either
        // one.
        waitFor(() -> !codes.isEmpty() && !server.social.shares().isEmpty());
        assertEquals(List.of(200), codes);
        SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.lastRequest();
        // The request sent to WeChat must carry getShareText as its description and a thumbnail,
        // so both the text and the picture go out.
        assertEquals(EwanSocialPlatform.getInstance().getShareText(), sent.message.description);
        assertNotNull(sent.message.thumbData);
        assertEquals("alice", server.social.shares().get(0).get("username"));
        assertEquals("gift", server.social.shares().get(0).get("custominfo"));

        WXAPIFactory.setShareSucceeds(false);
        EwanSocialPlatform.getInstance().ewanOpenShareBoard(game, "alice", 4, "gift", codes::add);
        ((GridView) launchNext().findViewById(ResourceLoader.IdRes.gridViewShare)).performItemClick(null, 2, 2);
        launchNext();
        launchNext();
        waitFor(() -> codes.size() == 2);
        // A failed share answers CODE_CANCEL, and since the share count stays at 1 it is not
        // recorded on the server.
        assertEquals(List.of(200, EwanSocialPlatform.CODE_CANCEL), codes);
        assertEquals(1, server.social.shares().size());
    }

    @Test
    public void weiboSharesGoThroughTheirAuthorization() throws Exception {
        // Sina: the login page is closed, so the share is cancelled.
        EwanSocialPlatform.getInstance().ewanOpenShareBoard(game, "bob", 1, "", codes::add);
        ((GridView) launchNext().findViewById(ResourceLoader.IdRes.gridViewShare)).performItemClick(null, 0, 0);
        launchNext(); // sinaweibo.AuthActivity
        waitFor(() -> codes.size() == 1);
        assertEquals(List.of(EwanSocialPlatform.CODE_CANCEL), codes);

        // Tencent: the client grants a token, then the picture is posted with it.
        AuthHelper.setClientGrants(true);
        // The grant flag is static, so finally clears it even if the wait times out.
        try {
            EwanSocialPlatform.getInstance().ewanOpenShareBoard(game, "bob", 1, "", codes::add);
            ((GridView) launchNext().findViewById(ResourceLoader.IdRes.gridViewShare)).performItemClick(null, 1, 1);
            launchNext(); // txweibo.AuthActivity
            launchNext(); // txweibo.ShowLoadingActivity
            waitFor(() -> codes.size() == 2);
        } finally {
            AuthHelper.setClientGrants(false);
        }
        // Codes pile up across both shares: Sina's cancel first, then Tencent's success.
        assertEquals(List.of(EwanSocialPlatform.CODE_CANCEL, EwanSocialPlatform.CODE_SUCCESS), codes);
    }

    @Test
    public void shakeOpensTheScreenshotDialogUntilUnregistered() throws Exception {
        SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is added to the sensor manager before ewanRegisterShakeToScrShot, so
        // the registration has a sensor to listen to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        EwanSocialPlatform.getInstance().ewanRegisterShakeToScrShot(game, "alice", 4, "", codes::add);

        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] { 1f, 9.8f, 2f }).build());
        // A reading of (1, 9.8, 2), close to gravity alone, must not count as a shake.
        assertEquals(null, ShadowDialog.getLatestDialog());

        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] { 22f, 9.8f, 2f }).build());
        // Raising x to 22 must count as a shake and open an EwanScreenShotDialog whose preview
        // image has a drawable.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EwanScreenShotDialog && dialog.isShowing());
        assertNotNull(((ImageView) dialog.findViewById(ResourceLoader.IdRes.scrshotPreviewImg)).getDrawable());
        dialog.findViewById(ResourceLoader.IdRes.cancelBtn).performClick();
        // Idles the main looper before the check, so any work the cancel click queued has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(EwanSocialPlatform.CODE_CANCEL), codes);

        EwanSocialPlatform.getInstance().ewanUnRegisterShakeToScrShot(game);
        // After unregistering, the same strong shake 5 s later must leave the latest dialog
        // unchanged, and no listener may remain on the sensor manager.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] { 22f, 9.8f, 2f }).build());
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    /** Starts the activity last asked for, as the system would, resolving an alias to its target. */
    private static Activity launchNext() throws Exception {
        // Reads the application's record of the next started intent; null means the flow started
        // nothing, which fails with a message.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        // An activity-alias has targetActivity set, and there is no class by the alias name, so
        // the target class is built instead.
        String name = info.targetActivity != null ? info.targetActivity : intent.getComponent().getClassName();
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls for up to 10 s of wall time, idling the main looper and sleeping 10 ms each round
        // so that work off the main thread has real time to finish.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
