/* Stand-in for China Mobile MM billing's listener type (mm.purchasesdk). */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
    void onInitFinish(int code);

    void onBillingFinish(int code, HashMap result);

    void onQueryFinish(int code, HashMap result);

    void onUnsubscribeFinish(int code);

    void onBeforeApply();

    void onAfterApply();

    void onAfterDownload();

    void onBeforeDownload();
}
