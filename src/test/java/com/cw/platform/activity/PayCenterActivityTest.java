/*
 * Tests PayCenterActivity as a CwScreens.pay session opens it with a given charge. The session's
 * arguments are pay type ids, and row i of the pay type list follows them. Helpers choose a list
 * row with a real item click, pay through the Alipay row with a fixed amount, or wait for SMS
 * bills and report the bill ordered. Tests inspect the server's requests and orders, PayTask's
 * recorded order info, dialogs, toasts and the codes sent to the game's listener. tearDown resets
 * PayTask so a paid result set in one test doesn't carry into the next.
 */
package com.cw.platform.activity;

import static com.cw.platform.activity.CwScreens.tap;
import static com.cw.platform.activity.CwScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.pay.PayTask;
import com.cw.platform.util.ResourceIdLoader.ViewIds;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The pay center as the SDK opens it: a player chooses a pay type and an amount and pays. */
@RunWith(RobolectricTestRunner.class)
public class PayCenterActivityTest {

    @After
    public void tearDown() {
        PayTask.setNextPaid(false);
    }

    /** Chooses a row of the pay type list as a tap on it does. */
    static void choose(ListView list, int row) {
        // getView builds the row view, so performItemClick gets a real view as a tap would, rather
        // than null.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    private static void payWithAlipaySdk(CwScreens s, PayCenterActivity center) throws Exception {
        // phone cards (cmcc and cucc) share one row, so the Alipay row is the second
        choose((ListView) center.findViewById(ViewIds.idCwPaySelectTypeLv), 1);
        // The 50 amount button is what makes the order ask for paybill "5000" in the first test.
        tap(center.findViewById(ViewIds.idCwPayNet50Rb));
        tap(center.findViewById(ViewIds.idCwPayNetGoPayBtn));
    }

    /** Once the screen shows its SMS bills, pays with the one checked; returns the bill the order asked for. */
    private static String paySmsWithTheCheckedBill(CwScreens s, Activity screen) throws Exception {
        CwScreens.untilShown(screen, "请选择充值金额："); // the SMS bills are in
        // Cleared first, so the wait below can tell a newly sent SMS from one sent earlier.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        tap(screen.findViewById(ViewIds.idCwPayMsgGoPayBtn));
        until(() -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null);
        // The bill is read from the newest order request, once the SMS is out.
        return s.server.last("100011").param("paybill");
    }

    @Test
    public void chosenTypeAndAmountMakeAnOrderThatTheSdkLeavesUnpaid() throws Exception {
        CwScreens s = CwScreens.pay("1", "4", "22");
        PayCenterActivity center = s.open(PayCenterActivity.class, 30);

        payWithAlipaySdk(s, center);
        // With setNextPaid(false) the SDK leaves the order unpaid, and the game's only code is
        // 105.
        until(() -> !s.codes.isEmpty());

        assertEquals(Collections.singletonList(105), s.codes);
        StandInServer.Request order = s.server.last("100011");
        assertEquals("22", order.param("paytype"));
        assertEquals("5000", order.param("paybill"));
        assertEquals("order-42", order.param("custominfo"));
        assertEquals("1", order.param("appserverid"));
        // The newest order number is taken as the last key of the server's orders map; it must be
        // the out_trade_no in the order info handed to PayTask.
        String orderNum = s.server.cw.orders.keySet().toArray(new String[0])[s.server.cw.orders.size() - 1];
        assertTrue(PayTask.lastOrderInfo().contains("out_trade_no=\"" + orderNum + "\""));
        assertTrue(PayTask.lastOrderInfo().contains("&sign=\""));
    }

    @Test
    public void paidOrderOpensThePayDoneScreenWhichReportsSuccess() throws Exception {
        CwScreens s = CwScreens.pay("1", "4", "22");
        PayCenterActivity center = s.open(PayCenterActivity.class, 30);
        // Set before paying so the next PayTask call reports the order as paid.
        PayTask.setNextPaid(true);

        payWithAlipaySdk(s, center);
        until(center::isFinishing);

        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(PayDoneActivity.class.getName(), next.getComponent().getClassName());
        // A paid order sends no code before the done screen; its left button then reports 106 and
        // finishes it.
        assertTrue(s.codes.isEmpty());
        PayDoneActivity done = org.robolectric.Robolectric.buildActivity(PayDoneActivity.class, next).setup().get();
        tap(done.findViewById(ViewIds.idCwActivityRechargeDoneLeftBtn));
        assertEquals(Collections.singletonList(106), s.codes);
        assertTrue(done.isFinishing());
    }

    @Test
    public void amountBelowTheMinimumOrEmptyCardFieldsAreRefusedBeforeAnyRequest() throws Exception {
        CwScreens s;
        // Raised only around CwScreens.pay and restored in finally; the toast later still quotes
        // 10.0, so the value is taken during that setup.
        StandInServer.start().cw.leastCustomBill = "10";
        try {
            s = CwScreens.pay("22", "1");
        } finally {
            StandInServer.start().cw.leastCustomBill = "1";
        }
        PayCenterActivity center = s.open(PayCenterActivity.class, 30);
        // Waits for the screen's own startup request, so the count taken next already includes it.
        until(() -> s.server.last("320005") != null);
        int sent = s.server.received().size();

        ((EditText) center.findViewById(ViewIds.idCwPayNetCustomEt)).setText("5");
        tap(center.findViewById(ViewIds.idCwPayNetGoPayBtn));
        assertEquals("最小金额为10.0元！", ShadowToast.getTextOfLatestToast());

        // Row 1 is the second type given to pay, "1", whose card form is submitted with empty
        // fields.
        choose((ListView) center.findViewById(ViewIds.idCwPaySelectTypeLv), 1);
        tap(center.findViewById(ViewIds.idCwPayCardGoPayBtn));
        until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("请输入卡号.", ((TextView) tip.findViewById(ViewIds.idCwCustomDialogMessage)).getText().toString());

        // Neither refusal may have sent a request or a code.
        assertEquals(sent, s.server.received().size());
        assertTrue(s.codes.isEmpty());
    }

    @Test
    public void cardPayGoesThroughTheCardGatewayWhoseAnswerIsShownAndConfirmed() throws Exception {
        CwScreens s = CwScreens.pay("1");
        PayCenterActivity center = s.open(PayCenterActivity.class, 30);
        ((EditText) center.findViewById(ViewIds.idCwPayCardSerialEt)).setText("1234567890");
        ((EditText) center.findViewById(ViewIds.idCwPayCardPwdEt)).setText("999888777");

        tap(center.findViewById(ViewIds.idCwPayCardGoPayBtn));
        until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(ViewIds.idCwCustomDialogMessage) != null);
        // The server refuses the card, but the order request still carried the card number.
        assertEquals("支付失败(原因:卡号或密码错误).", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(ViewIds.idCwCustomDialogMessage)).getText().toString());
        StandInServer.Request order = s.server.last("100011");
        assertEquals("1234567890", order.param("cardno"));
        // The report on the refused order comes after the dialog, so it is waited on separately;
        // its result is "101" and the order stays unpaid.
        until(() -> s.server.last("100012") != null && "101".equals(s.server.last("100012").param("result")));
        String refused = s.server.last("100012").param("ordernum");
        assertEquals(false, s.server.cw.orders.get(refused).paid);

        // Accepting cards is switched on only for the second tap and off again in finally; that
        // tap finishes the pay center and opens PayDoneActivity.
        s.server.cw.acceptCards = true;
        try {
            tap(center.findViewById(ViewIds.idCwPayCardGoPayBtn));
            until(center::isFinishing);
        } finally {
            s.server.cw.acceptCards = false;
        }
        assertEquals(PayDoneActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        // The later report has result "200", and the order it names must be marked paid.
        until(() -> "200".equals(s.server.last("100012").param("result")));
        assertTrue(s.server.cw.orders.get(s.server.last("100012").param("ordernum")).paid);
    }

    @Test
    public void smsAsTheServersFirstPayTypeOpensThePayCenterAndItsTopUpWhichAskForTheSmsBills() throws Exception {
        CwScreens s = CwScreens.pay("12", "26");
        // Opening the pay center sends one "200003" request and entering the top-up another, so
        // the waits use before and then before + 1.
        int before = s.count("200003");
        PayCenterActivity center = s.open(PayCenterActivity.class, 30);
        s.untilReceived("200003", before);

        // Row 1 is the second type, "26"; its recharge tip opens EpayCenterActivity.
        choose((ListView) center.findViewById(ViewIds.idCwPaySelectTypeLv), 1);
        tap(center.findViewById(ViewIds.idCwPayEpayRechargeTipTv));
        s.next(center, EpayCenterActivity.class);
        s.untilReceived("200003", before + 1);
    }

    @Test
    public void anSmsChargeThatMatchesNoBillOrdersTheFirstBillThatIsShownChecked() throws Exception {
        CwScreens s = CwScreens.pay("12");
        // A charge of 7 matches none of the SMS bills, so the first bill, shown checked, is
        // ordered as "100".
        PayCenterActivity center = s.open(PayCenterActivity.class, 7);
        assertEquals("100", paySmsWithTheCheckedBill(s, center));
    }

    @Test
    public void theTopUpsSmsPanelOrdersTheFirstBillForAChargeThatMatchesNone() throws Exception {
        CwScreens s = CwScreens.pay("12", "26");
        int bills = s.count("200003");
        PayCenterActivity center = s.open(PayCenterActivity.class, 7);
        // Waits for the pay center's own bills request before moving to the top-up, whose request
        // is then the one that counts.
        s.untilReceived("200003", bills);
        choose((ListView) center.findViewById(ViewIds.idCwPaySelectTypeLv), 1);
        tap(center.findViewById(ViewIds.idCwPayEpayRechargeTipTv));
        EpayCenterActivity topUp = s.next(center, EpayCenterActivity.class);
        assertEquals("100", paySmsWithTheCheckedBill(s, topUp));
    }

    @Test
    public void leavingThePayCenterAfterConfirmingReportsCancel() throws Exception {
        CwScreens s = CwScreens.pay("22");
        PayCenterActivity center = s.open(PayCenterActivity.class, 30);

        // The back key is sent to onKeyDown directly; it only shows a confirm dialog, and no code
        // is reported yet.
        center.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(s.codes.isEmpty());
        confirm.findViewById(ViewIds.idCwCustomDialogPositiveButton).performClick();

        // Confirming reports 105 to the game and finishes the pay center.
        assertEquals(Arrays.asList(105), s.codes);
        assertTrue(center.isFinishing());
    }
}
