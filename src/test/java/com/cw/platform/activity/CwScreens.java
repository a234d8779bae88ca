package com.cw.platform.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.open.CwLogin;
import com.cw.platform.open.CwLoginListener;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.util.ClickUtil;
import com.cw.platform.util.FileAccountStore;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.ResourceIdLoader;
import com.cw.platform.util.SettingsStore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandInServer;

/**
 * What the account screen tests share: a fresh SDK initialised against the stand-in server, the
 * game's login listener, the screens started as the SDK starts them, and a user's taps and typing.
 */
final class CwScreens {

    final StandInServer server = StandInServer.start();
    final Context context = RuntimeEnvironment.getApplication();
    final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    /** What the game's login listener got, in order. */
    final List<Integer> codes = new ArrayList<>();
    final List<CwLogin> logins = new ArrayList<>();
    final CwLoginListener listener = new CwLoginListener() {
        @Override
        public void callback(int code, CwLogin login) {
            codes.add(code);
            logins.add(login);
        }
    };

    /** Initialises the SDK (activate, init, device) with nothing stored from an earlier run. */
    CwScreens() throws Exception {
        for (String name : new String[] {"login", "config"}) {
            Field f = AccountManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        Field store = SettingsStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device with an SD card
        new FileAccountStore(context).deleteAccountFile();
        GlobalConfig.quickRegAccount = "";
        GlobalConfig.quickRegPassword = "";
        GlobalConfig.switchAccount = false;
        ResourceIdLoader.init(context);
        GlobalConfig.appId = "1001";
        GlobalConfig.packetId = "1";
        GlobalConfig.serverUrl = "http://dev.sdk.example/Weplay-Interface/weplay";
        initSdk();
        GlobalConfig.sdkInitialized = true;
        CwPlatform.getInstance().setLoginListener(listener);
    }

    private void initSdk() throws Exception {
        final String sign = "sign";
        await(new Step() {
            @Override
            public void run(ResponseCallback cb) {
                ApiRequests.activate(context, sign, cb);
            }
        });
        await(new Step() {
            @Override
            public void run(ResponseCallback cb) {
                ApiRequests.checkUpdate(context, sign, cb);
            }
        });
        await(new Step() {
            @Override
            public void run(ResponseCallback cb) {
                ApiRequests.initDevice(context, sign, cb);
            }
        });
    }

    interface Step {
        void run(ResponseCallback cb);
    }

    /** Sends one request the way a screen does and waits for its answer. */
    BaseResponse2 await(Step step) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        final BaseResponse2[] got = new BaseResponse2[1];
        step.run(new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse2 response) {
                got[0] = response;
                done.countDown();
            }

            @Override
            public void onFail(int code, String msg) {
                done.countDown();
            }
        });
        assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
        return got[0];
    }

    /** Registers an account through the API, as an earlier run would have; its login stays stored. */
    String register(final String prefix, final String pwd) throws Exception {
        final String name = prefix + System.nanoTime() % 1000000;
        await(new Step() {
            @Override
            public void run(ResponseCallback cb) {
                ApiRequests.loginAccount(context, name, pwd, cb);
            }
        });
        SettingsStore.getInstance(context).saveString("username", name);
        SettingsStore.getInstance(context).saveString("password", pwd);
        return name;
    }

    /** Starts the activity the given one asked for last, as Android would. */
    <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertTrue(intent.getComponent().getClassName(), type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (the requests answer on their own threads). */
    void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Waits until the server has received one more request of the protocol. */
    void untilReceived(final String protocol, final int before) throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(protocol) > before;
            }
        });
    }

    int count(String protocol) {
        int n = 0;
        for (StandInServer.Request r : server.received()) {
            if (protocol.equals(r.param("protocol"))) {
                n++;
            }
        }
        return n;
    }

    /** Waits until the game's listener got a callback. */
    void untilCallback() throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !codes.isEmpty();
            }
        });
    }

    /** Types into the field showing this hint. */
    static void type(Activity a, String hint, String text) {
        ((TextView) withText(a, hint)).setText(text);
    }

    /** Taps the view showing this text (a user does not tap twice within ClickUtil's interval). */
    static void tap(Activity a, String text) throws Exception {
        tap(withText(a, text));
    }

    static void tap(View v) throws Exception {
        Field last = ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
        assertTrue(v.performClick());
    }

    /** Taps the button showing this text in the dialog shown last. */
    static void tapInDialog(String text) throws Exception {
        View v = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, v);
        tap(v);
    }

    /** Waits until the activity asked for another one. */
    void untilStarted(final Activity from) throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
    }

    /** Waits until the last dialog shows this text. */
    void untilDialog(final String text) throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialogText().contains(text);
            }
        });
    }

    /** The view with the given id name. */
    static <T extends View> T view(Activity a, String idName) {
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        T v = a.findViewById(id);
        assertNotNull(idName, v);
        return v;
    }

    /** The first view under root showing this text (or hint), in layout order. */
    static View withText(View root, String text) {
        if (root instanceof TextView && (text.equals(String.valueOf(((TextView) root).getText()))
                || text.equals(String.valueOf(((TextView) root).getHint())))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static View withText(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        return v;
    }

    /** All texts of the dialog shown last, joined by newlines (empty if none is showing). */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        texts(d.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
