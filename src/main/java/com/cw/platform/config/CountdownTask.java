package com.cw.platform.config;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 倒计时: 每秒向 handler 发送一次 what 消息, arg1 为剩余秒数, 到0为止.
 * 界面重建时可用 setHandler 换成新的 handler.
 */
public class CountdownTask {

    private Handler handler;
    private final int what;
    private int remaining;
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
        send();
        timer.postDelayed(tick, 1000);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private void send() {
        Handler target = handler;
        if (target != null) {
            Message msg = target.obtainMessage(what);
            msg.arg1 = remaining;
            target.sendMessage(msg);
        }
    }
}
