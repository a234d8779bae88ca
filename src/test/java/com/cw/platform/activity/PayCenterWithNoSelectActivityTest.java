package com.cw.platform.activity;

import static com.cw.platform.activity.CwScreens.tap;
import static com.cw.platform.activity.CwScreens.until;
import static com.cw.platform.activity.CwScreens.untilDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.cw.platform.util.ResourceIdLoader.ViewIds;
import com.unionpay.uppay.PayActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

/** The fixed-amount pay center, which the SDK opens when the player does not choose the amount. */
@RunWith(RobolectricTestRunner.class)
public class PayCenterWithNoSelectActivityTest {

    @Test
    public void unionPayLeftUnpaidReportsCancel() throws Exception {
        CwScreens s = CwScreens.pay("7");
        // Opening with amount 6 makes the order request carry paybill "600", as asserted below.
        PayCenterWithNoSelectActivity center = s.open(PayCenterWithNoSelectActivity.class, 6);

        tap(center.findViewById(ViewIds.idCwPayNetGoPayBtn));
        ShadowActivity shadow = shadowOf(center);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // the list of started activities is the application's: skip the pay center's own start
        until(() -> (started[0] = shadow.getNextStartedActivityForResult()) != null
                && PayActivity.class.getName().equals(started[0].intent.getComponent().getClassName()));
        // The newest request with code 100011 is the order the tap placed; its pay type and bill
        // must match how the screen was opened.
        StandInServer.Request order = s.server.last("100011");
        assertEquals("7", order.param("paytype"));
        assertEquals("600", order.param("paybill"));
        String[] orders = s.server.cw.orders.keySet().toArray(new String[0]);
        // The assertion takes the last key of the server's order map as the order just placed, and
        // expects its number as the tn extra handed to UnionPay.
        assertEquals(orders[orders.length - 1], started[0].intent.getStringExtra("tn"));

        // The UnionPay activity is built from the very intent the center started, and its result
        // code and intent are fed back through receiveResult, so the center handles the result as
        // if that screen had closed.
        PayActivity unionPay = Robolectric.buildActivity(PayActivity.class, started[0].intent).setup().get();
        shadow.receiveResult(started[0].intent, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());

        // The session must have recorded exactly one code, 105, and the center must be finishing.
        assertEquals(Collections.singletonList(105), s.codes);
        assertTrue(center.isFinishing());
    }

    @Test
    public void cardPayShowsTheGatewaysRefusalAndReachesThePayDoneScreenWhenItAccepts() throws Exception {
        CwScreens s = CwScreens.pay("1");
        PayCenterWithNoSelectActivity center = s.open(PayCenterWithNoSelectActivity.class, 30);
        ((EditText) center.findViewById(ViewIds.idCwPayCardSerialEt)).setText("1234567890");
        ((EditText) center.findViewById(ViewIds.idCwPayCardPwdEt)).setText("999888777");

        tap(center.findViewById(ViewIds.idCwPayCardGoPayBtn));
        // The first attempt must show the gateway's refusal dialog with this exact text.
        untilDialog("支付失败(原因:卡号或密码错误).");

        // The flag is reset in finally, so a failed wait cannot leave the server accepting cards
        // for later requests.
        s.server.cw.acceptCards = true;
        try {
            tap(center.findViewById(ViewIds.idCwPayCardGoPayBtn));
            until(center::isFinishing);
        } finally {
            s.server.cw.acceptCards = false;
        }
        // After a card is accepted, the next activity the finished center started must be
        // PayDoneActivity.
        assertEquals(PayDoneActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }
}
