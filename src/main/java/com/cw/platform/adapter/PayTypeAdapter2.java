/*
 * Turns the payment channels from the AccountManager config into a list of selectable payment
 * methods, each with a label and a selected and unselected icon. The constructor walks the
 * channels once and maps each type id through PayType.fromType. It fills payTypes, labels,
 * selectedIcons and unselectedIcons at the same index, so position i in all four describes one
 * method. Mobile recharge card types and the SMS charge type have their own inclusion rules.
 * getView highlights the row at selectedIndex, which setSelectedIndex changes.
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

public class PayTypeAdapter2 extends BaseAdapter {
	private int[] amountsSmall = new int[]{
			10, 30, 50, 100, 300, 500
	};
	private int[] amountsMedium = new int[]{
			20, 30, 50, 100, 300, 500
	};
	private int[] amountsLarge = new int[]{
			10, 20, 30, 50, 100, 500, 1000
	};
	/**
	 * Sized in the constructor to the channel count plus one; only the first getCount() slots are
	 * filled, and the rest stay null, like the unused slots of both icon arrays, which stay 0.
	 */
	private String[] labels = null;
	private int[] selectedIcons;
	private int[] unselectedIcons;
    /**
     * Becomes true once a mobile recharge card entry is added; after that, cucc and whcucc
     * channels are skipped, while cmcc and whcmcc add an entry regardless.
     */
    private boolean hasVirtualCard = false;
	private List<PayType> payTypes;
    private List<PayChannel2> channels;
	private Context context;
    /**
     * Position drawn with the highlight background and selected icon; it starts at the first
     * entry.
     */
    private int selectedIndex = 0;

    @Override
    public Object getItem(int position) {
        return getPayType(position);
    }

    public PayTypeAdapter2(Context context) {
		this.context = context;
        payTypes = new ArrayList<PayType>();
        // The channel list is read once here, so later changes to the config do not reach this
        // adapter.
        channels = AccountManager.getConfig(context).getPayTypes();
        labels = new String[channels.size() + 1];
        selectedIcons = new int[channels.size() + 1];
        unselectedIcons = new int[channels.size() + 1];
        // next free slot in labels and icon arrays
        int index = 0;
        // The last pass, i == channels.size(), fails the inner check and adds nothing. index grows
        // only when an entry is added, so channels with unmatched type ids leave no gaps.
        for(int i = 0; i < channels.size() + 1; i++){
            if(i < channels.size()){
                // Example: channels [cucc, cmcc] give two phone card entries, because cucc adds
                // one and cmcc adds another without checking the flag; [cmcc, cucc] give one,
                // because the flag set by cmcc makes cucc skip.
                if(PayType.fromType(channels.get(i).getTypeId()) == PayType.cmcc ||
                        PayType.fromType(channels.get(i).getTypeId()) == PayType.whcmcc) {
                    payTypes.add(PayType.fromType(channels.get(i).getTypeId()));
                    // Card entries use a fixed label instead of the channel's name, so cmcc and
                    // cucc type channels look the same in the list.
                    labels[index] = "手机充值卡";
                    selectedIcons[index] = ResourceIdLoader.DrawableIds.drawableCwPayPhonecardSel;
                    unselectedIcons[index] = ResourceIdLoader.DrawableIds.drawableCwPayPhonecardNor;
                    hasVirtualCard = true;
                    index++;
                } else if(PayType.fromType(channels.get(i).getTypeId()) == PayType.cucc ||
                        PayType.fromType(channels.get(i).getTypeId()) == PayType.whcucc) {
                    if(!hasVirtualCard) {
                        payTypes.add(PayType.fromType(channels.get(i).getTypeId()));
                        labels[index] = "手机充值卡";
                        selectedIcons[index] = ResourceIdLoader.DrawableIds.drawableCwPayPhonecardSel;
                        unselectedIcons[index] = ResourceIdLoader.DrawableIds.drawableCwPayPhonecardNor;
                        hasVirtualCard = true;
                        index++;
                    }
                } else if(PayType.fromType(channels.get(i).getTypeId()) == PayType.jcard ||
                        PayType.fromType(channels.get(i).getTypeId()) == PayType.whjcard) {
                    payTypes.add(PayType.fromType(channels.get(i).getTypeId()));
                    labels[index] = channels.get(i).getName();
                    selectedIcons[index] = ResourceIdLoader.DrawableIds.drawableCwPayJcardSel;
                    unselectedIcons[index] = ResourceIdLoader.DrawableIds.drawableCwPayJcardNor;
                    index++;
                } else if(PayType.fromType(channels.get(i).getTypeId()) == PayType.alipay ||
                        PayType.fromType(channels.get(i).getTypeId()) == PayType.whalipay) {
                    payTypes.add(PayType.fromType(channels.get(i).getTypeId()));
                    labels[index] = channels.get(i).getName();
                    selectedIcons[index] = ResourceIdLoader.DrawableIds.drawableCwPayAlipaySel;
                    unselectedIcons[index] = ResourceIdLoader.DrawableIds.drawableCwPayAlipayNor;
                    index++;
                } else if(PayType.fromType(channels.get(i).getTypeId()) == PayType.alipaysdk) {
                    payTypes.add(PayType.fromType(channels.get(i).getTypeId()));
                    labels[index] = channels.get(i).getName();
                    selectedIcons[index] = ResourceIdLoader.DrawableIds.drawableCwPayAlipaySel;
                    unselectedIcons[index] = ResourceIdLoader.DrawableIds.drawableCwPayAlipayNor;
                    index++;
                } else if(PayType.fromType(channels.get(i).getTypeId()) == PayType.creditcard
                        || PayType.fromType(channels.get(i).getTypeId()) == PayType.whcreditcard
                        || PayType.fromType(channels.get(i).getTypeId()) == PayType.ppcreditcard) {
                    payTypes.add(PayType.fromType(channels.get(i).getTypeId()));
                    labels[index] = channels.get(i).getName();
                    selectedIcons[index] = ResourceIdLoader.DrawableIds.drawableCwPayCreditcardSel;
                    unselectedIcons[index] = ResourceIdLoader.DrawableIds.drawableCwPayCreditcardNor;
                    index++;
                } else if(PayType.fromType(channels.get(i).getTypeId()) == PayType.unionpay
                        || PayType.fromType(channels.get(i).getTypeId()) == PayType.whunionpay
                        || PayType.fromType(channels.get(i).getTypeId()) == PayType.ppsavecard) {
                    payTypes.add(PayType.fromType(channels.get(i).getTypeId()));
                    labels[index] = channels.get(i).getName();
                    selectedIcons[index] = ResourceIdLoader.DrawableIds.drawableCwPayUnionpaySel;
                    unselectedIcons[index] = ResourceIdLoader.DrawableIds.drawableCwPayUnionpayNor;
                    index++;
                } else if (PayType.fromType(channels.get(i).getTypeId()) == PayType.tenpay
                        || PayType.fromType(channels.get(i).getTypeId()) == PayType.whtenpay) {
                    payTypes.add(PayType.fromType(channels.get(i).getTypeId()));
                    labels[index] = channels.get(i).getName();
                    selectedIcons[index] = ResourceIdLoader.DrawableIds.drawableCwPayTenpaySel;
                    unselectedIcons[index] = ResourceIdLoader.DrawableIds.drawableCwPayTenpayNor;
                    index++;
                } else if(PayType.fromType(channels.get(i).getTypeId()) == PayType.msgPaycharge) {
                    Logger.info("11111111111", "PayType.msgPaycharge spmaxbills== " + AccountManager.getConfig(context).getSpMaxBill());
                    Logger.info("11111111111", "Common.charge ==" + GlobalConfig.charge);
                    // The SMS method is added only when GlobalConfig.charge is at most the
                    // account's SP max bill and GlobalConfig.simReady is true. For example, charge
                    // 30 with a max bill of 20 drops it, and the next added method takes that
                    // index.
                    if( GlobalConfig.charge <=  AccountManager.getConfig(context).getSpMaxBill() && GlobalConfig.simReady) {
						payTypes.add(PayType.fromType(channels.get(i).getTypeId()));
						labels[index] = channels.get(i).getName();
						selectedIcons[index] = ResourceIdLoader.DrawableIds.drawableCwPayPhonemsgSel;
						unselectedIcons[index] = ResourceIdLoader.DrawableIds.drawableCwPayPhonemsgNor;
						index++;
					}
				}else if(PayType.fromType(channels.get(i).getTypeId()) == PayType.phonePaycharge) {
					// phonePaycharge uses the same phone message icons as msgPaycharge but is
					// added without any charge or SIM check.
					payTypes.add(PayType.fromType(channels.get(i).getTypeId()));
					labels[index] = channels.get(i).getName();
					selectedIcons[index] = ResourceIdLoader.DrawableIds.drawableCwPayPhonemsgSel;
					unselectedIcons[index] = ResourceIdLoader.DrawableIds.drawableCwPayPhonemsgNor;
					index++;
				} else if(PayType.fromType(channels.get(i).getTypeId()) == PayType.mo9) {
                    payTypes.add(PayType.fromType(channels.get(i).getTypeId()));
                    labels[index] = channels.get(i).getName();
                    selectedIcons[index] = ResourceIdLoader.DrawableIds.drawableCwPayMo9Sel;
                    unselectedIcons[index] = ResourceIdLoader.DrawableIds.drawableCwPayMo9Nor;
                    index++;
                } else if(PayType.fromType(channels.get(i).getTypeId()) == PayType.manualcharge) {
                    payTypes.add(PayType.fromType(channels.get(i).getTypeId()));
                    labels[index] = channels.get(i).getName();
                    selectedIcons[index] = ResourceIdLoader.DrawableIds.drawableCwPayManualchargeSel;
                    unselectedIcons[index] = ResourceIdLoader.DrawableIds.drawableCwPayManualchargeNor;
                    index++;
                } else if(PayType.fromType(channels.get(i).getTypeId()) == PayType.epay) {
                    payTypes.add(PayType.fromType(channels.get(i).getTypeId()));
                    labels[index] = channels.get(i).getName();
                    selectedIcons[index] = ResourceIdLoader.DrawableIds.drawableCwPayEpaySel;
                    unselectedIcons[index] = ResourceIdLoader.DrawableIds.drawableCwPayEpayNor;
                    index++;
                }
            }
        }
	}

    public void setSelectedIndex(int selectItem) {
        // The redraw moves the highlight; the old row gets its transparent background back in
        // getView.
        selectedIndex = selectItem;
        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		// The row count comes from payTypes alone; the arrays are longer and are indexed only
		// below this count.
		return payTypes != null && !payTypes.isEmpty() ? payTypes.size()
				: 0;
	}

	public PayType getPayType(int position) {
        return payTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
            IconTextLayout layout = new IconTextLayout(context);

            holder.contentTv = layout.getContentTv();
            holder.contentIv = layout.getContentIv();
            holder.typeLayout = layout.getTpyeLayout();
            convertView = layout;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches set white text, so the selected row differs only in its background and
		// icon; both branches also run on every bind, so a recycled row never keeps a stale
		// highlight.
		if(position == selectedIndex) {
            holder.typeLayout.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwPaySelType);
            holder.contentIv.setBackgroundResource(selectedIcons[position]);
            holder.contentTv.setTextColor(0xFFFFFFFF);
        } else {
            // A transparent color clears any highlight background left from a recycled row.
            holder.typeLayout.setBackgroundColor(0x00000000);
            holder.contentIv.setBackgroundResource(unselectedIcons[position]);
            holder.contentTv.setTextColor(0xFFFFFFFF);
        }

		holder.contentTv.setText(labels[position]);

		return convertView;
	}

	final static class ViewHolder {
        RelativeLayout typeLayout;
		private TextView contentTv;
		private ImageView contentIv;
	}
}
