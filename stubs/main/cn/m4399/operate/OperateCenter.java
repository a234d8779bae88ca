/*
 * Stand-in for the 4399 operate SDK (cn.m4399.operate.OperateCenter): sign-in answers at once with a user
 * built from the game key and the app, recharges answer unpaid unless a test sets them paid, and quitting
 * asks the player.
 */
package cn.m4399.operate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class OperateCenter {

    public interface OnInitGloabListener {
        void onInitFinished(boolean isLogin, User user);

        void onSwitchUserAccountFinished(User user);

        void onUserAccountLogout(boolean fromUser, int code);
    }

    public interface OnLoginFinishedListener {
        void onLoginFinished(boolean success, int resultCode, User user);
    }

    public interface OnRechargeFinishedListener {
        void onRechargeFinished(boolean success, int resultCode, String message);
    }

    public interface OnQuitGameListener {
        void onQuitGame(boolean quit);
    }

    /** Result codes of this stand-in. */
    static final int OK = 0, NOT_INITIALIZED = 1, RECHARGE_NOT_PAID = 2;

    private static final OperateCenter INSTANCE = new OperateCenter();
    private static boolean paid;

    private OperateCenterConfig config;
    private Context context;
    private User user;
    private int logins;

    public static OperateCenter getInstance() {
        return INSTANCE;
    }

    public static String getResultMsg(int code) {
        switch (code) {
            case OK:
                return "成功";
            case NOT_INITIALIZED:
                return "SDK 未初始化";
            case RECHARGE_NOT_PAID:
                return "充值未完成";
            default:
                return "未知错误 " + code;
        }
    }

    public void setConfig(OperateCenterConfig config) {
        this.config = config;
    }

    public void init(Context context, OnInitGloabListener listener) {
        this.context = context.getApplicationContext();
        listener.onInitFinished(user != null, user);
    }

    public void login(Activity activity, OnLoginFinishedListener listener) {
        if (context == null || config == null || config.gameKey == null) {
            listener.onLoginFinished(false, NOT_INITIALIZED, null);
            return;
        }
        String uid = String.valueOf(Math.abs((config.gameKey + "/" + context.getPackageName()).hashCode()));
        user = new User(uid, uid + "-" + Integer.toHexString((uid + (++logins) + System.currentTimeMillis()).hashCode()));
        listener.onLoginFinished(true, OK, user);
    }

    public void switchAccount(Activity activity, OnLoginFinishedListener listener) {
        user = null;
        login(activity, listener);
    }

    public void recharge(Activity activity, int yuan, String mark, String productName,
            OnRechargeFinishedListener listener) {
        if (user == null) {
            listener.onRechargeFinished(false, NOT_INITIALIZED, getResultMsg(NOT_INITIALIZED));
        } else if (paid) {
            listener.onRechargeFinished(true, OK, mark);
        } else {
            listener.onRechargeFinished(false, RECHARGE_NOT_PAID, getResultMsg(RECHARGE_NOT_PAID));
        }
    }

    /** Asks the player whether to leave the game. */
    public void shouldQuitGame(Activity activity, final OnQuitGameListener listener) {
        new AlertDialog.Builder(activity).setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onQuitGame(true);
                    }
                })
                .setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onQuitGame(false);
                    }
                }).show();
    }

    public void destroy() {
        user = null;
        context = null;
    }

    /** Test switch: whether the following recharges are paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }
}
