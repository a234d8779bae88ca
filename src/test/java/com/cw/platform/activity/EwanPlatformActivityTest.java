/*
 * Opens EwanPlatformActivity once for each entry of three parallel arrays. For each one it checks
 * which tab the TabHost starts on and that the matching tab label is drawn white. names[i] is the
 * INTENT_ACTIVE extra sent, or none when null. tags[i] is the tab tag expected, and labels[i] is
 * the id of the label that must be highlighted.
 */
package com.cw.platform.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TabHost;
import android.widget.TextView;

import com.cw.platform.util.ResourceIdLoader.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The platform center as the float menu and the SDK open it. */
@RunWith(RobolectricTestRunner.class)
public class EwanPlatformActivityTest {

    @Test
    public void theCenterOpensOnTheTabIntentActiveNames() throws Exception {
        CwScreens session = CwScreens.loggedIn();
        // A null name sends no extra at all and, like "account", must land on the account tab;
        // "gift" maps to the "tab_packet" tag.
        String[] names = {null, "msg", "gift", "forum", "help", "account"};
        String[] tags = {"tab_account", "tab_msg", "tab_packet", "tab_forum", "tab_help", "tab_account"};
        int[] labels = {ViewIds.idCwPlTabAccountTv, ViewIds.idCwPlTabMsgTv, ViewIds.idCwPlTabPacketTv,
                ViewIds.idCwPlTabForumTv, ViewIds.idCwPlTabHelpTv, ViewIds.idCwPlTabAccountTv};
        for (int i = 0; i < names.length; i++) {
            Intent intent = new Intent(session.context, EwanPlatformActivity.class);
            if (names[i] != null) {
                intent.putExtra(EwanPlatformActivity.INTENT_ACTIVE, names[i]);
            }
            EwanPlatformActivity center = Robolectric.buildActivity(EwanPlatformActivity.class, intent).setup().get();
            TabHost tabHost = (TabHost) center.findViewById(ViewIds.idTabTh);
            // names[i] is the assertion message, so a failure shows which extra opened the wrong
            // tab.
            assertEquals(names[i], tags[i], tabHost.getCurrentTabTag());
            assertEquals(names[i], Color.WHITE, ((TextView) center.findViewById(labels[i])).getCurrentTextColor());
        }
    }
}
