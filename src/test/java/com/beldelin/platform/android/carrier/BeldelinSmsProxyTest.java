/*
 * Exercises two carrier stubs through BeldelinProxy. With the first, a purchase opens a
 * confirmation dialog that leads to a web payment page, and exit asks before completing. With the
 * second, init reports twice, the second time with its billing setup result.
 */
package com.beldelin.platform.android.carrier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.ProxyTestSupport;

import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BeldelinSmsProxyTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @Test
    public void cmgamePurchaseGoesToTheAppPaymentAndExitAsksFirst() {
        ProxyTestSupport game = new ProxyTestSupport(BeldelinSmsProxy4cmgame.class.getName());
        game.init();
        // The nanoTime suffix keeps the account new on the server across runs.
        String account = "sms" + System.nanoTime();
        game.registerInLoginDialog(account);

        // Called directly rather than through game.purchase, which would wait for a result, while
        // here the flow stops at a dialog first.
        BeldelinProxy.getInstance().purchase(game.activity, "gold", 600, 1, "game-order-7",
                (code, msg) -> game.results.add(new Object[] {code, msg}));
        ProxyTestSupport.idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The price 600 is shown as 6.00, between the item and the account.
        assertTrue(ProxyTestSupport.texts(confirm).contains("gold\n6.00\n" + account));
        ProxyTestSupport.click(confirm, Beldelin.NOTICE_LANAGE_2);
        // Confirming makes the latest dialog one holding the payment WebView. Its URL carries the
        // raw price 600 and the game's order id.
        WebView page = ProxyTestSupport.views(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                WebView.class).get(0);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("&price=600&partnersOrderId=game-order-7&"));

        game.exit();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(ask);
        // Declining the question must report nothing, neither complete nor nodialog.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ProxyTestSupport.idle();
        assertTrue(game.results.isEmpty());
        game.exit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertArrayEquals(new Object[] {"complete"}, ProxyTestSupport.await(game.results));
    }

    @Test
    public void mmInitTakesTheAppIdFromTheResourcesWhenTheMetaDataHasNone() {
        ProxyTestSupport game = new ProxyTestSupport(BeldelinSmsProxy4mobile.class.getName());
        game.init(); // "finish"
        // init already took the first result; the billing setup reports afterwards through the
        // same callback. The constructor put only the stub key into the meta-data.
        Object[] billingInit = ProxyTestSupport.await(game.results);
        assertEquals(0, billingInit[0]);
        assertEquals("初始化结果：" + Purchase.getReason(100), billingInit[1]);
    }
}
