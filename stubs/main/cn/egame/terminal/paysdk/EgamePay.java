/* Stand-in for China Telecom egame billing (EgamePay): no billing is done, payments answer cancelled unless a test sets them paid. */
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

public final class EgamePay {

    private static boolean initialized;
    private static boolean paid;

    private EgamePay() {
    }

    public static void init(Activity activity) {
        initialized = true;
    }

    public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
        if (!initialized || params.get("toolsAlias") == null) {
            listener.payFailed(params, -1);
        } else if (paid) {
            listener.paySuccess(params);
        } else {
            listener.payCancel(params);
        }
    }

    /** Test switch: whether the following payments are paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }
}
