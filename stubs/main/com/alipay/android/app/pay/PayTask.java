// Stand-in for the Alipay mobile payment SDK's PayTask: answers "6001" (the user cancelled) unless a test sets the next payment paid.
package com.alipay.android.app.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PayTask {

    public interface OnPayListener {
        void onPaySuccess(Context context, String resultStatus, String memo, String result);

        void onPayFailed(Context context, String resultStatus, String memo, String result);
    }

    private static volatile boolean nextPaid;
    private static volatile String lastOrderInfo;

    private final Activity activity;
    private final OnPayListener listener;

    public PayTask(Activity activity, OnPayListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Hands the signed order string over; the result comes back to the listener on the main thread. */
    public void pay(final String orderInfo) {
        lastOrderInfo = orderInfo;
        final boolean paid = nextPaid;
        nextPaid = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String result = orderInfo == null ? "" : orderInfo;
                if (paid) {
                    listener.onPaySuccess(activity, "9000", "", result);
                } else {
                    listener.onPayFailed(activity, "6001", "", result);
                }
            }
        });
    }

    /** Test-only: the next payment succeeds. */
    public static void setNextPaid(boolean paid) {
        nextPaid = paid;
    }

    /** The order string of the last payment handed over, or null. */
    public static String lastOrderInfo() {
        return lastOrderInfo;
    }
}
