/*
 * Builds the rows of payment methods, each an icon with a label, from the pay channels in the
 * account config. The constructor walks the channels once, maps each type id to a PayType and
 * fills payTypes, labels, iconResIds and backgroundResIds at the same index j, so the four stay
 * aligned. getView then reads them by position, using the icon array for the selected row and the
 * background array for the others. The carrier card types collapse into one row, the SMS type is
 * listed only when the charge is within the config limit and the SIM is ready, and type ids
 * matching no branch add no row.
 */
package com.cw.platform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.config.AccountManager;
import com.cw.platform.model.PayChannel2;
import com.cw.platform.model.PayType;
import com.cw.platform.ui.IconTextLayout;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceIdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *类说明：不同类型渠道的适配器
 * 
 */
public class PayTypeAdapter extends BaseAdapter {
    private Context context;
    private int[] faceValuesA = { 10, 30, 50, 100, 300, 500 };
    private int[] faceValuesB = { 20, 30, 50, 100, 300, 500 };
    private int[] faceValuesC = { 10, 20, 30, 50, 100, 500, 1000 };
    /**
     * Label per row, filled at the same index as payTypes.
     */
    private String[] labels = null;
    /**
     * Set once the first carrier card channel is added, so later carrier card channels of either
     * carrier add no row.
     */
    private boolean hasHandCard = false;
    // 图标
    private int[] iconResIds;
    // 背景图
    private int[] backgroundResIds;
    private List<PayType> payTypes;
    private List<PayChannel2> channels;
    //描述：当前选中项
    private int selectedItem = 0;

    public PayTypeAdapter(Context context) {
        this.context = context;
        payTypes = new ArrayList<PayType>();

         // The channel list comes from the account config for this context.
         channels = AccountManager.getConfig(context).getPayTypes();
        // The arrays are sized channels.size() + 1 but only the first j entries are filled;
        // getView reads only positions below payTypes.size(), which equals j.
        labels = new String[channels.size() + 1];
        iconResIds = new int[channels.size() + 1];
        backgroundResIds = new int[channels.size() + 1];
        // j is the next free slot, advanced together with each payTypes.add.
        int j = 0;
        // The loop makes one pass beyond the last channel; the i < channels.size() check makes
        // that extra pass add nothing.
        for (int i = 0; i < channels.size() + 1; i++) {
            if (i < channels.size()) {
                // Each comparison converts the same type id again with fromType; every branch
                // tests the same converted PayType.
                if (PayType.fromType(channels.get(i).getTypeId()) == PayType.cmcc
                        || PayType.fromType(channels.get(i).getTypeId()) == PayType.whcmcc) {
                    if (!hasHandCard) {
                        payTypes.add(PayType.fromType(channels.get(i).getTypeId()));
                        // The row uses a fixed label rather than the channel name and keeps the
                        // PayType of the first carrier card channel met; e.g. channels cucc then
                        // cmcc give one row with type cucc.
                        labels[j] = "手机充值卡";
                        iconResIds[j] = ResourceIdLoader.DrawableIds.drawableCwPayPhonecardSel;
                        backgroundResIds[j] = ResourceIdLoader.DrawableIds.drawableCwPayPhonecardNor;
                        hasHandCard = true;
                        j++;
                    }
                } else if (PayType.fromType(channels.get(i).getTypeId()) == PayType.cucc
                        || PayType.fromType(channels.get(i).getTypeId()) == PayType.whcucc) {
                    if (!hasHandCard) {
                        payTypes.add(PayType.fromType(channels.get(i).getTypeId()));
                        labels[j] = "手机充值卡";
                        iconResIds[j] = ResourceIdLoader.DrawableIds.drawableCwPayPhonecardSel;
                        backgroundResIds[j] = ResourceIdLoader.DrawableIds.drawableCwPayPhonecardNor;
                        hasHandCard = true;
                        j++;
                    }
                } else if (PayType.fromType(channels.get(i).getTypeId()) == PayType.jcard
                        || PayType.fromType(channels.get(i).getTypeId()) == PayType.whjcard) {
                    // From here on, each matching channel adds its own row, labelled with the
                    // channel's name.
                    payTypes.add(PayType.fromType(channels.get(i).getTypeId()));
                    labels[j] = channels.get(i).getName();
                    iconResIds[j] = ResourceIdLoader.DrawableIds.drawableCwPayJcardSel;
                    backgroundResIds[j] = ResourceIdLoader.DrawableIds.drawableCwPayJcardNor;
                    j++;
                } else if (PayType.fromType(channels.get(i).getTypeId()) == PayType.alipay
                        || PayType.fromType(channels.get(i).getTypeId()) == PayType.whalipay) {
                    payTypes.add(PayType.fromType(channels.get(i).getTypeId()));
                    labels[j] = channels.get(i).getName();
                    iconResIds[j] = ResourceIdLoader.DrawableIds.drawableCwPayAlipaySel;
                    backgroundResIds[j] = ResourceIdLoader.DrawableIds.drawableCwPayAlipayNor;
                    j++;
                } else if (PayType.fromType(channels.get(i).getTypeId()) == PayType.alipaysdk) {
                    payTypes.add(PayType.fromType(channels.get(i).getTypeId()));
                    labels[j] = channels.get(i).getName();
                    iconResIds[j] = ResourceIdLoader.DrawableIds.drawableCwPayAlipaySel;
                    backgroundResIds[j] = ResourceIdLoader.DrawableIds.drawableCwPayAlipayNor;
                    j++;
                } else if (PayType.fromType(channels.get(i).getTypeId()) == PayType.creditcard
                        || PayType.fromType(channels.get(i).getTypeId()) == PayType.whcreditcard
                        || PayType.fromType(channels.get(i).getTypeId()) == PayType.ppcreditcard) {
                    payTypes.add(PayType.fromType(channels.get(i).getTypeId()));
                    labels[j] = channels.get(i).getName();
                    iconResIds[j] = ResourceIdLoader.DrawableIds.drawableCwPayCreditcardSel;
                    backgroundResIds[j] = ResourceIdLoader.DrawableIds.drawableCwPayCreditcardNor;
                    j++;
                } else if (PayType.fromType(channels.get(i).getTypeId()) == PayType.unionpay
                        || PayType.fromType(channels.get(i).getTypeId()) == PayType.whunionpay
                        || PayType.fromType(channels.get(i).getTypeId()) == PayType.ppsavecard) {
                    payTypes.add(PayType.fromType(channels.get(i).getTypeId()));
                    labels[j] = channels.get(i).getName();
                    iconResIds[j] = ResourceIdLoader.DrawableIds.drawableCwPayUnionpaySel;
                    backgroundResIds[j] = ResourceIdLoader.DrawableIds.drawableCwPayUnionpayNor;
                    j++;
                } else if (PayType.fromType(channels.get(i).getTypeId()) == PayType.tenpay
                        || PayType.fromType(channels.get(i).getTypeId()) == PayType.whtenpay) {
                    payTypes.add(PayType.fromType(channels.get(i).getTypeId()));
                    labels[j] = channels.get(i).getName();
                    iconResIds[j] = ResourceIdLoader.DrawableIds.drawableCwPayTenpaySel;
                    backgroundResIds[j] = ResourceIdLoader.DrawableIds.drawableCwPayTenpayNor;
                    j++;
                } else if (PayType.fromType(channels.get(i).getTypeId()) == PayType.msgPaycharge) {//短信支付：金额不超过计费上限且开关开启时才显示
                    Logger.info("11111111111", "PayType.msgPaycharge spmaxbills== " + AccountManager.getConfig(context).getSpMaxBill());
                    Logger.info("11111111111", "Common.charge ==" + GlobalConfig.charge);
                    // Example: with charge 10, a config limit of 20 and simReady true, the row is
                    // added; with charge 30 it is skipped and j does not advance, so the next
                    // channel takes that slot.
                    if ((GlobalConfig.charge <= AccountManager.getConfig(context).getSpMaxBill())
                            && GlobalConfig.simReady) {
                        payTypes.add(PayType.fromType(channels.get(i).getTypeId()));
                        labels[j] = channels.get(i).getName();
                        iconResIds[j] = ResourceIdLoader.DrawableIds.drawableCwPayPhonemsgSel;
                        backgroundResIds[j] = ResourceIdLoader.DrawableIds.drawableCwPayPhonemsgNor;
                        j++;
                    }
                } else if (PayType.fromType(channels.get(i).getTypeId()) == PayType.phonePaycharge) {
                    payTypes.add(PayType.fromType(channels.get(i).getTypeId()));
                    labels[j] = channels.get(i).getName();
                    iconResIds[j] = ResourceIdLoader.DrawableIds.drawableCwPayPhonemsgSel;
                    backgroundResIds[j] = ResourceIdLoader.DrawableIds.drawableCwPayPhonemsgNor;
                    j++;
                } else if (PayType.fromType(channels.get(i).getTypeId()) == PayType.mo9) {
                    payTypes.add(PayType.fromType(channels.get(i).getTypeId()));
                    labels[j] = channels.get(i).getName();
                    iconResIds[j] = ResourceIdLoader.DrawableIds.drawableCwPayMo9Sel;
                    backgroundResIds[j] = ResourceIdLoader.DrawableIds.drawableCwPayMo9Nor;
                    j++;
                } else if (PayType.fromType(channels.get(i).getTypeId()) == PayType.manualcharge) {
                    payTypes.add(PayType.fromType(channels.get(i).getTypeId()));
                    labels[j] = channels.get(i).getName();
                    iconResIds[j] = ResourceIdLoader.DrawableIds.drawableCwPayManualchargeSel;
                    backgroundResIds[j] = ResourceIdLoader.DrawableIds.drawableCwPayManualchargeNor;
                    j++;
                }
            }
        }
    }

    public void setSelectedItem(int selectItem) {
        // Stores the index and redraws so the highlight moves to the new row.
        selectedItem = selectItem;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // A null or empty payTypes gives zero rows.
        return (payTypes != null && !payTypes.isEmpty()) ? payTypes.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return getPayType(position);
    }

    public PayType getPayType(int position) {
        // No bounds check; valid only for positions below getCount.
        return payTypes.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayTypeHolder holder = null;// 内部优化类
        // A new IconTextLayout is built only when nothing is recycled; its sub-views are cached in
        // a PayTypeHolder stored as the tag.
        if (convertView == null) {// 优化，刷新时不会重新创建，品用之前未销毁的View
            holder = new PayTypeHolder();// 创建一个内部类
            IconTextLayout itemLayout = new IconTextLayout(context);
            holder.nameTv = itemLayout.getContentTv();
            holder.contentIv = itemLayout.getContentIv();
            holder.typeLayout = itemLayout.getTpyeLayout();
            convertView = itemLayout;
            convertView.setTag(holder);// 给convertView打个标签
        } else {
            holder = (PayTypeHolder) convertView.getTag();
        }
        // selectedItem starts at 0, so the first row appears selected before setSelectedItem is
        // ever called.
        if (position == selectedItem) {
            holder.typeLayout.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwPaySelType);
            // The selected row takes its drawable from iconResIds, indexed by the same position as
            // payTypes and labels.
            holder.contentIv.setBackgroundResource(iconResIds[position]);
            holder.nameTv.setTextColor(0xffffffff);
        } else {
            // The highlight must be cleared explicitly because a recycled view may still carry it
            // from the selected row.
            holder.typeLayout.setBackgroundColor(0x00000000);
            holder.contentIv.setBackgroundResource(backgroundResIds[position]);
            holder.nameTv.setTextColor(0xffffffff);
        }
        holder.nameTv.setText(labels[position]);

        return convertView;
    }

    final class PayTypeHolder {
        TextView nameTv;
        /**
         * Shows the icon drawable, switched between the two arrays by selection in getView.
         */
        ImageView contentIv;
        // 选中项
        RelativeLayout typeLayout;
    }

}
