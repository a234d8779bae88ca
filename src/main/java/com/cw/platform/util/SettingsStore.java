/*
 * Wraps one private SharedPreferences file, named by PREFS_NAME, in a single process-wide instance
 * obtained through getInstance. Strings go through Codec.encode when saved and through
 * Codec.decode, read as UTF-8, when read back. Booleans, integers and longs are stored as they
 * are. Each save calls commit, so it waits for the write to finish.
 */
package com.cw.platform.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地文件存储的属性类
 */
public class SettingsStore {

    public static final String ACTIVATION = "activation";
    public static final String USER_ID = "user_id";
    public static final String IS_SAVE = "isSave";
    public static final String IS_OPEN_APP = "isOpenApp";

    private static final String PREFS_NAME = "wp";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String PAY_PASSWORD = "paypassword";
    public static final String APP_SERVER_ID = "appserver_id";
    public static final String ACCOUNT_INFO = "account_info";
    public static final String INIT_INFO = "init_info";
    public static final String TIP_BIND_PHONE = "tip_bind_phone";
    public static final String LOGIN_TYPE = "login_type";
    public static final String SESSION_ID = "session_id";
    public static final String LOGIN_WEIBO = "login_weibo";
    public static final String LOGIN_IAROUND = "login_iaround";
    public static final String FLOAT_PLACE_X = "float_place_x";
    public static final String FLOAT_PLACE_Y = "float_place_y";
    public static final String VOUCHER_BALANCE = "voucher_balance";
    public static final String SAVE_RECMD_PAGE = "save_recmd_page";
    public final static String APP_PACKET_LIST_ID = "app_packet_list_id";

    public static final String PHONE_BIND_CODE = "phone_bind_code";
    public static final String PHONE_PWD_CODE = "phone_pwd_code";
    public static final String MAIL_BIND_CODE = "mail_bind_code";
    public static final String MAIL_PWD_CODE = "mail_pwd_code";
    public static final String PHONE_PAYPWD_CODE = "phone_paypwd_code";
    public static final String SAVE_MYCARD_PAYPOINT = "SAVE_MYCARD_PAYPOINT";
    public static final String SAVE_MYCARD_PARTNERLIST = "SAVE_MYCARD_PARTNERLIST";
    public static final String ENCRYPTION_CODE = "encryption_code";

    public static final String DISPLAY_PLATFORM_ANNOUNCEMENT_COUNT_FLAG = "DisplayPlatformAnnouncementCountFlag";

    private SharedPreferences prefs;
    private static SettingsStore instance;

    private SettingsStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Creates the single instance on first use; the Context passed on that first call picks the
     * preferences used for the rest of the process, and later Context arguments are ignored.
     */
    public static SettingsStore getInstance(Context context) {
        if (instance == null) {
            synchronized (SettingsStore.class) {
                if (instance == null) {
                    instance = new SettingsStore(context);
                }
            }
        }
        return instance;
    }

    public void saveString(String key, String value) {
        // An empty value is stored without encoding, and getString treats an empty stored string
        // as absent.
        if (!StringUtil.isEmpty(value)) {
            value = String.valueOf(Codec.encode(value.getBytes()));
        }
        prefs.edit().putString(key, value).commit();
    }

    public String getString(String key, String... defValue) {
        String str;
        // The equals check catches a missing key: prefs then hands back defValue[0] itself, and
        // the default is returned without being run through Codec.decode. Empty values and decode
        // failures also fall back to the default.
        if (defValue.length > 0) {
            str = prefs.getString(key, defValue[0]);
            if (StringUtil.isEmpty(str) || str.equals(defValue[0])) {
                str = defValue[0];
            } else {
                try {
                    byte[] data = Codec.decode(str.toCharArray());
                    str = new String(data, "UTF-8");
                } catch (Exception e) {
                    str = defValue[0];
                }
            }
        } else {
            // Without a default, a missing or empty value gives "".
            str = prefs.getString(key, "");
            if (StringUtil.isEmpty(str)) {
                str = "";
            } else {
                try {
                    byte[] data = Codec.decode(str.toCharArray());
                    str = new String(data, "UTF-8");
                } catch (Exception e) {
                    // 解码失败时返回原始存储值
                }
            }
        }
        return str;
    }

    public void saveBoolean(String key, Boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public Boolean getBoolean(String key, Boolean... defValue) {
        if (defValue.length > 0) {
            // A stored value of another type under the same key makes SharedPreferences throw
            // ClassCastException; the typed getters here don't catch it.
            return prefs.getBoolean(key, defValue[0]);
        } else {
            // With no default given, a missing boolean reads as false, and the integer and long
            // getters below read a missing key as 0.
            return prefs.getBoolean(key, false);
        }
    }

    public void saveInteger(String key, Integer value) {
        prefs.edit().putInt(key, value).commit();
    }

    public Integer getInteger(String key, Integer... defValue) {
        if (defValue.length > 0) {
            return prefs.getInt(key, defValue[0]);
        } else {
            return prefs.getInt(key, 0);
        }

    }

    public void saveLong(String key, Long value) {
        prefs.edit().putLong(key, value).commit();
    }

    public Long getLong(String key, Long... defValue) {
        if (defValue.length > 0) {
            return prefs.getLong(key, defValue[0]);
        } else {
            return prefs.getLong(key, 0);
        }
    }

    /**
     * 判断是否包含某KEY
     *
     * @param key 键
     * @return boolean
     */
    public boolean hasKey(String key) {
        // True for any stored key, including one saved with an empty string, which getString would
        // still report as absent or default.
        return prefs.contains(key);
    }

}
