// Stand-in for the PayPalm quick-pay SDK: answers -1 (not paid) unless a test sets the next payment's result code.
package cn.paypalm.pppayment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.paypalm.pppayment.global.ResponseDataToMerchant;

import java.util.HashMap;

public final class PPInterface {

    private static volatile Integer nextResult;
    private static volatile String lastOrder;

    private PPInterface() {
    }

    public static void startPPPayment(Activity activity, String order, String orderTime, String merchantId,
            String merchantUserId, String amount, String currency, String payType, String notifyUrl,
            String orderDesc, HashMap<String, String> userInfo, String extra, final ResponseDataToMerchant callback) {
        lastOrder = order;
        final int code = nextResult == null ? -1 : nextResult;
        nextResult = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.responseData(code, code == -1 ? "not paid" : "");
            }
        });
    }

    /** Test-only: the result code the next payment reports. */
    public static void setNextResult(int code) {
        nextResult = code;
    }

    public static String lastOrder() {
        return lastOrder;
    }
}
