package com.cw.platform.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.cw.platform.config.AccountManager;
import com.cw.platform.open.CwScreenOrientation;
import com.cw.platform.util.GlobalConfig;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.CwServer;

/** The update init asks for (flag 1 forced, 2 optional): its screen, the download and the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

    @Test
    public void anUpdateShowsTheScreenForTheOrientationAndInstallsTheDownloadedFile() throws Exception {
        CwSession session = new CwSession();
        CwInit init = new CwInit();
        GlobalConfig.downloadDir = Files.createTempDirectory("update").toString();
        ConnectivityManager cm = (ConnectivityManager) session.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        try {
            session.server.cw.updateFlag = 1;
            update(init, CwScreenOrientation.landscape, UpdateActivity.class, "退出游戏");
            session.server.cw.updateFlag = 2;
            update(init, CwScreenOrientation.portrait, UpdatePortActivity.class, "稍后更新");
        } finally {
            session.server.cw.updateFlag = 0;
        }
    }

    @Test
    public void aDownloadThatFailsTellsThePlayerToRetry() throws Exception {
        CwSession session = new CwSession();
        GlobalConfig.downloadDir = Files.createTempDirectory("update").toString();
        ConnectivityManager cm = (ConnectivityManager) session.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AccountManager.getConfig(session.context).setUpdateUrl("http://dev.sdk.example/Weplay-Interface/none");
        AccountManager.getConfig(session.context).setUpdateFlag(1);

        View page = Robolectric.buildActivity(UpdateActivity.class).setup().get().getWindow().getDecorView();
        CwSession.withText(page, "立即更新").performClick();
        long end = System.currentTimeMillis() + 20000;
        while (CwSession.withText(page, "下载中断了，请检查网络后，重新进入游戏。") == null) {
            assertTrue("no interruption shown", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void update(CwInit init, CwScreenOrientation orientation, Class<? extends Activity> screenClass,
            String later) throws Exception {
        Intent started = init.run(orientation);
        assertEquals(screenClass.getName(), started.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(screenClass, started).setup().get();
        View page = screen.getWindow().getDecorView();
        assertNotNull(CwSession.withText(page, later));

        CwSession.withText(page, "立即更新").performClick();
        Intent install = CwSession.nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        String path = new URL(AccountManager.getConfig(screen).getUpdateUrl()).getPath();
        assertArrayEquals(CwServer.apkBytes(path), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }
}
