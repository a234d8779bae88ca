package cn.mibetia.supersdk.flow;

import android.app.Activity;

import cn.mibetia.supersdk.view.FloatAction;
import cn.mibetia.supersdk.view.ViewController;

/**
 * Runnable that runs the default float action through the activity's ViewController.
 */
class ShowFloatTask implements Runnable {

    final SdkCore this$0;

    private final Activity val$activity;

    ShowFloatTask(final SdkCore sdkCore, final Activity activity) {
        this.this$0 = sdkCore;
        this.val$activity = activity;
    }

    @Override
	public void run() {
        ViewController.getInstance(this.val$activity).execute(FloatAction.DEFAULT_ACTION);
    }
}
