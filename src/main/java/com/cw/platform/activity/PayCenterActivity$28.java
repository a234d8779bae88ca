/*
 * Handles taps in the pay-method list. A tap on a row other than the selected one marks it in the
 * adapter, sets list scrolling, and records the position and matching PayMethod on the activity.
 * It then clears or rebuilds per-method state and redraws the payment view. The position,
 * payMethod and payParams fields it writes are shared with other handlers; for example, the
 * runnable in PayCenterActivity$20$1 later reads payMethod to pick the parameters it starts a
 * payment with.
 */
package com.cw.platform.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.cw.platform.model.PayMethod;

class PayCenterActivity$28 implements AdapterView.OnItemClickListener {
    final /* synthetic */ PayCenterActivity this$0;

    PayCenterActivity$28(PayCenterActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A tap on the row already selected does nothing, so a repeat tap neither clears the card
        // fields nor rebuilds payParams.
        if (this.this$0.position != position) {
            this.this$0.payMethodAdapter.setSelectedPosition(position);
            // Rows from zero-based position 5 on make the list always scroll to its bottom when
            // its data changes; positions 0 to 4 turn that off. For example, tapping position 6
            // turns it on, and tapping position 2 afterwards turns it off again.
            if (position > 4) {
                this.this$0.listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            } else {
                this.this$0.listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
            }
            // Stored after the adapter update so the next tap compares against this row.
            this.this$0.position = position;
            // The adapter's PayMethod for the row is copied to the activity's payMethod, and the
            // case chosen decides what extra state is reset.
            switch (this.this$0.payMethodAdapter.getPayMethodAt(position)) {
                case alipay:
                    this.this$0.payMethod = PayMethod.alipay;
                    this.this$0.payParams = this.this$0.createPayParams();
                    break;
                case tenpay:
                    this.this$0.payMethod = PayMethod.tenpay;
                    this.this$0.payParams = this.this$0.createPayParams();
                    break;
                case cmcc:
                    this.this$0.payMethod = PayMethod.cmcc;
                    // For cmcc, cucc, ctcc, whcmcc and whcucc, the entered card number and
                    // password are emptied before createPayParams, so the new parameters carry no
                    // card input from an earlier method. jcard and whjcard keep whatever was
                    // entered.
                    this.this$0.cardNumber = "";
                    this.this$0.cardPassword = "";
                    this.this$0.payParams = this.this$0.createPayParams();
                    break;
                case cucc:
                    this.this$0.payMethod = PayMethod.cucc;
                    this.this$0.cardNumber = "";
                    this.this$0.cardPassword = "";
                    this.this$0.payParams = this.this$0.createPayParams();
                    break;
                case ctcc:
                    this.this$0.payMethod = PayMethod.ctcc;
                    this.this$0.cardNumber = "";
                    this.this$0.cardPassword = "";
                    this.this$0.payParams = this.this$0.createPayParams();
                    break;
                case jcard:
                    this.this$0.payMethod = PayMethod.jcard;
                    this.this$0.payParams = this.this$0.createPayParams();
                    break;
                case unionpay:
                    this.this$0.payMethod = PayMethod.unionpay;
                    this.this$0.payParams = this.this$0.createPayParams();
                    break;
                case savecard:
                    this.this$0.payMethod = PayMethod.savecard;
                    this.this$0.payParams = this.this$0.createPayParams();
                    break;
                case creditcard:
                    this.this$0.payMethod = PayMethod.creditcard;
                    this.this$0.payParams = this.this$0.createPayParams();
                    break;
                case mycard:
                    this.this$0.payMethod = PayMethod.mycard;
                    this.this$0.payParams = this.this$0.createPayParams();
                    break;
                case mycardPayCard:
                    this.this$0.payMethod = PayMethod.mycardPayCard;
                    this.this$0.payParams = this.this$0.createPayParams();
                    break;
                case mo9:
                    this.this$0.payMethod = PayMethod.mo9;
                    this.this$0.payParams = this.this$0.createPayParams();
                    break;
                case msgPaycharge:
                    this.this$0.payMethod = PayMethod.msgPaycharge;
                    this.this$0.payParams = this.this$0.createPayParams();
                    break;
                case whalipay:
                    this.this$0.payMethod = PayMethod.whalipay;
                    this.this$0.payParams = this.this$0.createPayParams();
                    break;
                case whtenpay:
                    this.this$0.payMethod = PayMethod.whtenpay;
                    this.this$0.payParams = this.this$0.createPayParams();
                    break;
                case whcmcc:
                    this.this$0.payMethod = PayMethod.whcmcc;
                    this.this$0.cardNumber = "";
                    this.this$0.cardPassword = "";
                    this.this$0.payParams = this.this$0.createPayParams();
                    break;
                case whcucc:
                    this.this$0.payMethod = PayMethod.whcucc;
                    this.this$0.cardNumber = "";
                    this.this$0.cardPassword = "";
                    this.this$0.payParams = this.this$0.createPayParams();
                    break;
                case whjcard:
                    this.this$0.payMethod = PayMethod.whjcard;
                    this.this$0.payParams = this.this$0.createPayParams();
                    break;
                case whunionpay:
                    this.this$0.payMethod = PayMethod.whunionpay;
                    this.this$0.payParams = this.this$0.createPayParams();
                    break;
                case whcreditcard:
                    this.this$0.payMethod = PayMethod.whcreditcard;
                    this.this$0.payParams = this.this$0.createPayParams();
                    break;
                case alipaysdk:
                    this.this$0.payMethod = PayMethod.alipaysdk;
                    this.this$0.payParams = this.this$0.createPayParams();
                    break;
                case ppsavecard:
                    this.this$0.payMethod = PayMethod.ppsavecard;
                    this.this$0.payParams = this.this$0.createPayParams();
                    break;
                case ppcreditcard:
                    this.this$0.payMethod = PayMethod.ppcreditcard;
                    this.this$0.payParams = this.this$0.createPayParams();
                    break;
                // manualcharge and epay only record the method, and payParams keeps the value
                // built for the previous selection.
                case manualcharge:
                    this.this$0.payMethod = PayMethod.manualcharge;
                    break;
                case epay:
                    this.this$0.payMethod = PayMethod.epay;
                    break;
                // An unlisted method leaves payMethod unchanged, even though the adapter selection
                // and position have already moved to the new row.
                default:
                    break;
            }
            // Runs for every changed selection, including the default case, so the view follows
            // the new position.
            this.this$0.refreshPayView();
        }
    }
}
