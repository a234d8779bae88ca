/*
 * Runs on the UI thread after a token refresh succeeds and starts the payment with one of three
 * four-value parameter groups kept on the activity, chosen by the activity's current payMethod.
 */
package com.cw.platform.activity;

class PayCenterActivity$20$1 implements Runnable {
    final /* synthetic */ PayCenterActivity$20 this$1;

    PayCenterActivity$20$1(PayCenterActivity$20 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        // payMethod is read when run executes, not when this runnable was created, so a selection
        // made in between decides which group is used.
        switch (this.this$1.this$0.payMethod) {
            case alipay:
            case alipaysdk:
            case tenpay:
            case unionpay:
            case creditcard:
            case savecard:
            case mycard:
            case mycardPayCard:
            case mo9:
            case whalipay:
            case whtenpay:
            case whunionpay:
            case whcreditcard:
            case ppcreditcard:
            case ppsavecard:
                this.this$1.this$0.startPay(this.this$1.this$0.channelParamA, this.this$1.this$0.channelParamB, this.this$1.this$0.channelParamC, this.this$1.this$0.channelParamD);
                return;
            // These seven methods pass the cmcc parameter group instead of the channel group.
            case cmcc:
            case cucc:
            case ctcc:
            case jcard:
            case whcmcc:
            case whcucc:
            case whjcard:
                this.this$1.this$0.startPay(this.this$1.this$0.cmccParamA, this.this$1.this$0.cmccParamB, this.this$1.this$0.cmccParamC, this.this$1.this$0.cmccParamD);
                return;
            case epay:
                this.this$1.this$0.startPay(this.this$1.this$0.epayParamA, this.this$1.this$0.epayParamB, this.this$1.this$0.epayParamC, this.this$1.this$0.epayParamD);
                return;
            // Any other method, such as msgPaycharge or manualcharge, starts nothing.
            default:
                return;
        }
    }
}
