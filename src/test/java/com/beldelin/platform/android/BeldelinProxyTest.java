/*
 * Drives BeldelinProxy and Beldelin against the StandInServer: stub choice from meta-data,
 * third-party login, order creation, the pending-order check and the network error code. setUp
 * starts the server, marks Beldelin as not initialized, builds an activity and names
 * BeldelinProxyStubImpl in the meta-data. The helpers push every callback into the shared results
 * queue. Each test therefore calls init before login or getOrder and takes one result per call, in
 * call order.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import java.net.ServerSocket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.BeldelinServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BeldelinProxyTest {
    private StandInServer server;
    private Activity activity;
    /**
     * Holds up to 10 results. Callbacks add to it from other threads, and each helper takes
     * exactly one entry, so an extra callback would be read as the next call's result.
     */
    private final BlockingQueue<Object[]> results = new ArrayBlockingQueue<>(10);

    @Before
    public void setUp() {
        server = StandInServer.start();
        Beldelin.initialized = false; // a new session, as in a new process
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        useStub(BeldelinProxyStubImpl.class.getName());
    }

    /** The stub named in the application meta-data, as a build for that channel declares it. */
    private void useStub(String className) {
        // Edits the package info Robolectric holds, so BeldelinProxy reads the stub class from
        // application meta-data as a manifest would supply it.
        Bundle metaData = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        metaData.putString(BeldelinProxy.STUB_KEY, className);
    }

    private void init() throws Exception {
        BeldelinProxy.getInstance().init(activity, (code, obj) -> results.add(new Object[] {code, obj}));
        // poll gives null after 5 seconds, so a missing init callback fails here instead of
        // hanging the test.
        Object[] result = results.poll(5, TimeUnit.SECONDS);
        assertEquals(0, result[0]);
    }

    private BeldelinEntity login(String uid) throws Exception {
        // The user name checked later is the channel prefix joined to this uid with '_'.
        Beldelin.thirdPartyLogin(activity, "{\"uid\":\"" + uid + "\",\"token\":\"t\"}", "ewan", false,
                (code, msg, entity) -> results.add(new Object[] {code, msg, entity}));
        Object[] result = results.poll(10, TimeUnit.SECONDS);
        // The login message is used as the assertion text, so a failed login shows the server's
        // reason.
        assertEquals(String.valueOf(result[1]), 0, result[0]);
        return (BeldelinEntity) result[2];
    }

    private Object[] getOrder() throws Exception {
        Beldelin.getOrder("ewan", (code, msg, entity) -> results.add(new Object[] {code, msg, entity}));
        return results.poll(10, TimeUnit.SECONDS);
    }

    /** Waits for a request to the path that carries this parameter value. */
    private static StandInServer.Request await(StandInServer server, String path, String key, String value)
            throws InterruptedException {
        // Scans every received request each 100 ms, for about 10 seconds. It returns null when
        // none matches, and callers assert against that.
        for (int i = 0; i < 100; i++) {
            for (StandInServer.Request r : server.received()) {
                if (r.path.endsWith(path) && value.equals(r.param(key))) {
                    return r;
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void initFallsBackToTheDefaultStubAndStartsTheSdk() throws Exception {
        // The named class does not exist, so init must fall back to the default stub, whose
        // check-order URL and product id are asserted next.
        useStub("com.beldelin.platform.android.gamecenter.absent.BeldelinProxyStubImpl4absent");
        init();
        assertEquals("http://pay.cnportal.example/proxy/checkorder.php", Beldelin.checkOrderUrl);
        assertEquals("2071", Beldelin.PRODUCT_ID);
        // The start request arrives asynchronously, so the test waits for it by its product_id.
        StandInServer.Request start = await(server, "/start.php", "product_id", "2071");
        assertNotNull(start);
        assertEquals(activity.getPackageName(), start.param("package_name"));
    }

    @Test
    public void thirdPartyLoginGivesTheUserTheServerNamed() throws Exception {
        init();
        BeldelinEntity entity = login("alice");
        assertEquals("ewan_alice", entity.getUname());
        assertEquals("ewan_alice", Beldelin.getUname());
        assertTrue(Beldelin.isLogin());
        assertNotNull(await(server, "/regist.php", "user_name", "ewan_alice"));
    }

    @Test
    public void getOrderGivesANewOrderId() throws Exception {
        init();
        BeldelinEntity user = login("bob");
        // The value given to initServer must appear in the order's custom data as rid.
        Beldelin.initServer("2024001");
        Object[] result = getOrder();
        assertEquals(0, result[0]);
        // The order id is read from the JSON data of the returned BeldelinDataEntity and then
        // looked up in the server's order table.
        String orderId = BeldelinUtil.parseJson(((BeldelinDataEntity) result[2]).getData()).getString("order_id");
        BeldelinServer.Order order = server.beldelin.orders().get(orderId);
        assertNotNull(order);
        assertTrue(order.customData.contains("\"uid\":\"" + user.getUserId() + "\""));
        assertTrue(order.customData.contains("\"rid\":\"2024001\""));
    }

    @Test
    public void anUnpaidOrderStaysUnconfirmedUntilPaid() throws Exception {
        init();
        login("carol");
        Beldelin.initServer("2024001");
        String orderId = BeldelinUtil.parseJson(((BeldelinDataEntity) getOrder()[2]).getData()).getString("order_id");
        // Saving the order for checking adds the row that hasCheckRow looks for.
        Beldelin.saveCheckOrder(orderId);
        BlockingQueue<String> confirmed = new ArrayBlockingQueue<>(5);
        Beldelin.setPurchaseSuccessListener((code, msg) -> confirmed.add(code + msg));

        // A purchase first hands unfinished orders to the timer.
        BeldelinProxy.getInstance().purchase(activity, "gold", 600, 1, "game-order-1", (code, msg) -> { });
        // Idling runs the work purchase posted to the main thread, which starts checking saved
        // orders.
        ShadowLooper.idleMainLooper();
        assertNotNull(await(server, "/checkorder.php", "oid", orderId));
        // While the order is unpaid, the check reaches the server but brings no confirmation
        // within 500 ms, and the row stays.
        assertNull(confirmed.poll(500, TimeUnit.MILLISECONDS));
        assertTrue(hasCheckRow(orderId));

        // Once the order is paid, a later check must confirm it within 10 seconds and remove its
        // row.
        server.beldelin.setPaid(orderId);
        assertNotNull(confirmed.poll(10, TimeUnit.SECONDS));
        assertFalse(hasCheckRow(orderId));
    }

    /**
     * Scans the current user's saved orders for Beldelin.SERVER_ID, matching the order id in
     * column order_info_1. The cursor is closed on every path.
     */
    private static boolean hasCheckRow(String orderId) {
        android.database.Cursor cursor = Beldelin.dbManager.queryOrderList(Beldelin.getUserId(), Beldelin.SERVER_ID);
        try {
            while (cursor.moveToNext()) {
                if (orderId.equals(cursor.getString(cursor.getColumnIndex("order_info_1")))) {
                    return true;
                }
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    @Test
    public void anUnreachableServerGivesTheNetworkErrorCode() throws Exception {
        init();
        login("dave");
        String port = System.getProperty("http.proxyPort");
        // Binding port 0 yields a free port, and closing it right away leaves a port nobody
        // listens on, so proxied requests fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            Object[] result = getOrder();
            // A connection failure must come back as code -2 with no entity.
            assertEquals(-2, result[0]);
            assertNull(result[2]);
        } finally {
            // Restored in finally, so later tests reach the server through the original proxy
            // port.
            System.setProperty("http.proxyPort", port);
        }
    }
}
