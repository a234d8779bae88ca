package com.cw.platform.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.cw.platform.model.PayType;

/**
 * Handles taps on the pay-type list: records the chosen row and pay type, reloads the rate and
 * redraws the pay panel.
 */
class PayTypeItemClickListener implements AdapterView.OnItemClickListener {

	final EpayCenterActivity activity;
	PayTypeItemClickListener(EpayCenterActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Tapping the already selected row does nothing, so the rate is not reloaded and the panel
		// is not redrawn.
		if (activity.position != pos) {
			activity.rechargeAdapter.setSelectedItem(pos);
			// Rows after the fifth put the list in always-scroll transcript mode, so it jumps to
			// the bottom when adapter data changes. Earlier rows turn that off.
			if (pos>4)
				activity.rechargeListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			else
				activity.rechargeListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
			// The position is stored even when the switch matches no case, and the panel is still
			// refreshed.
			activity.position = pos;
			switch (activity.rechargeAdapter.getPayType(pos)) {
			case alipay:
				activity.payType = PayType.alipay;
				activity.rateFactor = activity.loadPayRate();
				break;
			case tenpay:
				activity.payType = PayType.tenpay;
				activity.rateFactor = activity.loadPayRate();
				break;
			// cmcc, ctcc, cucc, whcmcc and whcucc also clear the saved card number and password.
			case cmcc:
				activity.payType = PayType.cmcc;
				activity.savedCardNo = "";
				activity.savedCardPwd = "";
				activity.rateFactor = activity.loadPayRate();
				break;
			case ctcc:
				activity.payType = PayType.ctcc;
				activity.savedCardNo = "";
				activity.savedCardPwd = "";
				activity.rateFactor = activity.loadPayRate();
				break;
			case cucc:
				activity.payType = PayType.cucc;
				activity.savedCardNo = "";
				activity.savedCardPwd = "";
				activity.rateFactor = activity.loadPayRate();
				break;
			case jcard:
				activity.payType = PayType.jcard;
				activity.rateFactor = activity.loadPayRate();
				break;
			case unionpay:
				activity.payType = PayType.unionpay;
				activity.rateFactor = activity.loadPayRate();
				break;
			case savecard:
				activity.payType = PayType.savecard;
				activity.rateFactor = activity.loadPayRate();
				break;
			case creditcard:
				activity.payType = PayType.creditcard;
				activity.rateFactor = activity.loadPayRate();
				break;
			case mycard:
				activity.payType = PayType.mycard;
				activity.rateFactor = activity.loadPayRate();
				break;
			case mycardPayCard:
				activity.payType = PayType.mycardPayCard;
				activity.rateFactor = activity.loadPayRate();
				break;
			case msgPaycharge:
				activity.payType = PayType.msgPaycharge;
				activity.rateFactor = activity.loadPayRate();
				break;
			case mo9:
				activity.payType = PayType.mo9;
				activity.rateFactor = activity.loadPayRate();
				break;
			case whalipay:
				activity.payType = PayType.whalipay;
				activity.rateFactor = activity.loadPayRate();
				break;
			case whtenpay:
				activity.payType = PayType.whtenpay;
				activity.rateFactor = activity.loadPayRate();
				break;
			case whcmcc:
				activity.payType = PayType.whcmcc;
				activity.savedCardNo = "";
				activity.savedCardPwd = "";
				activity.rateFactor = activity.loadPayRate();
				break;
			case whcucc:
				activity.payType = PayType.whcucc;
				activity.savedCardNo = "";
				activity.savedCardPwd = "";
				activity.rateFactor = activity.loadPayRate();
				break;
			case whjcard:
				activity.payType = PayType.whjcard;
				activity.rateFactor = activity.loadPayRate();
				break;
			case whunionpay:
				activity.payType = PayType.whunionpay;
				activity.rateFactor = activity.loadPayRate();
				break;
			case whcreditcard:
				activity.payType = PayType.whcreditcard;
				activity.rateFactor = activity.loadPayRate();
				break;
			case alipaysdk:
				activity.payType = PayType.alipaysdk;
				activity.rateFactor = activity.loadPayRate();
				break;
			case ppsavecard:
				activity.payType = PayType.ppsavecard;
				activity.rateFactor = activity.loadPayRate();
				break;
			case ppcreditcard:
				activity.payType = PayType.ppcreditcard;
				activity.rateFactor = activity.loadPayRate();
				break;
			// manualcharge leaves rateFactor at the previous type's value.
			case manualcharge:
				activity.payType = PayType.manualcharge;
				break;

			}
			activity.refreshPayPanel();
		}
	
	}

}
