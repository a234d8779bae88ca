/*
 * Handles taps on the pay method list. On a new row it moves the adapter's highlight, sets the
 * list's scroll mode, and records the row. It then maps the adapter's pay method for that row onto
 * the activity's payMethod, clearing typed card data for some card types. Finally it calls
 * updatePayView so the screen follows the new choice.
 */
package com.cw.platform.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.cw.platform.model.PayMethod;

class PayCenterWithNoSelectActivity$20 implements AdapterView.OnItemClickListener {
    final /* synthetic */ PayCenterWithNoSelectActivity this$0;

    PayCenterWithNoSelectActivity$20(PayCenterWithNoSelectActivity activity) {
        this$0 = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the row that is already selected does nothing, so the card fields are not
        // cleared and the view is not rebuilt.
        if (this$0.position != position) {
            this$0.payMethodAdapter.setSelectedPosition(position);
            // keep lower entries scrolled into view
            if (position > 4) {
                this$0.payMethodListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            } else {
                this$0.payMethodListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
            }
            // Set before the switch, so the next click compares against this row even if the
            // switch below matches no case.
            this$0.position = position;
            // Each case copies the same-named value into payMethod. The adapter's order therefore
            // decides which method a row index selects.
            switch (this$0.payMethodAdapter.getPayMethod(position)) {
                case alipay:
                    this$0.payMethod = PayMethod.alipay;
                    break;
                case tenpay:
                    this$0.payMethod = PayMethod.tenpay;
                    break;
                case cmcc:
                    this$0.payMethod = PayMethod.cmcc;
                    // Choosing cmcc, ctcc, cucc, whcmcc or whcucc empties cardNo and cardPwd, so
                    // card data typed for another method is not reused. jcard and whjcard keep
                    // them.
                    this$0.cardNo = "";
                    this$0.cardPwd = "";
                    break;
                case ctcc:
                    this$0.payMethod = PayMethod.ctcc;
                    this$0.cardNo = "";
                    this$0.cardPwd = "";
                    break;
                case cucc:
                    this$0.payMethod = PayMethod.cucc;
                    this$0.cardNo = "";
                    this$0.cardPwd = "";
                    break;
                case jcard:
                    this$0.payMethod = PayMethod.jcard;
                    break;
                case unionpay:
                    this$0.payMethod = PayMethod.unionpay;
                    break;
                case savecard:
                    this$0.payMethod = PayMethod.savecard;
                    break;
                case creditcard:
                    this$0.payMethod = PayMethod.creditcard;
                    break;
                case mo9:
                    this$0.payMethod = PayMethod.mo9;
                    break;
                case whalipay:
                    this$0.payMethod = PayMethod.whalipay;
                    break;
                case whtenpay:
                    this$0.payMethod = PayMethod.whtenpay;
                    break;
                case whcmcc:
                    this$0.payMethod = PayMethod.whcmcc;
                    this$0.cardNo = "";
                    this$0.cardPwd = "";
                    break;
                case whcucc:
                    this$0.payMethod = PayMethod.whcucc;
                    this$0.cardNo = "";
                    this$0.cardPwd = "";
                    break;
                case whjcard:
                    this$0.payMethod = PayMethod.whjcard;
                    break;
                case whunionpay:
                    this$0.payMethod = PayMethod.whunionpay;
                    break;
                case whcreditcard:
                    this$0.payMethod = PayMethod.whcreditcard;
                    break;
                case alipaysdk:
                    this$0.payMethod = PayMethod.alipaysdk;
                    break;
                case ppsavecard:
                    this$0.payMethod = PayMethod.ppsavecard;
                    break;
                case ppcreditcard:
                    this$0.payMethod = PayMethod.ppcreditcard;
                    break;
                case manualcharge:
                    this$0.payMethod = PayMethod.manualcharge;
                    break;
                case epay:
                    this$0.payMethod = PayMethod.epay;
                    break;
                // A value with no case leaves payMethod at the earlier method, even though the
                // highlight and position have already moved to the new row.
                default:
                    break;
            }
            // Runs after payMethod and the card fields are set, so the rebuilt view reflects the
            // new choice.
            this$0.updatePayView();
        }
    }
}
