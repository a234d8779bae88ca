/*
 * Shows PlatformDialog from a game activity, with an exit listener already set on CwPlatform, and
 * presses its positive button. Only exitByEwanDialog may run, and the dialog must close. The
 * listener is set before the dialog is built, and ResourceIdLoader.init resolves the button id.
 */
package com.cw.platform.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.cw.platform.open.CwExitDialogListener;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.util.ResourceIdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformDialogTest {

    @Test
    public void confirmReachesExitByEwanDialog() {
        // Index 0 records exitByEwanDialog and index 1 exitByCpDialog, so one press can be checked
        // to reach exactly one of them.
        final boolean[] exited = new boolean[2];
        CwPlatform.getInstance().setExitListener(new CwExitDialogListener() {
            public void exitByEwanDialog() {
                exited[0] = true;
            }

            public void exitByCpDialog() {
                exited[1] = true;
            }
        });
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ResourceIdLoader.init(game);

        PlatformDialog.Builder builder = new PlatformDialog.Builder(game);
        Dialog dialog = builder.build();
        dialog.show();
        // builder.isShowing follows the dialog it built: true after show, false once the confirm
        // closes it.
        assertTrue(builder.isShowing());

        dialog.findViewById(ResourceIdLoader.ViewIds.idCwCustomDialogPositiveButton).performClick();
        assertTrue(exited[0]);
        assertFalse(exited[1]);
        assertFalse(builder.isShowing());
    }
}
