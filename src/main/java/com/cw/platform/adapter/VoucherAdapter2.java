/*
 * Binds a list of Voucher entries to inflated voucher rows showing balance, struck-through face
 * value, title and time. A used or expired badge appears depending on the voucher's status code.
 * The listener and selectedIndex can be stored, and setting the index redraws, but getView reads
 * neither.
 */
package com.cw.platform.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cw.platform.model.Voucher;
import com.cw.platform.util.ResourceIdLoader.DrawableIds;
import com.cw.platform.util.ResourceIdLoader.LayoutIds;
import com.cw.platform.util.ResourceIdLoader.ViewIds;

import java.util.List;

public class VoucherAdapter2 extends BaseAdapter {

	private Context context;
	private List<Voucher> vouchers;
	private OnSelectListener listener;
	private int selectedIndex = 0;
	
	@Override
	public Object getItem(int position) {
		return getVoucher(position);
	}

	public VoucherAdapter2(Context p_context, List<Voucher> p_vouchers) {
		this.context = p_context;
		this.vouchers = p_vouchers;
	}

	public VoucherAdapter2(Context p_context, List<Voucher> p_vouchers, OnSelectListener p_listener) {
		this.context = p_context;
		this.vouchers = p_vouchers;
		this.listener = p_listener;
	}
	
	/**
	 * Replaces the backing list (held, not copied) and redraws.
	 */
	public void setVouchers(List<Voucher> vouchers) {
		this.vouchers = vouchers;
		this.notifyDataSetChanged();
	}
	
	public void setSelectedIndex(int selectItem) {
	     this.selectedIndex = selectItem;
	     this.notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		// A null or empty list shows no rows.
		if (vouchers == null || vouchers.isEmpty()) {
			return 0;
		}
		return vouchers.size();
	}

	public Voucher getVoucher(int position) {
		return vouchers.get(position);
	}

	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// New rows are inflated and their views cached in the ViewHolder tag; recycled rows
			// reuse the holder, so every view below is set again for each row.
			holder = new ViewHolder();
			// 获取布局对象实例
			convertView = LayoutInflater.from(context).inflate(LayoutIds.layoutItemQueryVoucher,
					null, false);
			holder.titleView = (TextView) convertView
					.findViewById(ViewIds.idCwItemQueryVoucherBalanceTv); // 标题
			holder.originalPriceView = (TextView) convertView
					.findViewById(ViewIds.idCwItemQueryVoucherTv); // 原价
			holder.subtitleView = (TextView) convertView
					.findViewById(ViewIds.idCwItemQueryVoucherTitleTv); // 副标题
			holder.descView = (TextView) convertView
					.findViewById(ViewIds.idCwItemQueryVoucherTimeTv); // 描述
			holder.badgeLayout =(FrameLayout) convertView.findViewById(ViewIds.idCwItemQueryVoucherUsedLayout);//background bg
			holder.badgeIcon = (ImageView) convertView.findViewById(ViewIds.idCwItemQueryVoucherUsedIv);//已使用 icon
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Voucher record = getVoucher(position);
		holder.titleView.setText(record.getBalance());
		holder.originalPriceView.setText(record.getFaceValue());
		// The face value is drawn with a strike-through line, so it reads as the original price
		// next to the balance.
		holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //为原价加上一根横线
		holder.subtitleView.setText(record.getTitle());
		holder.descView.setText(record.getTime());
		
		// Made visible first because a recycled row may have hidden it. Example: face "10",
		// balance "8" shows 8 with a struck 10. Face "10", balance "10" hides the struck price.
		// Balance "0" hides it and shows 10 as the title instead.
		holder.originalPriceView.setVisibility(View.VISIBLE);
		// Both values are compared as strings and must be non-null.
		if (record.getFaceValue().equals(record.getBalance())) {
			holder.originalPriceView.setVisibility(View.INVISIBLE);
		} else if (record.getBalance().equals("0")){
			holder.originalPriceView.setVisibility(View.INVISIBLE);
			holder.titleView.setText(record.getFaceValue());
		}
		
		// Status 1 and 2 share the badge background and differ only in the icon. Any other code
		// hides the badge with INVISIBLE, which keeps its space in the layout.
		if (record.getStatus() == 1) { 	// 该抵用券已使用
			holder.badgeLayout.setBackgroundResource(DrawableIds.drawableEwanQueryVoucherListUnusedBg);
			holder.badgeLayout.setVisibility(View.VISIBLE);
			holder.badgeIcon.setBackgroundResource(DrawableIds.drawableEwanQueryVoucherUsedLogo);
		} else if (record.getStatus() == 2) { // 该抵用券已过期
			holder.badgeLayout.setBackgroundResource(DrawableIds.drawableEwanQueryVoucherListUnusedBg);
			holder.badgeLayout.setVisibility(View.VISIBLE);
			holder.badgeIcon.setBackgroundResource(DrawableIds.drawableEwanQueryVoucherExpiredLogo);
		} else {
			holder.badgeLayout.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

    public interface OnSelectListener	
    {
    	public void onItemSelected(int position);
    }
    
	/**
	 * @return the listener
	 */
	public OnSelectListener getListener() {
		return listener;
	}

	/**
	 * @param listener
	 *            the listener to set
	 */
	public void setListener(OnSelectListener listener) {
		this.listener = listener;
	}

	static final class ViewHolder {
		TextView titleView;			//标题
		TextView originalPriceView;	//原价
		TextView subtitleView;		//副标题
		TextView descView;			//描述
		FrameLayout badgeLayout;	//Badge layout
		ImageView badgeIcon;		//Badge icon
	}
	
}
