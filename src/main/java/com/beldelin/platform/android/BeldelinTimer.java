/*
 * reStart schedules one delayed pass. The pass reads the current user's order rows for the current
 * server and calls Beldelin.checkOrder for each row whose channel is checkorder. The checking set
 * persists between passes so that an order already being checked is not started again; checked
 * removes an order when its check finds no confirmation. platFormPurchase posts a carrier payment
 * on its own thread and reports the server's code.
 */
package com.beldelin.platform.android;

import android.database.Cursor;
import android.os.Bundle;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Re-checks the orders of the current user that the server has not confirmed yet (the
 * "checkorder" rows of the order list), and reports carrier SMS payments to the server.
 */
public class BeldelinTimer {
    /** A pass starts this long after the last restart, so restarts close together give one pass. */
    static final long DELAY = 2000L;

    /**
     * Replaced only inside the synchronized reStart; the daemon flag lets the process end while a
     * pass is pending.
     */
    private static Timer timer;
    /** Orders whose check is running; a pass leaves them to that check. */
    private static final Set<String> checking = Collections.synchronizedSet(new HashSet<String>());

    /** (Re)starts the timer: one pass over the unconfirmed orders after DELAY. */
    public static synchronized void reStart() {
        if (timer != null) {
            // Cancelling drops the pending pass: calls at 0 ms and at 1500 ms give a single pass
            // at 3500 ms.
            timer.cancel();
        }
        timer = new Timer("BeldelinTimer", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkOrders();
            }
        }, DELAY);
    }

    private static void checkOrders() {
        BeldelinDBManager db = Beldelin.dbManager;
        // Without a database the pass does nothing, and nothing runs again until the next reStart.
        if (db == null) {
            return;
        }
        Cursor cursor = db.queryOrderList(Beldelin.getUserId(), Beldelin.SERVER_ID);
        try {
            while (cursor.moveToNext()) {
                String orderId = cursor.getString(cursor.getColumnIndex("order_info_1"));
                if ("checkorder".equals(cursor.getString(cursor.getColumnIndex("order_channel")))
                        && orderId != null && checking.add(orderId)) {
                    Beldelin.checkOrder(0, orderId);
                }
            }
        } finally {
            // Closed in finally, so the cursor is released even when checkOrder throws.
            cursor.close();
        }
    }

    /** The check of this order got no confirmation: a later pass may check it again. */
    static void checked(String orderId) {
        checking.remove(orderId);
    }

    /**
     * Reports a payment made through a carrier to the channel's pay interface (channel "sms":
     * Beldelin.smsPayUrl). The listener gets 0 when the server took it, else its code, or -2 when
     * it cannot be reached.
     */
    public static void platFormPurchase(final String channel, final String receipt, final String price,
            final String orderId, final String token, final Beldelin.PurchaseListener listener) {
        new Thread() {
            @Override
            public void run() {
                Bundle params = new Bundle();
                params.putString("channel", channel);
                params.putString("receipt", receipt);
                params.putString("price", price);
                params.putString("order_id", orderId);
                params.putString("token", token);
                // User id, klsso, product id and server id are read when the thread runs, not when
                // platFormPurchase is called.
                params.putString("uid", Beldelin.getUserId());
                params.putString("klsso", Beldelin.getKLSSO());
                params.putString("pid", Beldelin.PRODUCT_ID);
                params.putString("rid", Beldelin.SERVER_ID);
                try {
                    String response = BeldelinUtil.openUrl(Beldelin.smsPayUrl, "POST", params, "");
                    JSONObject json = BeldelinUtil.parseJson(response);
                    // A JSON reply without retcode gives -1; the listener gets the raw reply text
                    // as its message, not retmsg.
                    listener.onComplete(json.optInt("retcode", -1), response);
                } catch (IOException e) {
                    // IOException covers timeouts, unreachable hosts and HTTP error statuses,
                    // including the FileNotFoundException openUrl throws on 404.
                    listener.onComplete(-2, "Connect network failure. Please try again.");
                } catch (Exception e) {
                    // Anything else, such as a reply that is not JSON, gives -1. Every listener
                    // call happens on this background thread.
                    listener.onComplete(-1, "Error data");
                }
            }
        }.start();
    }
}
