/*
 * Drives FloatWindowManager as the game's lifecycle does: attach plus updateFloat puts the float
 * window up, hide takes it down, and attach plus updateFloat again brings it back. The window's
 * root is found among WindowManagerGlobal's roots, and the main looper is idled between steps so
 * that queued view work runs. Clicking the float and then its gift item must start
 * EwanPlatformActivity on its packet tab.
 */
package com.cw.platform.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.cw.platform.activity.CwScreens;
import com.cw.platform.activity.EwanPlatformActivity;
import com.cw.platform.open.CwFloatPlace;
import com.cw.platform.util.ResourceIdLoader.ViewIds;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The float window after login, driven as CwPlatform's show and hide (the game's resume and pause) drive it. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowManagerTest {

    /** The float window's root: the one window that is not an activity's. */
    private static View floatRoot() {
        // Returns the first root that is a LinearLayout, or null if none has been added; an
        // activity's decor view is a FrameLayout, not a LinearLayout.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root instanceof LinearLayout) {
                return root;
            }
        }
        return null;
    }

    private static void tick() {
        // Runs 600 ms of main-looper time, so delayed work the manager queued is done before
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void theFloatMenuOpensTheCenterOnItsTabAndHidesWhileTheGameIsPaused() throws Exception {
        // CwScreens.loggedIn() runs before the manager is created, so the float window is driven
        // in the logged-in state.
        CwScreens.loggedIn();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        FloatWindowManager manager = FloatWindowManager.getInstance(game);
        manager.attach(CwFloatPlace.left_mid);
        manager.updateFloat();
        tick();
        View root = floatRoot();
        assertNotNull(root);
        assertEquals(View.VISIBLE, root.getVisibility());

        root.performClick();
        root.findViewById(ViewIds.idEwanLayoutSuspensionGiftLeft).performClick();
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals(EwanPlatformActivity.class.getName(), opened.getComponent().getClassName());
        // Robolectric does not launch started activities, so the recorded intent is built into
        // EwanPlatformActivity here to read its current tab.
        EwanPlatformActivity center = Robolectric.buildActivity(EwanPlatformActivity.class, opened).setup().get();
        assertEquals("tab_packet", ((TabHost) center.findViewById(ViewIds.idTabTh)).getCurrentTabTag());

        manager.hide(); // the game pauses
        tick();
        // The root found after the first attach must turn GONE on hide and VISIBLE again after the
        // second attach, so hiding must keep that view and change only its visibility.
        assertEquals(View.GONE, root.getVisibility());
        manager.attach(CwFloatPlace.left_mid); // and resumes
        manager.updateFloat();
        tick();
        assertEquals(View.VISIBLE, root.getVisibility());
        // recycle releases the manager so its window does not carry into later tests; ChainTest's
        // @After does the same.
        manager.recycle();
    }
}
