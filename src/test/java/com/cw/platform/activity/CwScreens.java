/*
 * Shared setup for the cw screen tests. Each instance resets the SDK's static state, points it at
 * StandInServer and runs the activate, config and device requests before any screen is built.
 * Tests then start screens the way the SDK asks for them, since next reads the intent the previous
 * activity started. They act like a user with tap, type and tapInDialog, and wait with until,
 * which keeps running the main looper between checks. The game's listeners record every code in
 * codes, which the waits and assertions read. init calls fresh first, so logins and config held
 * from an earlier test are gone before the requests go out.
 */
package com.cw.platform.activity;

import static org.junit.Assert.assertEquals;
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
import com.cw.platform.open.CwScreenOrientation;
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
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandInServer;

/**
 * What the cw screen tests share: a fresh SDK initialised against the stand-in server (for the account
 * screens, a logged-in platform center or the pay screens), the game's listeners, the screens started
 * as the SDK starts them, and a user's taps and typing.
 */
public final class CwScreens {

    /**
     * Started per instance; tests read its received requests and its cw accounts, codes and pay
     * types.
     */
    public final StandInServer server = StandInServer.start();
    public final Context context = RuntimeEnvironment.getApplication();
    /**
     * The game's activity: platform calls are made from it, and next reads what it started.
     */
    final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    /** What the game's login, pay or init listener got, in order. */
    final List<Integer> codes = new CopyOnWriteArrayList<>();
    final List<CwLogin> logins = new ArrayList<>();
    final CwLoginListener listener = (code, login) -> {
        codes.add(code);
        logins.add(login);
    };
    /** The user registered last. */
    String username;

    /** The account screens' start: a device with an SD card and nothing stored from an earlier run, the login listener set. */
    CwScreens() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device with an SD card
        // Removes any account file that a previous test left on the mounted card.
        new FileAccountStore(context).deleteAccountFile();
        GlobalConfig.quickRegAccount = "";
        GlobalConfig.quickRegPassword = "";
        GlobalConfig.switchAccount = false;
        init();
        // Set directly once the three requests have succeeded, because init here goes through
        // ApiRequests rather than CwPlatform.initSDK.
        GlobalConfig.sdkInitialized = true;
        CwPlatform.getInstance().setLoginListener(listener);
    }

    /**
     * Skips the card, account-file and listener setup of the other constructor; it does only the
     * fresh state and the init requests.
     */
    private CwScreens(String[] payTypes) throws Exception {
        init(payTypes);
    }

    /** For the platform center: init done, and a user registered and saved as the login screen saves it. */
    public static CwScreens loggedIn() throws Exception {
        // An empty array leaves the server's pay types as they are.
        CwScreens s = new CwScreens(new String[0]);
        GlobalConfig.sdkInitialized = true;
        s.register("u", "secret1");
        return s;
    }

    /** For the pay screens: init, the pay types the server lists being the given type ids, and a freshly registered user. */
    static CwScreens pay(String... payTypes) throws Exception {
        CwScreens s = new CwScreens(payTypes);
        s.username = "pay" + System.nanoTime() % 1000000;
        // Unlike register, this does not save the name and password in SettingsStore.
        assertNotNull(s.await(cb -> ApiRequests.loginAccount(s.context, s.username, "secret1", cb)));
        return s;
    }

    /** Forgets what a running process keeps in memory; the stored settings stay. */
    public static void restart() throws Exception {
        // The fields are private and static, hence getDeclaredField, setAccessible and a null
        // target. Renaming one makes every test that uses this throw NoSuchFieldException.
        for (String name : new String[] {"login", "config"}) {
            Field f = AccountManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        Field store = SettingsStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        // The pay screens' bill lists are static as well, and are cleared the same way.
        for (Class<?> screen : new Class<?>[] {PayCenterActivity.class, EpayCenterActivity.class}) {
            Field bills = screen.getDeclaredField("msgBillList"); // the SMS bills the pay screens keep
            bills.setAccessible(true);
            bills.set(null, null);
        }
    }

    /** A process started afresh, its SDK pointed at the stand-in server. */
    public static void fresh(Context context) throws Exception {
        restart();
        ResourceIdLoader.init(context);
        // The app id matches the one initSdk passes to CwPlatform.
        GlobalConfig.appId = "1001";
        GlobalConfig.packetId = "1";
        GlobalConfig.serverUrl = "http://dev.sdk.example/Weplay-Interface/weplay";
    }

    /** Initialises the SDK (activate, init, device) as the game's start does; the server lists the given pay types, if any. */
    private void init(String... payTypes) throws Exception {
        fresh(context);
        // Each given id becomes a row of id, type plus id, and 1, so pay with "3" lists 3, type3,
        // 1. The server's own list is put back in finally, so the given types apply only to these
        // three requests and do not outlive a failure.
        String[][] listed = server.cw.payTypes;
        if (payTypes.length > 0) {
            server.cw.payTypes = new String[payTypes.length][];
            for (int i = 0; i < payTypes.length; i++) {
                server.cw.payTypes[i] = new String[] {payTypes[i], "type" + payTypes[i], "1"};
            }
        }
        try {
            // A null response means onFail was called, and the message names the step that failed.
            assertNotNull("activate", await(cb -> ApiRequests.activate(context, "sign", cb)));
            assertNotNull("config", await(cb -> ApiRequests.checkUpdate(context, "sign", cb)));
            assertNotNull("device", await(cb -> ApiRequests.initDevice(context, "sign", cb)));
        } finally {
            server.cw.payTypes = listed;
        }
    }

    interface Step {
        void run(ResponseCallback cb);
    }

    /** Sends one request the way a screen does and waits for its answer (null when it failed). */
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
        // Fails after 20 seconds without either callback.
        assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
        return got[0];
    }

    /** Registers an account through the API, as an earlier run would have; its login stays stored. */
    String register(String prefix, String pwd) throws Exception {
        // Six clock digits keep names apart: prefix setting with a nanoTime ending 123456 gives
        // setting123456.
        username = prefix + System.nanoTime() % 1000000;
        assertNotNull(await(cb -> ApiRequests.loginAccount(context, username, pwd, cb)));
        SettingsStore.getInstance(context).saveString(SettingsStore.USERNAME, username);
        SettingsStore.getInstance(context).saveString(SettingsStore.PASSWORD, pwd);
        return username;
    }

    /** Logs the user in again, so the stored login shows what the server now holds for the account. */
    void relogin() throws InterruptedException {
        // Uses the fixed password secret1, so it suits only accounts registered with it; the
        // response is not checked.
        await(cb -> ApiRequests.loginWithServer(context, username, "secret1", "0", 1, cb));
    }

    /** Starts the activity the given one asked for last, as Android would. */
    <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent off the shadow's queue, so a second call sees the next one, and the
        // activity is set up with that intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the pay center as the game does, from its activity through CwPlatform.enterPayCenterView; the screen depends on the pay select flag. */
    <T extends Activity> T open(Class<T> screen, int amount) {
        // PayCenterActivity is expected only with pay select on; any other class turns it off
        // before the call.
        GlobalConfig.paySelectEnabled = screen == PayCenterActivity.class;
        CwPlatform.getInstance().enterPayCenterView(game, "1", "order-42", amount, "100 gold", codes::add);
        return next(game, screen);
    }

    /** Inits the SDK as the game does (debug model 0); returns the screen init started, or null when it called the game back without one. */
    Intent initSdk(CwScreenOrientation orientation) throws Exception {
        int heard = codes.size();
        Intent[] started = new Intent[1];
        CwPlatform.getInstance().initSDK(game, "1001", "key", 0, "1", orientation, codes::add);
        // The assignment inside the condition keeps the first intent taken off the queue. Counting
        // codes from heard ignores callbacks from earlier calls, so a code that comes first ends
        // the wait with null.
        until(() -> (started[0] = shadowOf(game).getNextStartedActivity()) != null || codes.size() > heard);
        return started[0];
    }

    /** Runs the main looper until the condition holds (the requests answer on their own threads). */
    static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling before the check runs what other threads posted. The deadline is checked
            // afterwards, so a condition that holds in the last round still passes, and each miss
            // sleeps 20 ms.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Waits until the server has received one more request of the protocol. */
    void untilReceived(String protocol, int before) throws Exception {
        // before is the count taken earlier: with 2 already received, the wait ends at 3.
        until(() -> count(protocol) > before);
    }

    int count(String protocol) {
        int n = 0;
        for (StandInServer.Request r : server.received()) {
            // Counts every request received so far whose protocol parameter matches exactly.
            if (protocol.equals(r.param("protocol"))) {
                n++;
            }
        }
        return n;
    }

    /** Waits until the game's listener got a callback. */
    void untilCallback() throws Exception {
        // Returns at once if any code is already recorded, so it waits only for a first callback.
        until(() -> !codes.isEmpty());
    }

    /** Asks for a code for the phone on the screen, waits until it is sent, and returns it. */
    String code(Activity screen, String phone) throws Exception {
        // Counting before the tap keeps an earlier code request from ending the wait. The returned
        // code is the one the server keeps for this phone.
        int before = count("100015");
        tap(screen, "获取验证码");
        untilReceived("100015", before);
        untilDialog("验证码已发送到手机");
        return server.cw.codes.get(phone);
    }

    /** Types into the field showing this hint. */
    static void type(Activity a, String hint, String text) {
        ((TextView) withText(a, hint)).setText(text);
    }

    /** Taps the view showing this text (a user does not tap twice within ClickUtil's interval). */
    static void tap(Activity a, String text) throws Exception {
        tap(withText(a, text));
    }

    public static void tap(View v) throws Exception {
        Field last = ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Zeroing ClickUtil's last click time keeps quick taps in a row from being dropped.
        // performClick is true only when a click listener ran, so tapping a view with none fails.
        last.set(null, 0L);
        assertTrue(v.performClick());
    }

    /** Taps the button showing this text in the dialog shown last. */
    static void tapInDialog(String text) throws Exception {
        // Searches the latest dialog even if it was dismissed, unlike dialogText.
        View v = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, v);
        tap(v);
    }

    /** Waits until the activity asked for another one. */
    static void untilStarted(Activity from) throws Exception {
        // peek leaves the intent queued, so next can still take it.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
    }

    /** Waits until the activity shows this text (or hint). */
    static void untilShown(Activity a, String text) throws Exception {
        // withText on a view returns null instead of failing, so the wait can keep polling.
        until(() -> withText(a.getWindow().getDecorView(), text) != null);
    }

    /** Waits until the last dialog shows this text. */
    static void untilDialog(String text) throws Exception {
        until(() -> dialogText().contains(text));
    }

    /** The view with the given id name. */
    static <T extends View> T view(Activity a, String idName) {
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        T v = a.findViewById(id);
        // An unknown id name, or a view missing from this layout, fails with the name as the
        // message.
        assertNotNull(idName, v);
        return v;
    }

    /** The first view under root showing this text (or hint), in layout order. */
    static View withText(View root, String text) {
        // Searches pre-order and returns the first match. Matching the hint too lets type find
        // empty input fields.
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

    /** The shown view under root whose text is this, or null. */
    static View shown(View root, String text) {
        // Only the exact text counts, not the hint. Only the view's own visibility is checked, not
        // that of its parents.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.getVisibility() == View.VISIBLE) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under root of this class, or null. */
    static View find(View root, Class<? extends View> type) {
        // Pre-order, so the root itself wins when it matches.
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

    /** All texts of the dialog shown last, joined by newlines (empty if none is showing). */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so untilDialog cannot match text from one already
        // closed.
        if (d == null || !d.isShowing()) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        texts(d.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) {
            // Buttons and edit fields are TextViews, so their texts are included, in pre-order.
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
