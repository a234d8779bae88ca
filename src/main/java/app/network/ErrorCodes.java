/*
 * Maps numeric error codes to user-facing Chinese messages for display. The static block fills a
 * SparseArray once when the class loads, and getErrorMessage reads from it. Codes fall into two
 * groups: 1000 to 1014 for account, phone, payment and avatar errors, and 2000 to 2003 for
 * network, gift and data errors.
 */
package app.network;

import android.util.SparseArray;

public class ErrorCodes {

    public static final int CODE_FAILURE = -100;

    public static final int CODE_OK = 200;

    public static int ERROR_SERVER_BUSY = 1000;

    public static int ERROR_ACCOUNT_EXISTS = 1001;

    public static int ERROR_WRONG_CREDENTIALS = 1002;

    public static int ERROR_ORIGINAL_PASSWORD = 1003;

    public static int ERROR_DYNAMIC_CODE = 1004;

    public static int ERROR_PHONE_UNBOUND = 1005;

    public static int ERROR_SMS_SEND_FAILED = 1006;

    public static int ERROR_PAY_REQUEST_FAILED = 1007;

    public static int ERROR_PAY_CHANNEL_UNAVAILABLE = 1008;

    public static int ERROR_NOT_LOGGED_IN = 1009;

    public static int ERROR_PHONE_MISMATCH = 1010;

    public static int ERROR_UNBIND_PHONE_MISMATCH = 1011;

    public static int ERROR_AUTH_FAILED = 1012;

    public static int ERROR_UNBIND_LIMIT = 1013;

    public static int ERROR_AVATAR_UPLOAD = 1014;

    public static int ERROR_NETWORK_UNAVAILABLE = 2000;
    
    public static int ERROR_GIFT_ALREADY_CLAIMED = 2001;

    public static int ERROR_DATA_INVALID = 2002;

    public static int ERROR_SERVER = 2003;

    /**
     * Keyed by the ERROR_ constants' values at class-load time, so changing a constant later does
     * not move its message. CODE_FAILURE and CODE_OK have no entry here.
     */
    private static SparseArray<String> errorMessages = new SparseArray<String>();

    static {
        errorMessages.put(ERROR_SERVER_BUSY, "服务器繁忙.");

        errorMessages.put(ERROR_ACCOUNT_EXISTS, "账号已存在.");

        errorMessages.put(ERROR_WRONG_CREDENTIALS, "账号或密码错误.");

        errorMessages.put(ERROR_ORIGINAL_PASSWORD, "原始密码错误.");

        errorMessages.put(ERROR_DYNAMIC_CODE, "动态验证码错误.");

        errorMessages.put(ERROR_PHONE_UNBOUND, "账号未绑定手机.");

        errorMessages.put(ERROR_SMS_SEND_FAILED, "验证码发送至手机失败.");

        errorMessages.put(ERROR_PAY_REQUEST_FAILED, "支付宝请求失败.");

        errorMessages.put(ERROR_PAY_CHANNEL_UNAVAILABLE, "该支付通道当前不可用.");

        errorMessages.put(ERROR_NOT_LOGGED_IN, "账号未登录.");

        errorMessages.put(ERROR_PHONE_MISMATCH, "与绑定的手机号码不符.");

        errorMessages.put(ERROR_UNBIND_PHONE_MISMATCH, "解绑手机时与绑定的手机号码不符.");

        errorMessages.put(ERROR_AUTH_FAILED, "授权失败.");

        errorMessages.put(ERROR_UNBIND_LIMIT, "该号码解绑未超过24小时.");

        errorMessages.put(ERROR_AVATAR_UPLOAD, "上传头像失败.");

        errorMessages.put(ERROR_GIFT_ALREADY_CLAIMED, "礼包已经领取过");

        errorMessages.put(ERROR_NETWORK_UNAVAILABLE, "网络不可用,请检查网络.");

        errorMessages.put(ERROR_SERVER, "网络请求失败.");

        errorMessages.put(ERROR_DATA_INVALID, "数据有误.");

    }

    public static String getErrorMessage(int errorCode) {
        // A code with no entry falls back to the default text. For example, 2001 returns the
        // gift-already-claimed message, while 200 (CODE_OK) or 3000 both return the unknown-error
        // message.
        return errorMessages.get(errorCode, "未知错误.");
    }

}
