/*
 * Runs the pps stub against StandInServer. Login goes through the server's third-party check, and
 * exit completes without asking. A payment reports its order id to purchaseListener only when
 * PPSPlatform is marked paid.
 */
package com.beldelin.platform.android.gamecenter.pps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.ProxyTestSupport;
import com.pps.sdk.platform.PPSPlatform;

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
public class BeldelinProxyStubImpl4ppsTest {
    private StandInServer server;
    private ProxyTestSupport game;

    @Before
    public void setUp() {
        server = StandInServer.start();
        game = new ProxyTestSupport(BeldelinProxyStubImpl4pps.class.getName());
        game.init();
    }

    @After
    public void tearDown() {
        // Reset so later tests start unpaid, with no listener.
        PPSPlatform.setPaid(false);
        BeldelinProxy.getInstance().purchaseListener = null;
    }

    @Test
    public void loginChecksThePpsUserAndExitLogsOut() throws Exception {
        Object[] result = game.login();
        assertEquals(String.valueOf(result[1]), 0, result[0]);
        StandInServer.Request check = server.last("user.thirdpartylogin");
        assertEquals("pps", check.param("suffix"));
        JSONObject sign = new JSONObject(check.param("checkSign"));
        assertEquals("2071", sign.getString("appid"));
        // The user name is the pps prefix joined to the uid that the check carried.
        assertEquals("pps_" + sign.getString("uid"), ((BeldelinEntity) result[2]).getUname());

        // Unlike the carrier stub, no question is shown: complete arrives from exit itself.
        game.exit();
        assertArrayEquals(new Object[] {"complete"}, ProxyTestSupport.await(game.results));
    }

    @Test
    public void paymentCancelledUnpaidAndReportsTheOrderWhenPaid() {
        game.login();
        BlockingQueue<String> paid = new ArrayBlockingQueue<>(2);
        // Only the order id is kept, so the queue holds ids to look up on the server.
        BeldelinProxy.getInstance().purchaseListener = (code, orderId) -> paid.add(orderId);

        // An unpaid payment reports -2 and calls no listener.
        assertEquals(-2, game.purchase("gold", 600, "game-order-1")[0]);
        assertNull(paid.poll());

        PPSPlatform.setPaid(true);
        assertEquals(0, game.purchase("gold", 600, "game-order-2")[0]);
        // The reported id names an order the server stored under the pps channel.
        assertEquals("pps", server.beldelin.orders().get(paid.poll()).channel);
    }
}
