/*
 * Wraps android.util.Log so that all four level methods write only while the shared static flag is
 * on; setDebuggable turns that flag on or off for the whole process.
 */
package com.cw.platform.util;

import android.util.Log;

/**
 * 控制台输出日志的小工具
 */
public class Logger {

    public final static String TAG = Logger.class.getSimpleName();

    /**
     * Starts true, so logging is on until setDebuggable(false) is called.
     */
    private static boolean enabled = true;

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }


    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    /**
     * 设置是否开启控制台日志
     *
     * @param debugger 是否开启
     */
    public static void setDebuggable(boolean debugger) {
        enabled = debugger;
    }
}
