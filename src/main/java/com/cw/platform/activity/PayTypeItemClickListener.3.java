package com.cw.platform.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cw.platform.model.PayType;

/**
 * Handles taps in the pay-type list by recording the tapped position and the PayType it maps to on
 * the activity, then refreshing the pay view.
 */
class PayTypeItemClickListener implements AdapterView.OnItemClickListener {
	final PayCenterWithNoSelectActivity activity;
	
	PayTypeItemClickListener(PayCenterWithNoSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping the row that is already selected does nothing, so entered card fields are not
		// cleared again.
		if (activity.position != position) {
        	activity.payTypeAdapter.setSelectedPosition(position);
            
            // Rows after index 4 switch the list to always-scroll transcript mode so the list
            // keeps scrolling to new content. Rows 0 to 4 turn that mode off.
            if (position > 4) {
            	activity.payTypeList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            } else {
            	activity.payTypeList.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
            }
            
            // The position is stored before the switch, so it is updated even when the default
            // branch leaves currentPayType unchanged.
            activity.position = position;
            switch (activity.payTypeAdapter.getPayType(position)) {
                case alipay:
                    activity.currentPayType = PayType.alipay;
                    break;
                case tenpay:
                    activity.currentPayType = PayType.tenpay;
                    break;
                case cmcc:
                    activity.currentPayType = PayType.cmcc;
                    // Only the carrier types cmcc, ctcc, cucc, whcmcc and whcucc reset the saved
                    // card number and password. All other types keep them.
                    activity.savedCardNo = "";
                    activity.savedCardPwd = "";
                    break;
                case ctcc:
                	activity.currentPayType = PayType.ctcc;
                	activity.savedCardNo = "";
                    activity.savedCardPwd = "";
                    break;
                case cucc:
                    activity.currentPayType = PayType.cucc;
                    activity.savedCardNo = "";
                    activity.savedCardPwd = "";
                    break;
                case jcard:
                	activity.currentPayType = PayType.jcard;
                    break;
                case unionpay:
                	activity.currentPayType = PayType.unionpay;
                    break;
                case savecard:
                	activity.currentPayType = PayType.savecard;
                    break;
                case creditcard:
                	activity.currentPayType = PayType.creditcard;
                    break;
                case mo9:
                	activity.currentPayType = PayType.mo9;
                    break;
                case whalipay:
                	activity.currentPayType = PayType.whalipay;
                	break;
                case whtenpay:
                	activity.currentPayType = PayType.whtenpay;
                	break;
                case whcmcc:
                	activity.currentPayType = PayType.whcmcc;
                	activity.savedCardNo = "";
                    activity.savedCardPwd = "";
                	break;
                case whcucc:
                	activity.currentPayType = PayType.whcucc;
                	activity.savedCardNo = "";
                    activity.savedCardPwd = "";
                	break;
                case whjcard:
                	activity.currentPayType = PayType.whjcard;
                	break;
                case whunionpay:
                	activity.currentPayType = PayType.whunionpay;
                	break;
                case whcreditcard:
                	activity.currentPayType = PayType.whcreditcard;
                	break;
                case alipaysdk:
                	activity.currentPayType = PayType.alipaysdk;
                	break;
                case ppsavecard:
                	activity.currentPayType = PayType.ppsavecard;
                    break;
                case ppcreditcard:
                	activity.currentPayType = PayType.ppcreditcard;
                    break;
                case manualcharge:
                	activity.currentPayType = PayType.manualcharge;
                	break;
                case epay:
                	activity.currentPayType = PayType.epay;
                	break;
                // Types not listed here keep the previous currentPayType, but the view is still
                // refreshed below.
                default:
                    break;
            }
            
            activity.updatePayTypeView();
        }
	}

}
