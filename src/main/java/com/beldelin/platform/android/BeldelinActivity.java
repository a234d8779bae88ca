/*
 * Hands a BeldelinActivityControl to a new activity through a static field rather than the Intent.
 * start stores the control, onCreate takes and clears it, and the control then receives onCreate
 * and every onActivityResult.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.beldelin.platform.android.common.BeldelinActivityControl;

/**
 * A blank activity that a flow needing an activity of its own runs in: start hands it the
 * control, which gets the activity's creation and results.
 */
public class BeldelinActivity extends Activity {
    private static BeldelinActivityControl pending;
    private BeldelinActivityControl control;

    public static void start(Context context, BeldelinActivityControl control) {
        pending = control;
        Intent intent = new Intent(context, BeldelinActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        control = pending;
        // Cleared so only one activity gets the control; a recreated activity, or one whose
        // control was already taken, finds null and finishes at once. A second start before
        // onCreate replaces the first control.
        pending = null;
        if (control == null) {
            finish();
            return;
        }
        control.onCreate(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (control != null) {
            control.onActivityResult(this, requestCode, resultCode, data);
        }
    }
}
