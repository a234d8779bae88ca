/*
 * Feeds a list of CardPartner objects to an Android list view and shows each partner's name in a
 * row that AdapterLayout builds in code instead of inflating it from XML. setCardPartners swaps
 * the list and triggers a redraw. Rows are recycled through a ViewHolder kept as the view's tag,
 * so the name TextView is fetched once per row view.
 */
package com.cw.platform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.model.CardPartner;
import com.cw.platform.update.AdapterLayout;

import java.util.List;

public class CardPartnerAdapter extends BaseAdapter {

    /**
     * The context this adapter uses to build new rows.
     */
    private Context context;
    private List<CardPartner> cardPartners;

    @Override
    public Object getItem(int position) {
        return getCardPartner(position);
    }

    public CardPartnerAdapter(Context context, List<CardPartner> myCardPartnerList) {
        this.context = context;
        cardPartners = myCardPartnerList;
    }

    public void setCardPartners(List<CardPartner> myCardPartnerList) {
        cardPartners = myCardPartnerList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows, so the list never asks for a row
        // before data is supplied.
        return cardPartners != null && !cardPartners.isEmpty() ? cardPartners.size() : 0;
    }

    public CardPartner getCardPartner(int position) {
        // Not bounds-checked: positions are expected to come from the list view within
        // 0..getCount()-1.
        return cardPartners.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new AdapterLayout is built only when there is no recycled row; otherwise the holder
        // saved in the tag gives the existing views back.
        if (convertView == null) {
            holder = new ViewHolder();
            AdapterLayout layout = new AdapterLayout(context);

            holder.nameTv = layout.getNameTv();
            holder.contentLayout = layout.getContentLayout();
            convertView = layout;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CardPartner cp = getCardPartner(position);
        // The text is set on every bind, so a recycled row always replaces the name of the partner
        // it showed before.
        holder.nameTv.setText(cp.getName());
        return convertView;
    }

    final class ViewHolder {
        TextView nameTv;
        RelativeLayout contentLayout;
    }
}
