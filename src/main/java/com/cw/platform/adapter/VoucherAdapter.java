/*
 * Lists vouchers, each with a checkbox, and acts as the list's item click listener. A tap toggles
 * that voucher's check and recomputes the total balance of all checked vouchers. Checked state
 * lives in checkedFlags, indexed in step with the voucher list, so the two are replaced together
 * through setVouchers or the list constructor. When the total reaches GlobalConfig.charge, the
 * confirm button shows the pay-now text; otherwise it shows the select-voucher tip.
 */
package com.cw.platform.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cw.platform.model.Voucher;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.ResourceIdLoader;

import java.util.ArrayList;
import java.util.List;

public class VoucherAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private List<Voucher> vouchers;
    private LayoutInflater inflater;
    private String totalAmount;
    private int checkBoxRes;
    /**
     * One flag per voucher position; getView and onItemClick index it directly, so it must be at
     * least as long as the list.
     */
    private boolean[] checkedFlags;
    private Button confirmButton;
    private Context context;

    /**
     * Starts with an empty list and null flags, which is consistent because zero rows means no
     * flag is read.
     */
    public VoucherAdapter(Context context, int checkBoxResouce, Button sureBtn) {
        vouchers = new ArrayList<Voucher>();
        checkBoxRes = 0;
        checkedFlags = null;
        init(context, checkBoxResouce, sureBtn);
    }

    /**
     * A null list keeps the empty list and null flags and ignores checkFlags; a non-null list is
     * kept by reference, not copied.
     */
    public VoucherAdapter(Context context, List<Voucher> gameList, boolean[] checkFlags, int checkBoxResouce, Button sureBtn) {
        vouchers = new ArrayList<Voucher>();
        checkBoxRes = 0;
        checkedFlags = null;
        init(context, checkBoxResouce, sureBtn);

        if (gameList != null) {
            this.vouchers = gameList;
            checkedFlags = checkFlags;
        }
    }

    private void init(Context context, int checkBoxResouce, Button confirmBtn) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        checkBoxRes = checkBoxResouce;
        confirmButton = confirmBtn;
    }

    /**
     * No redraw is triggered here, so the caller calls notifyDataSetChanged itself after swapping
     * the data.
     */
    public void setVouchers(List<Voucher> vouchers, boolean[] checkFlags) {
        if (vouchers != null) {
            this.vouchers = vouchers;
            checkedFlags = checkFlags;
        }
    }

    public void setCheckedFlags(boolean[] checkFlags) {
        // A null array is ignored, so the old flags and view stay as they were.
        if (checkFlags != null) {
            checkedFlags = checkFlags;
            notifyDataSetChanged();
        }
    }

    public boolean[] getCheckedFlags() {
        return checkedFlags;
    }

    public void clear() {
        // Clears the stored list in place, which also empties a list the caller passed in;
        // checkedFlags is left unchanged.
        vouchers.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return vouchers.size();
    }

    @Override
    public Object getItem(int position) {
        return getVoucher(position);
    }

    public Voucher getVoucher(int position) {
        return vouchers.get(position);
    }

    public int getVoucherPosition(Voucher voucher) {
        // Matching uses Voucher.equals and gives -1 when the voucher is absent.
        return vouchers.indexOf(voucher);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        ViewHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(ResourceIdLoader.LayoutIds.layoutItemSelectVoucher, null);
            holder = new ViewHolder();

            holder.amountTv = (TextView)convertView.findViewById(ResourceIdLoader.ViewIds.idCwItemQueryVoucherBalanceTv);
            holder.titleTv = (TextView)convertView.findViewById(ResourceIdLoader.ViewIds.idCwItemQueryVoucherTv);
            holder.dateTv = (TextView)convertView.findViewById(ResourceIdLoader.ViewIds.idCwItemQueryVoucherTimeTv);
            holder.checkBox = (CheckBox) convertView.findViewById(ResourceIdLoader.ViewIds.idCwItemSelectVoucherCheckBox);
            convertView.setTag(holder);

            // The custom checkbox drawable is applied only for a nonzero resource, and the box is
            // then sized to 45 dp square, converted to pixels by DensityUtil; this runs only when
            // the row is created, not on recycling.
            if(checkBoxRes != 0) {
                holder.checkBox.setButtonDrawable(checkBoxRes);
                LinearLayout.LayoutParams accountCbParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 45.0f), DensityUtil.dip2px(context, 45.0f));
                holder.checkBox.setLayoutParams(accountCbParams);
            }
        } else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The checkbox is always set from the flags, so a recycled row shows this voucher's state
        // instead of the last one it displayed.
        holder.checkBox.setChecked(checkedFlags[position]);
        Voucher voucher = getVoucher(position);
        holder.amountTv.setText(voucher.getBalance());
        holder.titleTv.setText(voucher.getFaceValue());
        holder.titleTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.dateTv.setText(voucher.getTime());

        // Face value and balance are compared as strings, so the struck-through face value is
        // hidden only when both texts are the same; for example, "10" and "10.0" count as
        // different.
        if (voucher.getFaceValue().equals(voucher.getBalance())) {
            holder.titleTv.setVisibility(View.INVISIBLE);
        } else {
            holder.titleTv.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Flips the tapped voucher, then rebuilds the total from scratch over all flags, so the
        // total cannot drift.
        checkedFlags[position] = !checkedFlags[position];
        // The total is kept as a decimal string and parsed again at each step. For example,
        // checked balances "20" and "30" give "0", then "20", then "50". A balance that is not an
        // integer string throws NumberFormatException.
        totalAmount = "0";

        for (int i = 0; i < getCount(); i++) {
            if (checkedFlags[i]) {
                totalAmount = String.valueOf(Integer.parseInt(totalAmount) + Integer.parseInt(getVoucher(i).getBalance()));
            }
        }

        // Example: with a charge of 50, a total of 50 or more shows the pay-now text, while 40
        // shows the tip.
        if (Integer.parseInt(totalAmount) >= GlobalConfig.charge) {
            confirmButton.setText(ResourceIdLoader.StringIds.stringCwPayEpayPayImmediatelyBtnText);
        } else {
            confirmButton.setText(ResourceIdLoader.StringIds.stringCwPayCenterSelectVoucherBtnTip);
        }


        // Redraws the list so the checkboxes match the updated flags.
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public TextView amountTv;
        public TextView titleTv;
        public TextView dateTv;
        public CheckBox checkBox;
    }
}
