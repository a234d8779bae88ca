/*
 * Runs the m4399 stub against StandInServer. Login must pass the channel user to the server's
 * third-party login and come back as a Beldelin user. A recharge reports to purchaseListener only
 * when OperateCenter is marked paid.
 */
package com.beldelin.platform.android.gamecenter.m4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.m4399.operate.OperateCenter;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.ProxyTestSupport;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BeldelinProxyStubImpl4m4399Test {
    private StandInServer server;
    private ProxyTestSupport game;

    @Before
    public void setUp() {
        server = StandInServer.start();
        game = new ProxyTestSupport(BeldelinProxyStubImpl4m4399.class.getName());
        game.init();
    }

    @After
    public void tearDown() {
        // The paid flag and the listener are static and singleton state the tests change, so both
        // are reset and the next test starts unpaid with no listener.
        OperateCenter.setPaid(false);
        BeldelinProxy.getInstance().purchaseListener = null;
    }

    @Test
    public void loginChecksThe4399UserWithTheBeldelinServer() throws Exception {
        Object[] result = game.login();
        assertEquals(String.valueOf(result[1]), 0, result[0]);
        StandInServer.Request check = server.last("user.thirdpartylogin");
        assertEquals("4399", check.param("suffix"));
        JSONObject sign = new JSONObject(check.param("checkSign"));
        assertEquals("100861", sign.getString("appid")); // the manifest's game key
        assertEquals("4399_" + sign.getString("uid"), ((BeldelinEntity) result[2]).getUname());
    }

    @Test
    public void rechargeFailsUnpaidAndReportsTheOrderWhenPaid() {
        game.login();
        BlockingQueue<String> paid = new ArrayBlockingQueue<>(2);
        BeldelinProxy.getInstance().purchaseListener = (code, mark) -> paid.add(code + ":" + mark);

        Object[] unpaid = game.purchase("gold", 600, "game-order-1");
        assertEquals(-1, unpaid[0]);
        // poll does not wait, so null means the listener had not been called by the time the
        // failed purchase reported.
        assertNull(paid.poll());

        OperateCenter.setPaid(true);
        assertEquals(0, game.purchase("gold", 600, "game-order-2")[0]);
        String mark = paid.poll();
        assertTrue(mark, mark.startsWith("0:4399") && mark.endsWith("p" + Beldelin.PRODUCT_ID));
        // The mark is the code, a colon, the order id, then p and the product id. For 0:4399ABCp
        // followed by the product id, the substring from index 2 up to the last p is 4399ABC.
        String orderId = mark.substring(2, mark.lastIndexOf('p'));
        // The order the server stored keeps the game's own order id in its custom data.
        assertTrue(server.beldelin.orders().get(orderId).customData.contains("\"pay_partners_order_id\":\"game-order-2\""));
    }
}
