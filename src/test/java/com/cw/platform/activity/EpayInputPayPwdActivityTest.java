/*
 * Drives the e-coin payment end to end. A CwScreens pay session gets a pay password and balance on
 * the server's account record, then logs in again, and the pay center opens for a charge of 30.
 * Tapping the e-coin pay button must start EpayInputPayPwdActivity, which is built from that exact
 * intent so its extras carry over. The first test checks that a wrong password keeps the screen
 * open and the balance unchanged, and that the right one deducts the charge. The second checks
 * that a balance below the charge hands the order on to the top-up screen.
 */
package com.cw.platform.activity;

import static com.cw.platform.activity.CwScreens.tap;
import static com.cw.platform.activity.CwScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cw.platform.config.AccountManager;
import com.cw.platform.util.ResourceIdLoader.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.CwServer;

/** Paying the game's order from the e-coin balance, with the pay password. */
@RunWith(RobolectricTestRunner.class)
public class EpayInputPayPwdActivityTest {

    @Test
    public void ecoinPayAsksThePayPasswordAndShowsTheServersMessageForAWrongOne() throws Exception {
        CwScreens s = CwScreens.pay("26");
        CwServer.Account account = s.server.cw.accounts.get(s.username);
        account.payPassword = "123456";
        // The password and balance are set on the server before s.relogin(), so the fresh login is
        // the one that picks up the balance of 100.
        s.server.cw.setBalance(s.username, 100, 0);
        s.relogin();
        PayCenterActivity center = s.open(PayCenterActivity.class, 30);

        tap(center.findViewById(ViewIds.idCwPayEpayPayBtn));
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(EpayInputPayPwdActivity.class.getName(), next.getComponent().getClassName());
        // The charge of 30 given to open travels on as the "intent_charge" extra; the default 0
        // would show it was missing.
        assertEquals(30, next.getIntExtra("intent_charge", 0));
        EpayInputPayPwdActivity pwd = Robolectric.buildActivity(EpayInputPayPwdActivity.class, next).setup().get();

        ((EditText) pwd.findViewById(ViewIds.idCwActivityEpayInputPaypwdPwdEt)).setText("654321");
        tap(pwd.findViewById(ViewIds.idCwActivityRechargeDoneLeftBtn));
        // The server answers off the main thread, so the test polls until a dialog with a message
        // view exists instead of asserting at once.
        until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(ViewIds.idCwCustomDialogMessage) != null);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("支付密码错误.", ((TextView) tip.findViewById(ViewIds.idCwCustomDialogMessage)).getText().toString());
        // A refused password must leave the server-side balance at 100 and keep the screen open
        // for another try.
        assertEquals(100, account.balance);
        assertFalse(pwd.isFinishing());

        ((EditText) pwd.findViewById(ViewIds.idCwActivityEpayInputPaypwdPwdEt)).setText("123456");
        tap(pwd.findViewById(ViewIds.idCwActivityRechargeDoneLeftBtn));
        until(pwd::isFinishing);
        // 100 minus the charge of 30 leaves 70 on the server, and the client's stored login must
        // show the same figure as the string "70".
        assertEquals(70, account.balance);
        assertEquals("70", AccountManager.getLogin(s.context).getBalance());
        Intent done = shadowOf(pwd).getNextStartedActivity();
        assertEquals(EpayPayDoneActivity.class.getName(), done.getComponent().getClassName());
        // No code reaches the game's listener on this path; success shows only as the
        // EpayPayDoneActivity that follows.
        assertTrue(s.codes.isEmpty());
    }

    @Test
    public void tooLowABalanceSendsTheGamesOrderOnToTheTopUp() throws Exception {
        CwScreens s = CwScreens.pay("26");
        s.server.cw.accounts.get(s.username).payPassword = "123456";
        // A balance of 10 is below the charge of 30, so the payment cannot be covered from
        // e-coins.
        s.server.cw.setBalance(s.username, 10, 0);
        s.relogin();
        PayCenterActivity center = s.open(PayCenterActivity.class, 30);

        tap(center.findViewById(ViewIds.idCwPayEpayPayBtn));
        EpayInputPayPwdActivity pwd = s.next(center, EpayInputPayPwdActivity.class);
        ((EditText) pwd.findViewById(ViewIds.idCwActivityEpayInputPaypwdPwdEt)).setText("123456");
        tap(pwd.findViewById(ViewIds.idCwActivityRechargeDoneLeftBtn));
        until(pwd::isFinishing);

        Intent topUp = shadowOf(pwd).getNextStartedActivity();
        assertEquals(EpayCenterActivity.class.getName(), topUp.getComponent().getClassName());
        // The top-up screen is given the full charge of 30 as "gamebill", not the 20 that is
        // short.
        assertEquals(30, topUp.getIntExtra("gamebill", 0));
    }
}
