/*
 * Binds a list of PayRecord entries to inflated recharge-query rows with four text fields. The
 * status text is coloured by its value. The select listener and selectedIndex can be stored, and
 * changing the index redraws the list, but getView reads neither.
 */
package com.cw.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cw.platform.model.PayRecord;
import com.cw.platform.util.ResourceIdLoader.LayoutIds;
import com.cw.platform.util.ResourceIdLoader.ViewIds;

import java.util.List;

public class RecordAdapter2 extends BaseAdapter {

	private Context context;
	private List<PayRecord> records;
	private OnSelectListener listener;
	private int selectedIndex = 0;
	
	@Override
	public Object getItem(int position) {
		return getRecord(position);
	}

	public RecordAdapter2(Context context, List<PayRecord> records) {
		this.context = context;
		this.records = records;
	}

	public RecordAdapter2(Context context, List<PayRecord> records, OnSelectListener listener) {
		this.context = context;
		this.records = records;
		this.listener = listener;
	}
	
	/**
	 * Replaces the backing list (held, not copied) and redraws.
	 */
	public void setRecords(List<PayRecord> records) {
		this.records = records;
		this.notifyDataSetChanged();
	}
	
	public void setSelectedIndex(int selectItem) {
	     this.selectedIndex = selectItem;
	     this.notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		// A null or empty list shows no rows.
		if (records == null || records.isEmpty()) {
			return 0;
		}
		return records.size();
	}

	public PayRecord getRecord(int position) {
		return records.get(position);
	}

	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated from the layout resource and their views cached in the ViewHolder
		// tag; recycled rows reuse that holder.
		if (convertView == null) {
			holder = new ViewHolder();
			// 获取布局对象实例
			convertView = LayoutInflater.from(context).inflate(LayoutIds.layoutItemQueryRecharge,
					null, false);
			holder.nameView = (TextView) convertView
					.findViewById(ViewIds.idCwItemQueryRechargeDateTv); 	//时间
			holder.timeView = (TextView) convertView
					.findViewById(ViewIds.idCwItemQueryRechargeChargeTv); 	//金额
			holder.sizeView = (TextView) convertView
					.findViewById(ViewIds.idCwItemQueryRechargeOrderNumTv); //订单号
			holder.statusView = (TextView) convertView
					.findViewById(ViewIds.idCwItemQueryRechargeStatusTv); 	//状态
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Views are filled by data, not by holder field name: nameView gets the date, timeView the
		// amount, and sizeView the order number.
		PayRecord record = getRecord(position);
		holder.nameView.setText(record.getDate());
		holder.timeView.setText(record.getBill());
		holder.sizeView.setText(record.getOrderNumber());
		holder.statusView.setText(record.getStatus());
		
		// The status must be non-null because equals is called on it. The colour is set in every
		// branch so a recycled row never keeps the previous row's colour; any status other than
		// the two listed texts is drawn in opaque white.
		if (record.getStatus().equals("成功")) {
			holder.statusView.setTextColor(0xff2aca1e);
		} else if (record.getStatus().equals("失败")){
			holder.statusView.setTextColor(0xfff46755);
		} else {
			holder.statusView.setTextColor(0xffffffff);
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
		TextView nameView;	//时间
		TextView timeView;	//金额
		TextView sizeView;	//订单号
		TextView statusView;//状态
	}

}
