/*
 * Checks that CountdownTask sends the seconds left to whichever handler it holds now, once a
 * second on the main looper, and that setHandler moves the remaining ticks to the new handler.
 */
package com.cw.platform.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountdownTaskTest {

    /**
     * Builds a main-looper handler that appends arg1 of every message whose what is 7, the last
     * argument the test gives CountdownTask; other messages are ignored.
     */
    private static Handler recorder(final List<Integer> into) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 7) {
                    into.add(msg.arg1);
                }
            }
        };
    }

    /** The seconds left reach the handler once a second down to 0; a new handler takes over the rest. */
    @Test
    public void countsDownToZeroOnTheCurrentHandler() {
        List<Integer> first = new ArrayList<>();
        List<Integer> second = new ArrayList<>();
        CountdownTask task = new CountdownTask(recorder(first), 4, 7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // After 1.5 s, the ticks at 0 and 1000 ms have delivered 4 and 3. Swapping here sends the
        // ticks at 2, 3 and 4 s (2, 1, 0) to the second list, and no tick follows 0 in the next 10
        // s.
        task.setHandler(recorder(second));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(List.of(4, 3), first);
        assertEquals(List.of(2, 1, 0), second);
    }
}
