/*
 * Checks how SDK init reacts to the server's init config on a logged-in session. The first test
 * turns the notice on with a daily count of 2 and runs init three times. The first two runs return
 * a NoticeActivity intent, which is built to check the URL it loads and the per-day counter in
 * SettingsStore; the third run returns null. The second test sends an empty minimum custom bill
 * and expects init to fail. Both tests put the shared server fields back in finally, so later
 * tests see their default values again.
 */
package com.cw.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.cw.platform.config.AccountManager;
import com.cw.platform.open.CwScreenOrientation;
import com.cw.platform.util.DateUtil;
import com.cw.platform.util.SettingsStore;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The notice that init shows when the server's config asks for it, at most so many times a day. */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    /**
     * SettingsStore key whose value has the form date-count, e.g. today + "-2" after the second
     * showing.
     */
    private static final String COUNT = "DisplayPlatformAnnouncementCountFlag";

    @Test
    public void initShowsTheNoticeUpToTheDailyCount() throws Exception {
        CwScreens session = CwScreens.loggedIn();
        String today = DateUtil.formatDate(new Date());
        session.server.cw.noticeFlag = 1;
        session.server.cw.noticeCount = 2;
        try {
            for (int shown = 1; shown <= 2; shown++) {
                Intent notice = session.initSdk(CwScreenOrientation.landscape);
                assertEquals(NoticeActivity.class.getName(), notice.getComponent().getClassName());
                NoticeActivity screen = Robolectric.buildActivity(NoticeActivity.class, notice).setup().get();
                View page = screen.getWindow().getDecorView();
                assertEquals(AccountManager.getConfig(session.context).getNoticeUrl(),
                        shadowOf((WebView) CwScreens.find(page, WebView.class)).getLastLoadedUrl());
                // After the n-th init and showing in a day, the counter reads today plus "-n".
                assertEquals(today + "-" + shown, SettingsStore.getInstance(session.context).getString(COUNT, ""));
                CwScreens.shown(page, "关闭").performClick();
                assertTrue(screen.isFinishing());
                // Closing the notice finishes the screen and leaves 200 as the last code recorded.
                assertEquals(Integer.valueOf(200), session.codes.get(session.codes.size() - 1));
            }
            // With both of today's showings used, the third init gives no notice intent but still
            // ends with 200.
            assertNull(session.initSdk(CwScreenOrientation.landscape));
            assertEquals(Integer.valueOf(200), session.codes.get(session.codes.size() - 1));

            // A counter dated on another day starts over: the next showing writes today plus "-1",
            // not an increment of the old count.
            SettingsStore.getInstance(session.context).saveString(COUNT, "20000101-2");
            Intent nextDay = session.initSdk(CwScreenOrientation.landscape);
            Robolectric.buildActivity(NoticeActivity.class, nextDay).setup();
            assertEquals(today + "-1", SettingsStore.getInstance(session.context).getString(COUNT, ""));
        } finally {
            session.server.cw.noticeFlag = 0;
            session.server.cw.noticeCount = 1;
        }
    }

    @Test
    public void anInitReplyWithAnEmptyMinimumCustomBillEndsInAFailureForTheGame() throws Exception {
        CwScreens session = CwScreens.loggedIn();
        session.server.cw.leastCustomBill = "";
        try {
            // The empty leastCustomBill makes init return no intent and leaves 101 as the last
            // code.
            assertNull(session.initSdk(CwScreenOrientation.landscape));
            assertEquals(Integer.valueOf(101), session.codes.get(session.codes.size() - 1));
        } finally {
            session.server.cw.leastCustomBill = "1";
        }
    }
}
