package com.cw.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cw.platform.open.CwCallbackListener;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.open.CwScreenOrientation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** The game's SDK init (debug model 0, against the stand-in server) and what it led to. */
final class CwInit {

    final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    /** The codes the game's init listener heard, in order. */
    final List<Integer> codes = new CopyOnWriteArrayList<Integer>();
    private final CwCallbackListener listener = new CwCallbackListener() {
        @Override
        public void callback(int code) {
            codes.add(code);
        }
    };

    /** Inits the SDK; returns the screen init started, or null when it called the game back without one. */
    Intent run(CwScreenOrientation orientation) throws InterruptedException {
        int heard = codes.size();
        CwPlatform.getInstance().initSDK(game, "1001", "key", 0, "1", orientation, listener);
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent started = Shadows.shadowOf(game).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            if (codes.size() > heard) {
                return null;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("init did not end");
    }
}
