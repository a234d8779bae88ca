/*
 * SdkCore.showFloat posts this to the UI thread; run asks the ViewController for this activity to
 * perform the default float action.
 */
package cn.mibetia.supersdk.flow;

import android.app.Activity;

import cn.mibetia.supersdk.view.FloatAction;
import cn.mibetia.supersdk.view.ViewController;

/**
 * Runnable that runs the default float action through the activity's ViewController.
 */
class ShowFloatTask implements Runnable {

    final SdkCore sdkCore;

    private final Activity activity;

    ShowFloatTask(final SdkCore sdkCore, final Activity activity) {
        this.sdkCore = sdkCore;
        this.activity = activity;
    }

    @Override
	public void run() {
        // The controller is looked up on each run, so it matches the activity given at
        // construction.
        ViewController.getInstance(this.activity).execute(FloatAction.DEFAULT_ACTION);
    }
}
