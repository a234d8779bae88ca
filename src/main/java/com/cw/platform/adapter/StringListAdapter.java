/*
 * Backs a dropdown of strings in which every row except the first shows a delete icon. Tapping the
 * icon does not remove anything here. It sends the given Handler a Message with what = 2 and the
 * row position under "delIndex", and the handling code changes the list, for example through
 * replaceAll. The list passed in is kept by reference, and replaceAll, add and addAll change it in
 * place before redrawing.
 */
package com.cw.platform.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.util.ResourceIdLoader;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context context;
	ArrayList<String> items;
	private Handler handler;

	public StringListAdapter(Context context, Handler handler,
			ArrayList<String> itemList) {
		this.context = context;
		this.items = itemList;
		this.handler = handler;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Assumes the constructor got a non-null list; unlike the other adapters here, there is no
		// empty or null fallback.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {

		private TextView textTv;
		RelativeLayout rootLayout;
		ImageView deleteIv;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Inflated without a parent, so the row's root layout attributes come from the list
			// view instead of the XML.
			convertView = inflater.inflate(
					ResourceIdLoader.LayoutIds.layoutLayoutMyspinnerDropdownItems,
					null);

			viewHolder = new ViewHolder();
			viewHolder.rootLayout = (RelativeLayout) convertView
					.findViewById(ResourceIdLoader.ViewIds.idCwMyspinnerDropdownLayout);
			viewHolder.textTv = (TextView) convertView
					.findViewById(ResourceIdLoader.ViewIds.idCwMyspinnerDropdownTv);
			viewHolder.deleteIv = (ImageView) convertView
					.findViewById(ResourceIdLoader.ViewIds.idCwMyspinnerDelImage);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// the first entry cannot be deleted
		if(position == 0){
			// INVISIBLE rather than GONE keeps the icon's space, so the first row lines up with
			// the rows that can be deleted.
			viewHolder.deleteIv.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.deleteIv.setVisibility(View.VISIBLE);
		}
		viewHolder.textTv.setText(items.get(position));
		// The listener is replaced on every bind, so the captured position is the index the
		// recycled row shows now.
		viewHolder.deleteIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				Bundle bundle = new Bundle();

				Log.i("test", "222222222222222222");
				// The receiver tells this message apart by what == 2 and reads the index from the
				// delIndex key.
				bundle.putInt("delIndex", position);
				msg.setData(bundle);
				msg.what = 2;

				handler.sendMessage(msg);
			}
		});
		return convertView;
	}

	public void replaceAll(List<String> listContact) {
		// The items are cleared and then the new ones are copied in, so passing this adapter's own
		// list ends with an empty list.
		items.clear();
		items.addAll(listContact);
		notifyDataSetChanged();
	}

	public void add(String name) {
		items.add(name);
		notifyDataSetChanged();
	}

	public void addAll(ArrayList<String> list) {
		items.addAll(list);
		notifyDataSetChanged();
	}
}
