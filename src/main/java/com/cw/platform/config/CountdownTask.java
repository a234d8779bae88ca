package com.cw.platform.config;

import android.os.Handler;
import android.os.Message;

/**
 * 倒计时: 在自己的线程里运行 (new Thread(task).start()), 每秒向 handler 发送一次 what 消息,
 * arg1 为剩余秒数, 到0为止; 线程存活即倒计时未结束.
 * 界面重建时可用 setHandler 换成新的 handler.
 */
public class CountdownTask implements Runnable {

    private volatile Handler handler;
    private final int what;
    private int remaining;

    public CountdownTask(Handler handler, int seconds, int what) {
        this.handler = handler;
        this.what = what;
        this.remaining = seconds;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        send();
        while (remaining > 0) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            remaining--;
            send();
        }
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
