package com.cw.platform.activity;

import static com.cw.platform.activity.CwScreens.tap;
import static com.cw.platform.activity.CwScreens.tapInDialog;
import static com.cw.platform.activity.CwScreens.until;
import static com.cw.platform.activity.CwScreens.untilDialog;
import static com.cw.platform.activity.CwScreens.untilShown;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.model.ChargeType;
import com.cw.platform.model.PayType;
import com.cw.platform.response2.ResponsePay;
import com.cw.platform.util.ResourceIdLoader.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The player's records as the server returns them. */
@RunWith(RobolectricTestRunner.class)
public class QueryActivityTest {

    /**
     * Creates an order for the logged-in user with the given amount in yuan and returns its order
     * number; s.await blocks until the request's callback gives the response.
     */
    private static String order(CwScreens s, ChargeType what, String bill) throws Exception {
        return ((ResponsePay) s.await(cb -> ApiRequests.pay(s.context, AccountManager.getLogin(s.context).getUserId(),
                AccountManager.getLogin(s.context).getSessionId(), PayType.alipay, what, bill + "元宝", "1", bill, bill,
                "", "", "", "0", cb))).getOrdernum();
    }

    private static String cell(GridView grid, int row, int id) {
        ListAdapter adapter = grid.getAdapter();
        // Builds the row view fresh from the adapter, so the text is read without the grid having
        // laid out its children.
        View item = adapter.getView(row, null, grid);
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void payRecordsListWhatTheServerReturned() throws Exception {
        CwScreens s = CwScreens.pay("2");
        // The 30 order is paid and the 50 top-up left unpaid, so each grid's status text tells the
        // two apart.
        s.server.cw.setPaid(order(s, ChargeType.other, "30"));
        order(s, ChargeType.rechargeecoin, "50");

        QueryActivity query = Robolectric.buildActivity(QueryActivity.class, new Intent(s.context, QueryActivity.class))
                .setup().get();
        LinearLayout data = query.findViewById(ViewIds.idCwActivityQueryDataLayout);
        // The data layout fills only after the records request answers, so the test waits for its
        // first child.
        until(() -> data.getChildCount() > 0);

        GridView recharges = data.findViewById(ViewIds.idCwQueryGv);
        assertEquals(1, recharges.getAdapter().getCount());
        assertEquals("50", cell(recharges, 0, ViewIds.idCwItemQueryRechargeChargeTv));
        assertEquals("未支付", cell(recharges, 0, ViewIds.idCwItemQueryRechargeStatusTv));

        // The pay button swaps the grid inside the data layout, so the grid is looked up again
        // rather than reusing recharges.
        tap(query.findViewById(ViewIds.idCwActivityQueryPayBtn));
        GridView payments = data.findViewById(ViewIds.idCwQueryGv);
        assertEquals(1, payments.getAdapter().getCount());
        assertEquals("30", cell(payments, 0, ViewIds.idCwItemQueryPayChargeTv));
        assertEquals("成功", cell(payments, 0, ViewIds.idCwItemQueryPayStatusTv));
    }

    @Test
    public void payRecordsDeletedOnTheRecordScreenStayDeletedWhenItOpensAgain() throws Exception {
        CwScreens s = CwScreens.pay("2");
        s.server.cw.setPaid(order(s, ChargeType.other, "30"));

        PayRecordActivity records = Robolectric.buildActivity(PayRecordActivity.class).setup().get();
        ListView list = records.findViewById(ViewIds.idCwPayRecordLv);
        until(() -> list.getAdapter().getCount() == 1);
        // Edit, select all, delete the one record and confirm; waiting for the done dialog makes
        // sure the server's delete was answered before the screen opens again.
        tap(records, "编辑");
        tap(records, "全选");
        untilShown(records, "删除(1)");
        tap(records, "删除(1)");
        tapInDialog("是");
        untilDialog("记录已删除");

        // A new order gives the reopened list something to wait for; exactly one row means the
        // deleted 30 record did not come back.
        order(s, ChargeType.other, "60");
        PayRecordActivity again = Robolectric.buildActivity(PayRecordActivity.class).setup().get();
        ListView listAgain = again.findViewById(ViewIds.idCwPayRecordLv);
        until(() -> listAgain.getAdapter().getCount() > 0);
        assertEquals(1, listAgain.getAdapter().getCount());
    }
}
