package com.cw.platform.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.cw.platform.model.PayType;

class PayTypeItemClickListener implements AdapterView.OnItemClickListener {

    final PayCenterActivity activity;

    PayTypeItemClickListener(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (activity.position != position) {
            activity.amountAdapter.setSelectedPosition(position);
            if (position > 4) {
                activity.amountList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            } else {
                activity.amountList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
            }
            activity.position = position;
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
                case manualcharge:// 人工充值
                    activity.payType = PayType.manualcharge;
                    break;
                case epay:// epay
                    activity.payType = PayType.epay;
                    break;
                default:
                    break;
            }
            activity.refreshPayLayout();
        }
    }

}
