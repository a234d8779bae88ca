package com.cw.platform.activity;

import static com.cw.platform.activity.PayScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.model.ChargeType;
import com.cw.platform.model.PayType;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.response2.ResponsePay;
import com.cw.platform.util.ResourceIdLoader.ViewIds;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The player's records as the server returns them. */
@RunWith(RobolectricTestRunner.class)
public class QueryActivityTest {

    private static String order(PayScreens s, ChargeType what, String bill) throws Exception {
        final String[] orderNum = {null};
        final CountDownLatch done = new CountDownLatch(1);
        ApiRequests.pay(s.context, AccountManager.getLogin(s.context).getUserId(), AccountManager.getLogin(s.context).getSessionId(),
                PayType.alipay, what, bill + "元宝", "1", bill, bill, "", "", "", "0", new ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse2 response) {
                        orderNum[0] = ((ResponsePay) response).getOrdernum();
                        done.countDown();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        done.countDown();
                    }
                });
        done.await(20, TimeUnit.SECONDS);
        return orderNum[0];
    }

    private static String cell(GridView grid, int row, int id) {
        ListAdapter adapter = grid.getAdapter();
        View item = adapter.getView(row, null, grid);
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void payRecordsListWhatTheServerReturned() throws Exception {
        PayScreens s = new PayScreens("2");
        s.server.cw.setPaid(order(s, ChargeType.other, "30"));
        order(s, ChargeType.rechargeecoin, "50");

        QueryActivity query = Robolectric.buildActivity(QueryActivity.class, new Intent(s.context, QueryActivity.class))
                .setup().get();
        LinearLayout data = query.findViewById(ViewIds.idCwActivityQueryDataLayout);
        waitFor(() -> data.getChildCount() > 0);

        GridView recharges = data.findViewById(ViewIds.idCwQueryGv);
        assertEquals(1, recharges.getAdapter().getCount());
        assertEquals("50", cell(recharges, 0, ViewIds.idCwItemQueryRechargeChargeTv));
        assertEquals("未支付", cell(recharges, 0, ViewIds.idCwItemQueryRechargeStatusTv));

        PayCenterActivityTest.tap(query.findViewById(ViewIds.idCwActivityQueryPayBtn));
        GridView payments = data.findViewById(ViewIds.idCwQueryGv);
        assertEquals(1, payments.getAdapter().getCount());
        assertEquals("30", cell(payments, 0, ViewIds.idCwItemQueryPayChargeTv));
        assertEquals("成功", cell(payments, 0, ViewIds.idCwItemQueryPayStatusTv));
    }
}
