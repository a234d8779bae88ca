// Stand-in for the UnionPay plug-in's pay screen: returns "pay_result" = "cancel" unless a test sets the next payment paid ("success").
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    private static volatile boolean nextPaid;

    /** Test-only: the next payment succeeds. */
    public static void setNextPaid(boolean paid) {
        nextPaid = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        // Never answers "fail", which the real pay screen can also return.
        data.putExtra("pay_result", nextPaid ? "success" : "cancel");
        nextPaid = false;
        setResult(RESULT_OK, data);
        finish();
    }
}
