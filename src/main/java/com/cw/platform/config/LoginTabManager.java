/*
 * Forwards refresh events for the login and download tabs to one static listener, which
 * setListener installs and clear removes. refresh runs under the class lock and does nothing while
 * a dispatch is already running, so an event raised from inside onRefresh is dropped rather than
 * delivered in a nested call.
 */
package com.cw.platform.config;

/**
 * 通知登录/下载相关的界面刷新
 */
public class LoginTabManager {

    public enum RefreshType {
        tab_down_count, tab_log_change, tab_log_err, tip_bind
    }

    public interface RefreshListener {
        void onRefresh(RefreshType type);
    }

    private static RefreshListener listener;

    public static void setListener(RefreshListener l) {
        listener = l;
    }

    private static boolean dispatching;

    /**
     * 通知监听者; 监听者处理时再发出的通知不会回到它自己
     */
    public static synchronized void refresh(RefreshType type) {
        RefreshListener l = listener;
        if (l != null && !dispatching) {
            dispatching = true;
            try {
                l.onRefresh(type);
            } finally {
                dispatching = false;
            }
        }
    }

    public static void clear() {
        listener = null;
    }
}
