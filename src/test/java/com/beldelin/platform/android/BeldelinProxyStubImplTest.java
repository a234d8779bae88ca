/*
 * Exercises BeldelinProxyStubImpl through ProxyTestSupport against the StandInServer. One test
 * registers a new user in the login dialog, then checks that the ad report is sent and that the
 * payment WebView loads the expected URL. The other test checks that exit cancels every scheduled
 * alarm and reports nodialog.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BeldelinProxyStubImplTest {
    private StandInServer server;
    private ProxyTestSupport game;

    @Before
    public void setUp() {
        server = StandInServer.start();
        game = new ProxyTestSupport(BeldelinProxyStubImpl.class.getName());
    }

    @Test
    public void aNewUserLogsInInTheAppDialogAndPaysOnTheWebPage() throws Exception {
        // Selects the web pay channel, whose purchase shows a WebView inside a dialog.
        game.metaData().putString("Beldelin.payChannel", "web");
        game.init();
        // A name unique to each run makes the user new to the server, which the ad-report check
        // depends on.
        BeldelinEntity user = game.registerInLoginDialog("web" + System.nanoTime());
        StandInServer.Request adReport = null;
        // Polls up to 50 times at 100 ms, since the ad report arrives some time after
        // registration.
        for (int i = 0; i < 50 && adReport == null; i++, Thread.sleep(100)) {
            adReport = server.last("User.getAdReport");
        }
        assertNotNull("a new user starts the ad report", adReport);

        BeldelinProxy.getInstance().purchase(game.activity, "gold-token", 600, 1, "game-order-9", (code, msg) -> { });
        ProxyTestSupport.idle();
        WebView page = ProxyTestSupport.views(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                WebView.class).get(0);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://sdk.api.cnportal.example/?act=mobile.main&lang=cn&"));
        // The page URL must carry price 600, the game's order id exactly as passed to purchase,
        // and the user's KLSSO token.
        assertTrue(url, url.contains("&price=600&partnersOrderId=game-order-9&"));
        assertTrue(url, url.contains("&token=" + user.getKLSSO() + "&"));
    }

    @Test
    public void exitStopsTheMessagesAndLeavesTheExitDialogToTheGame() {
        game.init();
        game.registerInLoginDialog("exit" + System.nanoTime());
        AlarmManager alarms = (AlarmManager) game.activity.getSystemService(Context.ALARM_SERVICE);
        // Logging in must have scheduled alarms, so the later check shows that exit really
        // cancelled them.
        assertFalse(shadowOf(alarms).getScheduledAlarms().isEmpty());

        game.exit();
        // The stub leaves the exit dialog to the game and reports nodialog as its only result.
        assertArrayEquals(new Object[] {"nodialog"}, ProxyTestSupport.await(game.results));
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }
}
