/*
 * A single shared instance resolves the current server id. The AccountManager value wins; the
 * stored "appserver_id" is read only when that value is empty, and "0" is returned when nothing
 * was stored.
 */
package com.cw.platform.config;

import android.content.Context;

import com.cw.platform.util.SettingsStore;
import com.cw.platform.util.StringUtil;

/**
 * The server choice as the login screens ask for it: the one AccountManager holds, else the one the
 * last login stored ("appserver_id").
 */
public class ServerManager {

    private static final ServerManager INSTANCE = new ServerManager();

    public static ServerManager getInstance() {
        return INSTANCE;
    }

    public String getServerId(Context context) {
        String id = AccountManager.getServerId();
        if (StringUtil.isEmpty(id)) {
            id = SettingsStore.getInstance(context).getString("appserver_id", "0");
        }
        return id;
    }
}
