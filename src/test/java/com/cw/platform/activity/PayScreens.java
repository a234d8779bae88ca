package com.cw.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.open.CwCallbackListener;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.ResourceIdLoader;
import com.cw.platform.util.SettingsStore;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The SDK state the pay screens start from: init done, a user logged in, the pay listener set. */
final class PayScreens {

    final Context context = RuntimeEnvironment.getApplication();
    final StandInServer server = StandInServer.start();
    /** The codes the game's pay listener received. */
    final List<Integer> codes = new CopyOnWriteArrayList<>();
    String username;

    /** Init and a freshly registered user, the pay types the server lists being the given type ids. */
    PayScreens(String... payTypes) throws Exception {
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
        String[][] listed = server.cw.payTypes;
        server.cw.payTypes = new String[payTypes.length][];
        for (int i = 0; i < payTypes.length; i++) {
            server.cw.payTypes[i] = new String[] {payTypes[i], "type" + payTypes[i], "1"};
        }
        try {
            call(r -> ApiRequests.activate(context, "sign", r));
            call(r -> ApiRequests.checkUpdate(context, "sign", r));
            call(r -> ApiRequests.initDevice(context, "sign", r));
        } finally {
            server.cw.payTypes = listed;
        }
        username = "pay" + System.nanoTime() % 1000000;
        call(r -> ApiRequests.loginAccount(context, username, "secret1", r));
    }

    /** Logs the user in again, so the stored login shows what the server now holds for the account. */
    void relogin() throws InterruptedException {
        call(r -> ApiRequests.loginWithServer(context, username, "secret1", "0", 1, r));
    }

    interface Request {
        void send(ResponseCallback callback);
    }

    private static void call(Request request) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        request.send(new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse2 response) {
                done.countDown();
            }

            @Override
            public void onFail(int code, String msg) {
                done.countDown();
            }
        });
        assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
    }

    /** Opens the pay center as the game does, from its activity through CwPlatform.enterPayCenterView; the screen depends on the pay select flag. */
    <T extends Activity> T open(Class<T> screen, int amount) {
        GlobalConfig.paySelectEnabled = screen == PayCenterActivity.class;
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        CwPlatform.getInstance().enterPayCenterView(game, "1", "order-42", amount, "100 gold", new CwCallbackListener() {
            @Override
            public void callback(int code) {
                codes.add(code);
            }
        });
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
