package com.cw.platform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cw.platform.model.Server;
import com.cw.platform.update.AreaItemView;

import java.util.List;

/**
 * Shows a list of Server entries as AreaItemView rows, each with the text "name(label)". The row
 * at selectedIndex gets a grey background. setSelectedIndex and setServers both redraw the list.
 */
public class ServerAdapter extends BaseAdapter {

	private Context context;
	private List<Server> servers;
	/**
	 * -1 matches no position, so nothing is highlighted until setSelectedIndex is called.
	 */
	private int selectedIndex = -1;

	@Override
	public Object getItem(int position) {
		return getServer(position);
	}

	public ServerAdapter(Context context, List<Server> servers) {
		this.context = context;
		this.servers = servers;
	}
	
	public void setSelectedIndex(int selectItem) {
	     this.selectedIndex = selectItem;
	     this.notifyDataSetChanged();
	}
	
	public void setServers(List<Server> servers) {
		this.servers = servers;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null or empty list shows no rows.
		if (servers == null || servers.isEmpty()) {
			return 0;
		}
		return servers.size();
	}

	public Server getServer(int position) {
		return servers.get(position);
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
			AreaItemView listItemLayout = new AreaItemView(context);
			holder.nameView = listItemLayout.getContentTv(); 	//服务器名称
			convertView = listItemLayout;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set the background so a recycled row loses an old highlight; the else
		// colour has zero alpha.
		if(position == selectedIndex){
			holder.nameView.setBackgroundColor(0xffcecece);	// 设置底色
        }else{
        	holder.nameView.setBackgroundColor(0x00000000);	// 默认底色
        }
		// String.valueOf turns a null name into "null". For example, name "S1" and label "New"
		// give "S1(New)".
		holder.nameView.setText(new StringBuilder(String.valueOf(getServer(position).getName())).append("(").append(getServer(position).getLabel()).append(")").toString());
		
		return convertView;
	}

	final class ViewHolder {
		TextView nameView;//服务器名称
	}

}
