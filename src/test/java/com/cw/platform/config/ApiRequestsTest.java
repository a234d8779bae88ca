package com.cw.platform.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.cw.platform.activity.CwScreens;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.response2.ResponseConfig;
import com.cw.platform.response2.ResponseLogin;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.ProtocolUrls;
import com.cw.platform.util.SettingsStore;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The cw requests as the SDK's screens send them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {

    /**
     * Signature string passed to each init call; these tests never check its value.
     */
    private static final String SIGN = "sign";

    private Context context;
    private StandInServer server;

    /** What a request's callback received. */
    private static final class Result implements ResponseCallback {
        /**
         * Counted down once by whichever callback runs, so await returns after the first answer; a
         * later callback would only overwrite the fields.
         */
        final CountDownLatch done = new CountDownLatch(1);
        BaseResponse2 response;
        int code;
        String message;

        @Override
        public void onSuccess(BaseResponse2 r) {
            response = r;
            done.countDown();
        }

        @Override
        public void onFail(int c, String m) {
            code = c;
            message = m;
            done.countDown();
        }

        /**
         * Fails the test if no callback arrives within 20 seconds, and returns this so a field can
         * be read in the same expression.
         */
        Result await() throws InterruptedException {
            assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        context = RuntimeEnvironment.getApplication();
        CwScreens.fresh(context);
    }

    /**
     * A new Result is used for each call because its latch counts down only once.
     */
    private void init() throws Exception {
        Result r = new Result();
        ApiRequests.activate(context, SIGN, r);
        assertNotNull(r.await().response);
        r = new Result();
        ApiRequests.checkUpdate(context, SIGN, r);
        assertTrue(r.await().response instanceof ResponseConfig);
        r = new Result();
        ApiRequests.initDevice(context, SIGN, r);
        assertNotNull(r.await().response);
    }

    @Test
    public void activateAndInitFillTheConfigAndTheUrlTable() throws Exception {
        init();

        // activate must have gone out as request 100001 with app id 1001.
        assertEquals("1001", server.last("100001").param("appid"));
        ResponseConfig config = AccountManager.getConfig(context);
        // The key the server handed out must be kept both in the config content and in the
        // settings store under ENCRYPTION_CODE.
        assertEquals(server.cw.key, config.getContent());
        assertEquals(server.cw.key, SettingsStore.getInstance(context).getString(SettingsStore.ENCRYPTION_CODE));
        assertEquals(server.cw.payTypes.length, config.getPayTypes().size());
        assertEquals(1, config.getCustomAmtFlag());
        // After init, the URL table maps 100003 to the weplay base URL and 100011 to the config's
        // pay URL.
        assertEquals("http://dev.sdk.example/Weplay-Interface/weplay", ProtocolUrls.getUrl(100003));
        assertEquals(config.getPayUrl(), ProtocolUrls.getUrl(100011));
    }

    @Test
    public void registerThenLoginReturnsTheUserAndAWrongPasswordTheMessage() throws Exception {
        init();
        // nanoTime modulo 100000 gives a name such as user48213, so repeated runs are unlikely to
        // reuse an existing account.
        String name = "user" + System.nanoTime() % 100000;

        Result reg = new Result();
        // loginAccount with a new name registers it and answers with that user.
        ApiRequests.loginAccount(context, name, "secret1", reg);
        ResponseLogin registered = (ResponseLogin) reg.await().response;
        assertEquals(name, registered.getUsername());
        StandInServer.Request sent = server.last("100002");
        assertEquals("secret1", sent.param("password"));
        // The server's decoded params show the password, yet the raw body bytes must not contain
        // the name as UTF-8 text.
        assertFalse(new String(sent.body, StandardCharsets.UTF_8).contains(name));

        Result login = new Result();
        ApiRequests.loginWithServer(context, name, "secret1", "0", 1, login);
        ResponseLogin user = (ResponseLogin) login.await().response;
        assertEquals(registered.getUserId(), user.getUserId());
        // A successful login must also become the stored current login, with the same user id as
        // the registration.
        assertEquals(name, AccountManager.getLogin(context).getUsername());

        Result wrong = new Result();
        ApiRequests.loginWithServer(context, name, "other12", "0", 1, wrong);
        wrong.await();
        // A wrong password must fail with ERROR_INPUT and this exact message text.
        assertEquals(ErrorCodes.ERROR_INPUT, wrong.code);
        assertEquals("账号或密码错误.", wrong.message);
    }

    @Test
    public void theStoredLoginSurvivesARestart() throws Exception {
        init();
        String name = "keep" + System.nanoTime() % 100000;
        Result reg = new Result();
        ApiRequests.loginAccount(context, name, "secret1", reg);
        ResponseLogin before = (ResponseLogin) reg.await().response;

        CwScreens.restart(); // what a running process keeps in memory is gone; the stored settings stay

        // Read back after the restart, so the user id, name, token, the chuangwan login type and
        // the server key must all come from stored settings.
        ResponseLogin after = AccountManager.getLogin(context);
        assertEquals(before.getUserId(), after.getUserId());
        assertEquals(name, after.getUsername());
        assertEquals(before.getToken(), after.getToken());
        assertEquals(ResponseLogin.LoginType.chuangwan, after.getLoginType());
        assertEquals(server.cw.key, AccountManager.getConfig(context).getContent());
    }

    @Test
    public void anUnreachableServerOrNoNetworkReachesOnFail() throws Exception {
        init();
        Result down = new Result();
        // down is reset in finally, so a failed wait cannot leave the server refusing later
        // requests.
        server.cw.down = true;
        try {
            ApiRequests.loginWithServer(context, "nobody", "secret1", "0", 1, down);
            down.await();
        } finally {
            server.cw.down = false;
        }
        // A down server maps to ERROR_SERVER, with the message from that code's string resource.
        assertEquals(ErrorCodes.ERROR_SERVER, down.code);
        assertEquals(context.getString(ErrorCodes.getMessageResId(ErrorCodes.ERROR_SERVER)), down.message);

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the request must fail with ERROR_NETWORD_DISCONNECT and a
        // non-empty message.
        shadowOf(cm).setActiveNetworkInfo(null);
        Result offline = new Result();
        ApiRequests.loginWithServer(context, "nobody", "secret1", "0", 1, offline);
        assertEquals(ErrorCodes.ERROR_NETWORD_DISCONNECT, offline.await().code);
        assertFalse(offline.message.isEmpty());
    }
}
