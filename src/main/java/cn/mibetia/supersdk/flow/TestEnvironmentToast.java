/*
 * SdkCore.init posts this to the UI thread when SuperSdkUtil.isTestMode reports the init info as
 * the test environment.
 */
package cn.mibetia.supersdk.flow;

import android.app.Activity;
import android.widget.Toast;

/**
 * Runnable that shows a toast warning the user that the test environment is in use.
 */
class TestEnvironmentToast implements Runnable {

    final SdkCore sdkCore;

    private final Activity activity;

    TestEnvironmentToast(final SdkCore sdkCore, final Activity activity) {
        this.sdkCore = sdkCore;
        this.activity = activity;
    }

    @Override
	public void run() {
        // Toasts must be shown on the UI thread, which is why SdkCore posts this task.
        Toast.makeText(activity, "请注意，您使用的是星河测试环境！", Integer.MAX_VALUE).show();
    }
}
