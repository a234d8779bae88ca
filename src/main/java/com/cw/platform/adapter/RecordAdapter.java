/*
 * Lists PayRecord entries in rows inflated from a layout, showing each record's date, bill and
 * status, with the status text colored by its value. setRecords swaps the list and redraws. A
 * RecordClickListener and a selected index are also held, set through the second constructor and
 * the setters, and exposed through getListener.
 */
package com.cw.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cw.platform.model.PayRecord;
import com.cw.platform.util.ResourceIdLoader;

import java.util.List;

public class RecordAdapter extends BaseAdapter {
	private List<PayRecord> records;
    private int selectedIndex = 0;
    private RecordClickListener listener;
	private Context context;

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    public interface RecordClickListener {
        void onRecordClick(int position);
    }


	public RecordAdapter(Context context, List<PayRecord> recordList) {
		this.context = context;
        records = recordList;
	}

    public RecordAdapter(Context context, List<PayRecord> recordList, RecordClickListener listener) {
        this.context = context;
        records = recordList;
        this.listener = listener;
    }

	public void setRecords(List<PayRecord> hotList) {
        records = hotList;
		notifyDataSetChanged();
	}

    public void setSelectedIndex(int selectItem) {
        selectedIndex = selectItem;
        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows, so getRecord is only reached with
		// data present.
		return records != null && !records.isEmpty() ? records.size()
				: 0;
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
		if (convertView == null) {
			holder = new ViewHolder();

			// Inflated with no parent and not attached, because the list view attaches the
			// returned row itself.
			convertView = LayoutInflater.from(context).inflate(
					ResourceIdLoader.LayoutIds.layoutItemQueryPay, null, false);

			holder.titleTv = (TextView) convertView
					.findViewById(ResourceIdLoader.ViewIds.idCwItemQueryPayDateTv);
			holder.amountTv = (TextView) convertView
					.findViewById(ResourceIdLoader.ViewIds.idCwItemQueryPayChargeTv);
			holder.statusTv = (TextView) convertView
					.findViewById(ResourceIdLoader.ViewIds.idCwItemQueryPayStatusTv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PayRecord record = getRecord(position);
		holder.titleTv.setText(record.getDate());
		holder.amountTv.setText(record.getBill());
		holder.statusTv.setText(record.getStatus());
		// The status is matched exactly against two fixed texts: the success text gives opaque
		// green and the failure text opaque red. Any other value gives white, which also resets a
		// recycled row's color.
		if (record.getStatus().equals("成功")) {
			holder.statusTv.setTextColor(0xff2aca1e);
		} else if (record.getStatus().equals("失败")) {
			holder.statusTv.setTextColor(0xfff46755);
		} else {
			holder.statusTv.setTextColor(0xffffffff);
		}

		return convertView;
	}

    static final class ViewHolder {
        TextView titleTv;
        TextView amountTv;
        TextView statusTv;
    }

    public RecordClickListener getListener() {
        return listener;
    }

    public void setListener(RecordClickListener listener) {
        this.listener = listener;
    }

}
