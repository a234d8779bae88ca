/*
 * Drives BeldelinProxy in Robolectric with a channel stub class named in the application
 * meta-data, and turns each callback into an Object array in the one results queue. The call
 * helpers give the proxy a callback that adds to that queue. await then takes the next entry while
 * running the main looper, so answers posted to the UI thread still arrive. The constructor must
 * come before any proxy call, because it resets Beldelin.initialized and sets the stub key that
 * init reads.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Runs BeldelinProxy with a chosen channel stub, as a build for that channel declares it. */
public final class ProxyTestSupport {
    public final Activity activity;
    /**
     * Holds results not yet taken. add throws IllegalStateException once 20 are waiting. A call
     * that reports twice, as one stub's init does, leaves its extra result here for the next
     * await.
     */
    public final BlockingQueue<Object[]> results = new ArrayBlockingQueue<>(20);

    public ProxyTestSupport(String stubClass) {
        Beldelin.initialized = false; // a new session, as in a new process
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity has to exist first, because metaData reaches the package info through its
        // package manager.
        metaData().putString(BeldelinProxy.STUB_KEY, stubClass);
    }

    /** The application meta-data that BeldelinProxy.init reads. */
    public Bundle metaData() {
        // Edits the package info that Robolectric's package manager keeps, so a later read of the
        // application meta-data sees the key.
        return shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
    }

    public Object[] init() {
        BeldelinProxy.getInstance().init(activity, (code, obj) -> results.add(new Object[] {code, obj}));
        Object[] result = await(results);
        // Init must report code 0; the second element, whatever the stub passed, goes back
        // unchecked.
        assertEquals(0, result[0]);
        return result;
    }

    public Object[] login() {
        BeldelinProxy.getInstance().doLogin(activity, (code, msg, entity) -> results.add(new Object[] {code, msg, entity}));
        return await(results);
    }

    public Object[] purchase(String item, int price, String gameOrderId) {
        BeldelinProxy.getInstance().purchase(activity, item, price, 1, gameOrderId,
                (code, msg) -> results.add(new Object[] {code, msg}));
        return await(results);
    }

    public void exit() {
        // Does not wait, because the proxy may show a question first. The caller answers it, or
        // awaits a one-element complete or nodialog array.
        BeldelinProxy.getInstance().exit(activity, new Beldelin.ExitCallback() {
            @Override
            public void onComplete() {
                results.add(new Object[] {"complete"});
            }

            @Override
            public void onNodialog() {
                results.add(new Object[] {"nodialog"});
            }
        });
    }

    /** Registers a new account in the Beldelin login dialog that doLogin shows. */
    public BeldelinEntity registerInLoginDialog(String account) {
        BeldelinProxy.getInstance().doLogin(activity, (code, msg, entity) -> results.add(new Object[] {code, msg, entity}));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first two edit fields in layout order take the account and the password.
        List<EditText> fields = views(dialog.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText(account);
        fields.get(1).setText("secret");
        click(dialog, "Register");
        Object[] result = await(results);
        assertEquals(String.valueOf(result[1]), 0, result[0]);
        return (BeldelinEntity) result[2];
    }

    /** Takes the next result, running what other threads posted to the UI thread meanwhile. */
    public static <T> T await(BlockingQueue<T> queue) {
        try {
            // Runs up to 200 rounds of idle plus a 50 ms poll, so at least ten seconds pass before
            // the test fails. Idling first runs callbacks that other threads posted to the main
            // looper, which would otherwise never reach the queue.
            for (int i = 0; i < 200; i++) {
                idle();
                T next = queue.poll(50, TimeUnit.MILLISECONDS);
                if (next != null) {
                    return next;
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        fail("no result");
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Dialog dialog, String text) {
        for (Button button : views(dialog.getWindow().getDecorView(), Button.class)) {
            if (text.equals(button.getText().toString())) {
                button.performClick();
                return;
            }
        }
        fail("no button " + text);
    }

    public static String texts(Dialog dialog) {
        StringBuilder all = new StringBuilder();
        // Buttons and edit fields are TextViews too, so their texts are included in layout order.
        // A dialog showing gold, 6.00 and the account gives gold\n6.00\n followed by the account.
        for (TextView view : views(dialog.getWindow().getDecorView(), TextView.class)) {
            all.append(view.getText()).append('\n');
        }
        return all.toString();
    }

    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(views(group.getChildAt(i), type));
            }
        }
        return found;
    }
}
