/*
 * Maps numeric error codes to string resource IDs for display. The codes fall in two ranges, 1000
 * to 1014 and 2000 to 2003; 2001 has no entry and maps to the unknown message. getErrorMessage
 * does not use this table and passes the lookup on.
 */
package com.cw.platform.util;

import android.util.SparseIntArray;

import com.cw.platform.util.ResourceIdLoader.StringIds;

/**
 * 错误码与提示文字(字符串资源)的对应. 码值与 app.network.ErrorCodes 相同.
 */
public class ErrorCodes {

    public static final int ERROR_SERVER_BUSY = 1000;
    public static final int ERROR_EXIST_USERNAME = 1001;
    /** 账号或密码错误 */
    public static final int ERROR_INPUT = 1002;
    public static final int ERROR_ORIGINAL_PWD = 1003;
    public static final int ERROR_PHONE_CODE = 1004;
    public static final int ERROR_UNBIND_PHONE = 1005;
    public static final int ERROR_SEND_PHONE = 1006;
    public static final int ERROR_REQUEST_ALIPAY = 1007;
    public static final int ERROR_PAY_CHANNEL = 1008;
    public static final int ERROR_USER_LOGIN = 1009;
    public static final int ERROR_PHONE_CORRECT_FGT = 1010;
    public static final int ERROR_PHONE_CORRECT_UNBIND = 1011;
    public static final int ERROR_APPID_OAUTH = 1012;
    public static final int ERROR_UNBIND_OVERTIME = 1013;
    public static final int ERROR_UPLOAD_AVATAR = 1014;
    public static final int ERROR_NETWORD_DISCONNECT = 2000;
    public static final int ERROR_JSON_PARSE = 2002;
    public static final int ERROR_SERVER = 2003;

    /**
     * 错误码对应的字符串资源id; 资源id在 ResourceIdLoader.init 之后才有值, 所以每次查询时取.
     */
    public static Integer getMessageResId(int errorCode) {
        SparseIntArray ids = new SparseIntArray();
        ids.put(ERROR_SERVER_BUSY, StringIds.stringCwTipErrorServerBusy);
        ids.put(ERROR_EXIST_USERNAME, StringIds.stringCwTipErrorExixtUsername);
        ids.put(ERROR_INPUT, StringIds.stringCwTipErrorInput);
        ids.put(ERROR_ORIGINAL_PWD, StringIds.stringCwTipErrorOriginalPwd);
        ids.put(ERROR_PHONE_CODE, StringIds.stringCwTipErrorPhoneCode);
        ids.put(ERROR_UNBIND_PHONE, StringIds.stringCwTipErrorUnbindPhone);
        ids.put(ERROR_SEND_PHONE, StringIds.stringCwTipErrorSendPhone);
        ids.put(ERROR_REQUEST_ALIPAY, StringIds.stringCwTipErrorRequestAlipay);
        ids.put(ERROR_PAY_CHANNEL, StringIds.stringCwTipErrorPayChannel);
        ids.put(ERROR_USER_LOGIN, StringIds.stringCwTipErrorUserLogin);
        ids.put(ERROR_PHONE_CORRECT_FGT, StringIds.stringCwTipErrorPhoneCorrectFgt);
        ids.put(ERROR_PHONE_CORRECT_UNBIND, StringIds.stringCwTipErrorPhoneCorrectUnbind);
        ids.put(ERROR_APPID_OAUTH, StringIds.stringCwTipErrorAppidOauth);
        ids.put(ERROR_UNBIND_OVERTIME, StringIds.stringCwTipErrorUnbindOvertime);
        ids.put(ERROR_UPLOAD_AVATAR, StringIds.stringCwTipErrorUploadAvatar);
        ids.put(ERROR_NETWORD_DISCONNECT, StringIds.stringCwTipErrorNetwordDisconnect);
        ids.put(ERROR_JSON_PARSE, StringIds.stringCwTipErrorJsonParse);
        ids.put(ERROR_SERVER, StringIds.stringCwTipErrorServer);
        // Any code without an entry, such as 2001 or a negative value, falls back to the
        // unknown-error string. The int is autoboxed, so the returned Integer is never null.
        return ids.get(errorCode, StringIds.stringCwTipErrorUnknown);
    }

    /**
     * 错误码对应的提示文字
     */
    public static String getErrorMessage(int errorCode) {
        // Delegates the whole lookup, so changes to the table above do not affect the text
        // returned here.
        return app.network.ErrorCodes.getErrorMessage(errorCode);
    }
}
