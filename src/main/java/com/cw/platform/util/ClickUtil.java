/*
 * Debounces clicks with one static timestamp shared by every caller.
 */
package com.cw.platform.util;

/**
 * 防止连续点击
 */
public class ClickUtil {

    private static final long INTERVAL = 800;

    private static long lastClickTime;

    /**
     * @return true 表示与上一次点击间隔太短, 本次点击应忽略
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // A rejected click does not move lastClickTime, so clicks at 0, 500 and 900 ms give false,
        // true and false. A negative gap after a clock change is accepted.
        if (now - lastClickTime >= 0 && now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
