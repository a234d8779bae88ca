// Stand-in for the UnionPay payment plug-in's entry (UPPayAssistEx): starts the stand-in pay screen, which reports back through onActivityResult.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public final class UPPayAssistEx {

    /** Request code the pay screen is started with. */
    public static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
            String orderInfo, String mode) {
        Intent intent = new Intent(activity, payActivity == null ? PayActivity.class : payActivity);
        intent.putExtra("tn", orderInfo);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        return startPayByJAR(activity, PayActivity.class, spId, sysProvider, orderInfo, mode);
    }

    /**
     * Empty here; the SDK offers to install the UnionPay payment plug-in.
     */
    public static void installUPPayPlugin(Context context) {
    }
}
