/*
 * Runs the abstract onTick on the main thread: first after delayTime ms, then every loopTime ms,
 * until runBout ticks have run or stop is called. Every public start method goes through schedule,
 * which rejects negative times, a count below 1, and any start while the timer is already running.
 * TickTask counts the ticks and posts itself again on a Handler bound to the main Looper. Only the
 * three-argument startTimerDelay sets growLoop, which doubles the interval after each tick.
 */
package com.cw.platform.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 处理定时循环任务
 */
public abstract class RepeatingTimer {

    private Handler mHandler;
    private TickTask tickTask;
    private boolean running;
    private int loopTime;
    private int runBout;
    private int runCount;
    private int delayTime;
    private boolean growLoop;

    public RepeatingTimer() {
        mHandler = new Handler(Looper.getMainLooper());
        tickTask = new TickTask();
    }

    /**
     * 启动可重复执行的时间 如果没有停止则会一直执行下去
     *
     * @param delaytime 启动后延时进行开始时间
     * @param looptime  循环间隔时间
     */
    public void startTimerDelay(int delaytime, int looptime) {
        // Integer.MAX_VALUE as the count makes the timer run until stop is called.
        schedule(delaytime, looptime, Integer.MAX_VALUE);
    }

    /**
     * 启动可重复执行的时间
     *
     * @param delaytime 启动后延时进行开始时间
     * @param looptime  循环间隔时间
     * @param bout      重复执行的次数
     */
    public void startTimerDelay(int delaytime, int looptime, int bout) {
        // growLoop doubles loopTime before each repost, so the first gap is already twice
        // looptime. Example: looptime 100 and bout 4 run ticks at the delay and then 200, 400 and
        // 800 ms apart, and the timer stops after the fourth tick.
        growLoop = true;
        schedule(delaytime, looptime, bout);
    }

    /**
     * 启动只执行一次时间
     *
     * @param delaytime 启动后延时进行开始时间
     */
    public void startTimerDelay(int delaytime) {
        // A single tick is run, and the timer stops right after it, so the zero interval is never
        // used.
        schedule(delaytime, 0, 1);
    }

    /**
     * 启动可重复执行的时间 如果没有停止则会一直执行下去
     *
     * @param looptime 循环间隔时间
     */
    public void startTimer(int looptime) {
        schedule(0, looptime, Integer.MAX_VALUE);
    }

    /**
     * 启动可重复执行的时间
     *
     * @param looptime 循环间隔时间
     * @param runbout  重复执行的次数
     */
    public void startTimer(int looptime, int runbout) {
        schedule(0, looptime, runbout);
    }

    /**
     * 启动开始循环任务,内部方法
     *
     * @param delaytime 开始执行延时
     * @param looptime  循环间隔
     * @param runbout   循环次数
     */
    private void schedule(int delaytime, int looptime, int runbout) {
        if (delaytime < 0 || looptime < 0) {
            return;
        }
        if (runbout < 1) {
            return;
        }
        // A start while the timer runs is ignored without notice; call stop first to restart with
        // new values.
        if (running) {
            return;
        }
        running = true;
        runBout = runbout;
        delayTime = delaytime;
        loopTime = looptime;
        tickTask.shouldRun = true;
        start();
    }

    /**
     * 启动开始循环任务,内部方法
     */
    private void start() {
        // runCount is reset on each start, so getRunCount reflects only the current run.
        runCount = 0;
        mHandler.postDelayed(tickTask, delayTime);
    }

    /**
     * 停止循环计时任务
     */
    public void stop() {
        if (running) {
            // Clearing shouldRun also covers a stop made from inside onTick: when run() resumes,
            // it sees the flag, calls stop again (a no-op because running is already false) and
            // does not repost.
            tickTask.shouldRun = false;
            loopTime = 0;
            mHandler.removeCallbacks(tickTask);
            running = false;
            growLoop = false;
        }
    }

    /**
     * Stays at its last value after stop, since only start resets it.
     */
    public int getRunCount() {
        return runCount;
    }

    public abstract void onTick(RepeatingTimer timer);

    private class TickTask implements Runnable {
        public boolean shouldRun = true;

        @Override
        public void run() {

            // The post-increment compares the old count, so with runBout 3 onTick runs at counts
            // 0, 1 and 2 and runCount ends at 3; when shouldRun is false the count is not
            // incremented.
            if (shouldRun && runCount++ < runBout) {
                onTick(RepeatingTimer.this);
            }
            if (!shouldRun || runCount >= runBout) {
                stop();
                return;
            }
            if (growLoop) {
                loopTime = loopTime + loopTime;
            }
            // Removing pending posts first ensures that at most one tick is queued at a time.
            mHandler.removeCallbacks(this);
            mHandler.postDelayed(this, loopTime);
        }
    }
}
