/*
 * Holds session state in static fields. The login and the init config are cached in memory and
 * written through to SettingsStore as their toString text, so after a restart the first getter
 * rebuilds them from the stored string. The server id and the channel list live only in memory.
 * The MyCard partner and pay point JSON go straight to SettingsStore with no memory copy.
 */
package com.cw.platform.config;

import android.content.Context;

import com.cw.platform.response2.ResponseChannels;
import com.cw.platform.response2.ResponseConfig;
import com.cw.platform.response2.ResponseLogin;
import com.cw.platform.util.SettingsStore;

/**
 * 当前登录的用户、初始化得到的配置、所选区服与支付的缓存. 登录与配置保存在 SettingsStore 中, 重启后可读回.
 */
public class AccountManager {

    private static ResponseLogin login;
    private static ResponseConfig config;
    private static ResponseChannels channels;
    /**
     * Not persisted and not synchronized: every process start begins at "0" until setServerId is
     * called.
     */
    private static String serverId = "0";

    // ================ 登录 ====================
    /**
     * 当前登录的用户; 未登录时为各项为空的对象
     */
    public static synchronized ResponseLogin getLogin(Context context) {
        if (login == null) {
            // Built from whatever SettingsStore holds, so the round trip works only if
            // ResponseLogin can parse the text its own toString produced.
            login = new ResponseLogin(SettingsStore.getInstance(context).getString(SettingsStore.ACCOUNT_INFO));
        }
        return login;
    }

    /**
     * 保存登录信息, null 表示清除
     */
    public static synchronized void saveLogin(Context context, ResponseLogin info) {
        // After a null the field is null again, so the next getLogin reads the stored value back
        // and returns a new object rather than null.
        login = info;
        SettingsStore.getInstance(context).saveString(SettingsStore.ACCOUNT_INFO, info == null ? "" : info.toString());
    }

    /**
     * 清除缓存中的用户信息
     */
    public static void clearCache(Context context) {
        saveLogin(context, null);
    }

    // ================ 配置 ====================
    public static synchronized ResponseConfig getConfig(Context context) {
        if (config == null) {
            config = new ResponseConfig(SettingsStore.getInstance(context).getString(SettingsStore.INIT_INFO));
        }
        return config;
    }

    /**
     * 保存初始化配置, null 表示清除
     */
    public static synchronized void saveConfig(Context context, ResponseConfig info) {
        config = info;
        SettingsStore.getInstance(context).saveString(SettingsStore.INIT_INFO, info == null ? "" : info.toString());
    }

    // ================ 区服 ====================
    public static String getServerId() {
        return serverId;
    }

    public static void setServerId(String id) {
        serverId = id;
    }

    /**
     * Null until saveChannels is first called in this process.
     */
    public static ResponseChannels getChannels() {
        return channels;
    }

    public static void saveChannels(ResponseChannels list) {
        channels = list;
    }

    // ================ MyCard ====================
    public static void savePartners(Context context, String json) {
        SettingsStore.getInstance(context).saveString(SettingsStore.SAVE_MYCARD_PARTNERLIST, json);
    }

    public static String getMyCardPartners(Context context) {
        return SettingsStore.getInstance(context).getString(SettingsStore.SAVE_MYCARD_PARTNERLIST);
    }

    public static void savePayPoints(Context context, String json) {
        SettingsStore.getInstance(context).saveString(SettingsStore.SAVE_MYCARD_PAYPOINT, json);
    }

    public static String getPayPointData(Context context) {
        return SettingsStore.getInstance(context).getString(SettingsStore.SAVE_MYCARD_PAYPOINT);
    }
}
