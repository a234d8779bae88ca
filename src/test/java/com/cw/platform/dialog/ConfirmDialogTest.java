/*
 * Builds a GravityDialog with a title, a message and only a positive button, shows it in a
 * Robolectric activity, and checks which buttons show and what a click does. ResourceIdLoader.init
 * must run first, because the view ids looked up come from its ViewIds fields.
 */
package com.cw.platform.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.cw.platform.util.ResourceIdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    /** showOkDialog's form: one button; pressing it runs the listener and closes the dialog. */
    @Test
    public void buttonWithoutTextIsHiddenAndPressedButtonRunsListenerThenCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResourceIdLoader.init(host);
        // Starts at 0, which no DialogInterface button constant equals (BUTTON_POSITIVE is -1), so
        // the later assert fails if the listener never runs.
        final int[] which = {0};
        GravityDialog.Builder builder = new GravityDialog.Builder(host);
        builder.setTitle("提示");
        builder.setMessage("账号或密码错误");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int w) {
                which[0] = w;
            }
        });
        Dialog dialog = builder.build();
        dialog.show();

        // No negative button text was given, so that button must be hidden rather than shown
        // empty.
        assertEquals(View.GONE, dialog.findViewById(ResourceIdLoader.ViewIds.idCwCustomDialogNegativeButton).getVisibility());
        dialog.findViewById(ResourceIdLoader.ViewIds.idCwCustomDialogPositiveButton).performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, which[0]);
        assertFalse(dialog.isShowing());
    }
}
