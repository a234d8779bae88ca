/*
 * Tests BaseDialogActivity through an empty subclass built by Robolectric: its loading dialog
 * shows and hides, and a notice dialog's button closes only its own dialog. Each test sets the
 * platform layout id to 0 before building the screen. Each ends by destroying the controller and
 * calling ActivityStack.finishAll, so no screen stays on the stack.
 */
package com.cw.platform.activity2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.cw.platform.dialog.LoadingDialog;
import com.cw.platform.util.ResourceIdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogActivityTest {

    /**
     * Adds nothing, so the screen behaves as the base class alone; it is public static so
     * Robolectric can instantiate it.
     */
    public static class Screen extends BaseDialogActivity {
    }

    @Test
    public void screenOpensAndShowsThenDismissesItsLoadingDialog() {
        // Set before setup because this file never calls ResourceIdLoader.init to fill the layout
        // ids.
        ResourceIdLoader.LayoutIds.layoutActivityPlatform = 0;
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        assertFalse(screen.isFinishing());

        // An empty message is accepted; the latest dialog must then be a showing LoadingDialog.
        screen.showLoading("");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog);
        assertTrue(dialog.isShowing());

        screen.dismissLoading();
        assertFalse(dialog.isShowing());

        controller.pause().stop().destroy();
        ActivityStack.finishAll();
    }

    @Test
    public void aButtonClosesTheDialogItBelongsToAndLeavesALaterOneOpen() {
        ResourceIdLoader.LayoutIds.layoutActivityPlatform = 0;
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        screen.showNoticeDialog("first");
        Dialog first = ShadowDialog.getLatestDialog();
        screen.showNoticeDialog("second");
        Dialog second = ShadowDialog.getLatestDialog();

        // Clicking the first dialog's positive button must dismiss that dialog even though a later
        // one was shown after it.
        first.findViewById(ResourceIdLoader.ViewIds.idCwDialogCancelPositiveButton).performClick();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());

        controller.pause().stop().destroy();
        ActivityStack.finishAll();
    }
}
