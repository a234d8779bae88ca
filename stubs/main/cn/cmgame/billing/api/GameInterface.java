/* Stand-in for China Mobile's game billing SDK (GameInterface): no billing is done, payments answer cancelled unless a test sets them paid. */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public final class GameInterface {

    public interface GameExitCallback {
        void onCancelExit();

        void onConfirmExit();
    }

    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object extra);
    }

    /** Result codes of this stand-in's billing: 1 paid, 2 failed, 3 cancelled. */
    static final int PAID = 1, FAILED = 2, CANCELLED = 3;

    private static boolean initialized;
    private static boolean paid;

    private GameInterface() {
    }

    public static void initializeApp(Activity activity) {
        initialized = true;
    }

    /** Asks the player to confirm leaving the game. */
    public static void exit(Activity activity, final GameExitCallback callback) {
        new AlertDialog.Builder(activity).setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirmExit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancelExit();
                    }
                }).show();
    }

    public static void doBilling(Activity activity, boolean showUi, boolean repeated, String billingIndex,
            String cpParam, IPayCallback callback) {
        if (!initialized) {
            callback.onResult(FAILED, billingIndex, "not initialized");
        } else {
            callback.onResult(paid ? PAID : CANCELLED, billingIndex, cpParam);
        }
    }

    /** Test switch: whether the following payments are paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }
}
