/* Stand-in for China Mobile MM billing (mm.purchasesdk.Purchase): no billing is done, orders answer failed unless a test sets them paid. */
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public final class Purchase {

    /** Codes of this stand-in: init done, init refused, order paid, order not paid. */
    static final int INIT_OK = 100, INIT_FAILED = 101, ORDER_OK = 102, ORDER_FAILED = 401;

    private static final Purchase INSTANCE = new Purchase();
    private static boolean paid;

    private String appId;
    private boolean initialized;

    private Purchase() {
    }

    public static Purchase getInstance() {
        return INSTANCE;
    }

    public void setAppInfo(String appId, String appKey, int mode) {
        this.appId = appId == null || appKey == null || appKey.isEmpty() ? null : appId;
    }

    /** Answers on the UI thread once init has returned. */
    public void init(Context context, final OnPurchaseListener listener) {
        initialized = appId != null && !appId.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitFinish(initialized ? INIT_OK : INIT_FAILED);
            }
        });
    }

    /**
     * No billing dialog is shown and nothing is charged: the paid switch gives the answer at once,
     * unlike the MM SDK, which runs a payment with the user.
     */
    public String order(Context context, String paycode, int count, String tradeId, boolean thirdType,
            OnPurchaseListener listener) {
        if (!initialized) {
            throw new IllegalStateException(getReason(INIT_FAILED));
        }
        HashMap<String, String> result = new HashMap<String, String>();
        result.put("TradeID", tradeId);
        result.put("Paycode", paycode);
        result.put("OrderQuantity", String.valueOf(count));
        listener.onBillingFinish(paid ? ORDER_OK : ORDER_FAILED, result);
        return tradeId;
    }

    public static String getReason(int code) {
        switch (code) {
            case INIT_OK:
                return "初始化成功";
            case INIT_FAILED:
                return "初始化失败：缺少 appid 或 appkey";
            case ORDER_OK:
                return "订购成功";
            default:
                return "订购失败";
        }
    }

    /** Test switch: whether the following orders are paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }
}
