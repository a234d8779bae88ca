/*
 * Reacts to a tap on a row of a pay-type list in three payment screens, with each class bound to
 * one screen. A tap on the row that is already selected does nothing. Otherwise the adapter's
 * highlight, the list's transcript mode and the screen's stored position are updated, and the
 * row's PayType is copied into the screen's current-type field. Carrier card types also clear the
 * saved card number and password, and in the first two screens most types reload the screen's
 * rate. Each accepted tap ends by asking the screen to redraw its pay area for the new type.
 */
package com.cw.platform.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cw.platform.model.PayType;

class PayTypeItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * The listener reads and writes this screen's fields directly: position, rechargeAdapter,
	 * rechargeListView, payType, rateFactor and the saved card fields.
	 */
	final EpayCenterActivity activity;
	PayTypeItemClickListener(EpayCenterActivity activity){
		this.activity=activity;
	}
	/**
	 * The row's PayType comes from the adapter at pos, not from the clicked view or id, so adapter
	 * order and list order must match.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Repeated taps on the current row are skipped, so the saved card fields and the rate are
		// not reset by a second tap. For example, with position 3, tapping row 3 again returns at
		// once.
		if (activity.position != pos) {
			activity.rechargeAdapter.setSelectedItem(pos);
			// Rows past index 4 switch the list to always scroll to the bottom, and rows 0 to 4
			// turn that off. For example, tapping row 6 sets ALWAYS_SCROLL, and tapping row 2
			// afterwards sets DISABLED.
			if (pos>4)
				activity.rechargeListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			else
				activity.rechargeListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
			// The new position is stored before the switch, so it changes even for a type the
			// switch does not handle.
			activity.position = pos;
			// This switch has no default and no epay case, so such a type leaves payType and
			// rateFactor at their previous values.
			switch (activity.rechargeAdapter.getPayType(pos)) {
			case alipay:
				activity.payType = PayType.alipay;
				activity.rateFactor = activity.loadPayRate();
				break;
			case tenpay:
				activity.payType = PayType.tenpay;
				activity.rateFactor = activity.loadPayRate();
				break;
			// The carrier card types (cmcc, ctcc, cucc, whcmcc, whcucc) blank savedCardNo and
			// savedCardPwd. A number and password entered for another card type are therefore not
			// carried over.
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
			// manualcharge is the only case here that does not reload rateFactor, so it keeps the
			// rate of the previously selected type.
			case manualcharge:
				activity.payType = PayType.manualcharge;
				break;

			}
			// This runs only for a changed row, after payType and rateFactor are set.
			activity.refreshPayPanel();
		}
	
	}

	/**
	 * Same flow for PayCenterActivity, using amountAdapter, amountList and chargeRate in place of
	 * the first screen's fields.
	 */
	static class ForPayCenter implements AdapterView.OnItemClickListener {

	    final PayCenterActivity activity;

	    ForPayCenter(PayCenterActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position,
	                            long id) {
	        // The guard compares against the screen's own position field, so the first tap on a
	        // row other than the stored one always goes through.
	        if (activity.position != position) {
	            activity.amountAdapter.setSelectedIndex(position);
	            // The threshold matches the first listener: indices 5 and up scroll to the bottom.
	            if (position > 4) {
	                activity.amountList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
	            } else {
	                activity.amountList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
	            }
	            activity.position = position;
	            // The type is read once, and the switch assigns that same constant back for each
	            // case it handles.
	            PayType chargeType = activity.amountAdapter.getPayType(position);
	            switch (chargeType) {
	                case alipay:// 支付宝
	                    activity.payType = PayType.alipay;
	                    activity.chargeRate = activity.getChargeRate();
	                    break;
	                case tenpay:// 财付通
	                    activity.payType = PayType.tenpay;
	                    activity.chargeRate = activity.getChargeRate();
	                    break;
	                // Carrier card types clear the saved card fields here too, in the same way as
	                // the first listener.
	                case cmcc:// 移动卡
	                    activity.payType = PayType.cmcc;
	                    activity.savedCardNo = "";
	                    activity.savedCardPwd = "";
	                    activity.chargeRate = activity.getChargeRate();
	                    break;
	                case ctcc:// 电信卡
	                    activity.payType = PayType.ctcc;
	                    activity.savedCardNo = "";
	                    activity.savedCardPwd = "";
	                    activity.chargeRate = activity.getChargeRate();
	                    break;
	                case cucc:// 联通卡
	                    activity.payType = PayType.cucc;
	                    activity.savedCardNo = "";
	                    activity.savedCardPwd = "";
	                    activity.chargeRate = activity.getChargeRate();
	                    break;
	                case jcard:// 骏卡
	                    activity.payType = PayType.jcard;
	                    activity.chargeRate = activity.getChargeRate();
	                    break;
	                case unionpay:// 银联
	                    activity.payType = PayType.unionpay;
	                    activity.chargeRate = activity.getChargeRate();
	                    break;
	                case savecard:// 银行卡
	                    activity.payType = PayType.savecard;
	                    activity.chargeRate = activity.getChargeRate();
	                    break;
	                case creditcard:// 信用卡
	                    activity.payType = PayType.creditcard;
	                    activity.chargeRate = activity.getChargeRate();
	                    break;
	                case mycard:// mycard
	                    activity.payType = PayType.mycard;
	                    activity.chargeRate = activity.getChargeRate();
	                    break;
	                case mycardPayCard:// mycardPayCard
	                    activity.payType = PayType.mycardPayCard;
	                    activity.chargeRate = activity.getChargeRate();
	                    break;
	                case msgPaycharge:// 短信计费点
	                    activity.payType = PayType.msgPaycharge;
	                    activity.chargeRate = activity.getChargeRate();
	                    break;
	                case mo9:// mo9
	                    activity.payType = PayType.mo9;
	                    activity.chargeRate = activity.getChargeRate();
	                    break;
	                case whalipay:// 微海支付宝
	                    activity.payType = PayType.whalipay;
	                    activity.chargeRate = activity.getChargeRate();
	                    break;
	                case whtenpay:// 微海财付通
	                    activity.payType = PayType.whtenpay;
	                    activity.chargeRate = activity.getChargeRate();
	                    break;
	                case whcmcc:// 微海移动卡
	                    activity.payType = PayType.whcmcc;
	                    activity.savedCardNo = "";
	                    activity.savedCardPwd = "";
	                    activity.chargeRate = activity.getChargeRate();
	                    break;
	                case whcucc:// 微海联通卡
	                    activity.payType = PayType.whcucc;
	                    activity.savedCardNo = "";
	                    activity.savedCardPwd = "";
	                    activity.chargeRate = activity.getChargeRate();
	                    break;
	                case whjcard:// 微海骏卡
	                    activity.payType = PayType.whjcard;
	                    activity.chargeRate = activity.getChargeRate();
	                    break;
	                case whunionpay:// 微海银联
	                    activity.payType = PayType.whunionpay;
	                    activity.chargeRate = activity.getChargeRate();
	                    break;
	                case whcreditcard:// 微海信用卡
	                    activity.payType = PayType.whcreditcard;
	                    activity.chargeRate = activity.getChargeRate();
	                    break;
	                case alipaysdk:// 支付宝sdk
	                    activity.payType = PayType.alipaysdk;
	                    activity.chargeRate = activity.getChargeRate();
	                    break;
	                case ppsavecard:// 平台银行卡
	                    activity.payType = PayType.ppsavecard;
	                    activity.chargeRate = activity.getChargeRate();
	                    break;
	                case ppcreditcard:// 平台信用卡
	                    activity.payType = PayType.ppcreditcard;
	                    activity.chargeRate = activity.getChargeRate();
	                    break;
	                // Neither manualcharge nor epay calls getChargeRate, so chargeRate stays at
	                // the value of the previous selection.
	                case manualcharge:// 人工充值
	                    activity.payType = PayType.manualcharge;
	                    break;
	                // epay is handled only in this listener and in ForPayCenterWithNoSelect.
	                case epay:// epay
	                    activity.payType = PayType.epay;
	                    break;
	                // An unlisted type changes neither payType nor chargeRate, but the position is
	                // already updated.
	                default:
	                    break;
	            }
	            // The layout refreshes after every accepted tap, including one whose type the
	            // switch did not change.
	            activity.refreshPayLayout();
	        }
	    }

	}

	/**
	 * Variant for PayCenterWithNoSelectActivity. It writes currentPayType and never loads a rate.
	 */
	static class ForPayCenterWithNoSelect implements AdapterView.OnItemClickListener {
		final PayCenterWithNoSelectActivity activity;
	
		ForPayCenterWithNoSelect(PayCenterWithNoSelectActivity activity) {
			this.activity = activity;
		}
	
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// As in the other listeners, tapping the selected row again is a no-op.
			if (activity.position != position) {
	        	activity.payTypeAdapter.setSelectedIndex(position);
            
	            // The constants are read through ListView rather than AbsListView, so the scroll
	            // rule is the same: indices above 4 scroll to the bottom.
	            if (position > 4) {
	            	activity.payTypeList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
	            } else {
	            	activity.payTypeList.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
	            }
            
	            activity.position = position;
	            // This switch handles neither mycard, mycardPayCard nor msgPaycharge. A row with
	            // one of those types keeps the earlier currentPayType.
	            switch (activity.payTypeAdapter.getPayType(position)) {
	                case alipay:
	                    activity.currentPayType = PayType.alipay;
	                    break;
	                case tenpay:
	                    activity.currentPayType = PayType.tenpay;
	                    break;
	                // Carrier card types again clear savedCardNo and savedCardPwd. Other types
	                // keep whatever was saved.
	                case cmcc:
	                    activity.currentPayType = PayType.cmcc;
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
	                // Unmatched types fall through to the view update with the position changed
	                // but the type unchanged.
	                default:
	                    break;
	            }
            
	            // This is called after every accepted tap, once currentPayType and the card fields
	            // are set.
	            activity.updatePayTypeView();
	        }
		}

	}

}
