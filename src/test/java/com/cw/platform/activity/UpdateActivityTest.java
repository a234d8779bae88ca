package com.cw.platform.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.cw.platform.config.AccountManager;
import com.cw.platform.open.CwScreenOrientation;
import com.cw.platform.util.GlobalConfig;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.CwServer;

/** The update init asks for (flag 1 forced, 2 optional): its screen, the download and the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

    private CwScreens session;

    /** A user logged in on a device on Wi-Fi, downloads going to a fresh folder. */
    @Before
    public void setUp() throws Exception {
        session = CwScreens.loggedIn();
        // A fresh temp folder per test keeps one test's downloaded files out of the next.
        GlobalConfig.downloadDir = Files.createTempDirectory(session.context.getCacheDir().toPath(), "update").toString();
        ConnectivityManager cm = (ConnectivityManager) session.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void anUpdateShowsTheScreenForTheOrientationAndInstallsTheDownloadedFile() throws Exception {
        try {
            // Each case pairs a flag with an orientation: the screen class follows the
            // orientation, and the label of the second button follows the flag, exit for forced
            // and later for optional.
            session.server.cw.updateFlag = 1;
            update(session, CwScreenOrientation.landscape, UpdateActivity.class, "退出游戏");
            session.server.cw.updateFlag = 2;
            update(session, CwScreenOrientation.portrait, UpdatePortActivity.class, "稍后更新");
        } finally {
            // The flag lives on the server object, so it is reset even when an assertion fails.
            session.server.cw.updateFlag = 0;
        }
    }

    @Test
    public void aDownloadThatFailsTellsThePlayerToRetry() throws Exception {
        AccountManager.getConfig(session.context).setUpdateUrl("http://dev.sdk.example/Weplay-Interface/none");
        AccountManager.getConfig(session.context).setUpdateFlag(1);

        View page = Robolectric.buildActivity(UpdateActivity.class).setup().get().getWindow().getDecorView();
        CwScreens.shown(page, "立即更新").performClick();
        CwScreens.until(() -> CwScreens.shown(page, "下载中断了，请检查网络后，重新进入游戏。") != null);
    }

    private static void update(CwScreens s, CwScreenOrientation orientation, Class<? extends Activity> screenClass,
            String later) throws Exception {
        Intent started = s.initSdk(orientation);
        assertEquals(screenClass.getName(), started.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(screenClass, started).setup().get();
        View page = screen.getWindow().getDecorView();
        assertNotNull(CwScreens.shown(page, later));

        CwScreens.shown(page, "立即更新").performClick();
        // Waits until the screen has started the next activity, which here is expected to be the
        // installer once the download has finished.
        CwScreens.untilStarted(screen);
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The served bytes depend only on the URL path, so apkBytes(path) rebuilds exactly what
        // the server sent.
        String path = new URL(AccountManager.getConfig(screen).getUpdateUrl()).getPath();
        assertEquals("content", install.getData().getScheme()); // Android 7.0 and later refuse file:// links
        try (InputStream in = screen.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(CwServer.apkBytes(path), in.readAllBytes());
        }
    }
}
