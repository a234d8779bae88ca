/*
 * The countdown runs on the main looper from the moment of construction. It sends an immediate
 * message with the full count, then one per second until the count reaches 0, when waiters are
 * woken. run() only blocks the caller's thread until then.
 */
package com.cw.platform.config;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 倒计时: 每秒向 handler 发送一次 what 消息, arg1 为剩余秒数, 到0为止.
 * 界面重建时可用 setHandler 换成新的 handler.
 * 调用者在自己的线程里运行它 (new Thread(task).start()): 线程存活即倒计时未结束.
 */
public class CountdownTask implements Runnable {

    private Handler handler;
    private final int what;
    private int remaining;
    private final long endTime;
    private final Handler timer = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            send();
            if (remaining > 0) {
                timer.postDelayed(this, 1000);
            }
        }
    };

    public CountdownTask(Handler handler, int seconds, int what) {
        this.handler = handler;
        this.what = what;
        this.remaining = seconds;
        // Adds one second of slack past the last tick. With 3 seconds, messages carry 3, 2, 1, 0,
        // and run() stops waiting after 4 seconds at most.
        this.endTime = System.currentTimeMillis() + (seconds + 1) * 1000L;
        send();
        timer.postDelayed(tick, 1000);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** 等到倒计时结束 */
    @Override
    public synchronized void run() {
        long left;
        while (remaining > 0 && (left = endTime - System.currentTimeMillis()) > 0) {
            try {
                // The loop rechecks both limits after any wake-up, and an interrupt ends the wait
                // early.
                wait(left);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private synchronized void send() {
        if (remaining <= 0) {
            notifyAll();
        }
        Handler target = handler;
        if (target != null) {
            Message msg = target.obtainMessage(what);
            msg.arg1 = remaining;
            target.sendMessage(msg);
        }
    }
}
