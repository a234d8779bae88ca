package com.cw.platform.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.ResourceIdLoader;
import com.cw.platform.util.SettingsStore;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.StandInServer;

/**
 * For the platform center tests: the SDK initialised against the stand-in server with nothing kept
 * from an earlier test, and a user registered and saved as the login screen saves it.
 */
public final class CwSession {

    public final StandInServer server = StandInServer.start();
    public final Context context = RuntimeEnvironment.getApplication();
    public final String username = "u" + System.nanoTime() % 1000000;

    public CwSession() throws Exception {
        for (String name : new String[] {"login", "config"}) {
            Field f = AccountManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        Field store = SettingsStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        ResourceIdLoader.init(context);
        GlobalConfig.appId = "1001";
        GlobalConfig.packetId = "1";
        GlobalConfig.serverUrl = "http://dev.sdk.example/Weplay-Interface/weplay";
        for (int step = 0; step < 4; step++) {
            assertNotNull("step " + step, await(step));
        }
        GlobalConfig.sdkInitialized = true;
        SettingsStore.getInstance(context).saveString(SettingsStore.USERNAME, username);
        SettingsStore.getInstance(context).saveString(SettingsStore.PASSWORD, "secret1");
    }

    /** Init steps 0-2 (activate, config, device), then 3 registers the user; null when one fails. */
    private BaseResponse2 await(int step) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        final BaseResponse2[] got = new BaseResponse2[1];
        ResponseCallback cb = new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse2 response) {
                got[0] = response;
                done.countDown();
            }

            @Override
            public void onFail(int code, String msg) {
                done.countDown();
            }
        };
        if (step == 0) {
            ApiRequests.activate(context, "sign", cb);
        } else if (step == 1) {
            ApiRequests.checkUpdate(context, "sign", cb);
        } else if (step == 2) {
            ApiRequests.initDevice(context, "sign", cb);
        } else {
            ApiRequests.loginAccount(context, username, "secret1", cb);
        }
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return got[0];
    }

    /** The next screen the activity started, waiting while background replies reach the main thread. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no screen started");
    }

    /** The shown view under root whose text is this, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.getVisibility() == View.VISIBLE) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under root of this class, or null. */
    public static View find(View root, Class<? extends View> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
