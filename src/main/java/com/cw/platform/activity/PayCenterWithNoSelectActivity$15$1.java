/*
 * Reads the outer activity's current pay method on the UI thread and refreshes the balance views
 * of the matching group: online pay, card pay or epay. Each group passes the activity, its balance
 * layout and three text views to access$7100.
 */
package com.cw.platform.activity;

class PayCenterWithNoSelectActivity$15$1 implements Runnable {
    final /* synthetic */ PayCenterWithNoSelectActivity$15 this$1;

    /**
     * Created by the $15 callback's onSuccess only after the new balance has been saved to the
     * login info. It is posted with runOnUiThread, so run touches views on the UI thread.
     */
    PayCenterWithNoSelectActivity$15$1(PayCenterWithNoSelectActivity$15 callback) {
        this$1 = callback;
    }

    @Override
    public void run() {
        // refresh the balance views of the group the selected pay method belongs to
        switch (this$1.this$0.payMethod) {
            case alipay:
            case tenpay:
            case unionpay:
            case savecard:
            case creditcard:
            case mycard:
            case mycardPayCard:
            case mo9:
            case whalipay:
            case whtenpay:
            case whunionpay:
            case whcreditcard:
            case alipaysdk:
            case ppsavecard:
            case ppcreditcard:
                // All online and wallet style methods share one set of views. Adding a new method
                // of this kind means adding its case here, or its balance stays stale.
                PayCenterWithNoSelectActivity.access$7100(this$1.this$0, this$1.this$0.onlinePayBalanceLayout,
                        this$1.this$0.onlinePayEcoinTv, this$1.this$0.onlinePayRechargeTv,
                        this$1.this$0.onlinePayHintTv);
                break;
            case cmcc:
            case ctcc:
            case cucc:
            case jcard:
            case whcmcc:
            case whcucc:
            case whjcard:
                PayCenterWithNoSelectActivity.access$7100(this$1.this$0, this$1.this$0.cardPayBalanceLayout,
                        this$1.this$0.cardPayEcoinTv, this$1.this$0.cardPayRechargeTv,
                        this$1.this$0.cardPayHintTv);
                break;
            case epay:
                PayCenterWithNoSelectActivity.access$7100(this$1.this$0, this$1.this$0.epayBalanceLayout,
                        this$1.this$0.epayEcoinTv, this$1.this$0.epayRechargeTv,
                        this$1.this$0.epayHintTv);
                break;
            // manualcharge and any other value without a case refresh no views, so an unlisted
            // method shows no updated balance.
            default:
                break;
        }
    }
}
