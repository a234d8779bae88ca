package com.cw.platform.activity;

import static com.cw.platform.activity.CwScreens.tap;
import static com.cw.platform.activity.CwScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cw.platform.util.ResourceIdLoader.ViewIds;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The player's vouchers: listed, and chosen to pay the game's order. */
@RunWith(RobolectricTestRunner.class)
public class QueryVouchersActivityTest {

    @Test
    public void vouchersAreListedAndChosenToPayAnOrder() throws Exception {
        CwScreens s = CwScreens.pay("22");
        s.server.cw.addVoucher(s.username, "c1", "新手券", 20);
        s.server.cw.addVoucher(s.username, "c2", "回归券", 10);
        s.relogin();

        QueryVouchersActivity list = Robolectric.buildActivity(QueryVouchersActivity.class,
                new Intent(s.context, QueryVouchersActivity.class)).setup().get();
        LinearLayout data = list.findViewById(ViewIds.idCwActivityQueryDataLayout);
        // The list is filled asynchronously, so the grid is read only after the data layout has a
        // child.
        until(() -> data.getChildCount() > 0);
        GridView grid = data.findViewById(ViewIds.idCwQueryGv);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("新手券", ((TextView) grid.getAdapter().getView(0, null, grid)
                .findViewById(ViewIds.idCwItemQueryVoucherTitleTv)).getText().toString());

        PayCenterWithNoSelectActivity center = s.open(PayCenterWithNoSelectActivity.class, 30);
        // The tap is repeated on each poll until the latest dialog holds the voucher grid, so a
        // tap that opens no such dialog is simply retried.
        until(() -> {
            tap(center.findViewById(ViewIds.idCwPayNetVoucherLayout));
            return ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(ViewIds.idCwCustomDialogGv) != null;
        });
        Dialog choose = ShadowDialog.getLatestDialog();
        GridView vouchers = choose.findViewById(ViewIds.idCwCustomDialogGv);
        // Clicks positions 0 and 1, using each position as its id, so both vouchers are picked; no
        // row view is passed.
        vouchers.performItemClick(null, 0, 0);
        vouchers.performItemClick(null, 1, 1);
        choose.findViewById(ViewIds.idCwCustomDialogNegativeButton).performClick();
        // Pressing the negative button after picking must still lead to payment, shown by the
        // center finishing.
        until(center::isFinishing);

        StandInServer.Request order = s.server.last("100011");
        // Both requests must carry the ids joined by a comma, in the order they were picked.
        assertEquals("c1,c2", order.param("cids"));
        assertEquals("c1,c2", s.server.last("320006").param("cids"));
        assertTrue(s.server.cw.orders.get(s.server.last("320006").param("ordernum")).paid);
        for (Map<String, Object> v : s.server.cw.vouchers.get(s.username)) {
            assertEquals(1, v.get("useflag"));
        }
        // The finished center's next started activity must be PayDoneActivity.
        assertEquals(PayDoneActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }
}
