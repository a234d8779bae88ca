/*
 * Supplies rows for an Android list of Area objects. Each row is an AreaItemView whose text view
 * shows the area name, and the row at the selected position gets a grey background.
 * setSelectedItem stores the index and calls notifyDataSetChanged so the list redraws its rows,
 * while getView reuses recycled rows through the AreaHolder kept in each view's tag.
 */
package com.cw.platform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cw.platform.model.Area;
import com.cw.platform.update.AreaItemView;

import java.util.List;

/**
 * 
 *类说明：区域列表的适配器
 * 
 */
public class AreaAdapter extends BaseAdapter {
    private Context context;
    private List<Area> areas;
    //描述：当前选中项
    private int selectedItem = -1;

    /**
     * The adapter keeps a reference to the caller's list, not a copy.
     */
    public AreaAdapter(Context context, List<Area> areas) {
        this.context = context;
        this.areas = areas;
    }
    public void setSelectedItem(int selectItem) {
        selectedItem = selectItem;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // A null or empty list yields zero rows, so no row is requested from a null list.
        return (areas != null && !areas.isEmpty()) ? areas.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return getArea(position);
    }
    public Area getArea(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaHolder holder = null;// 内部优化类
        // A new item view is built only when nothing is recycled; its text view is cached in an
        // AreaHolder stored as the tag, so later binds skip the lookup.
        if (convertView == null) {// 优化，刷新时不会重新创建，品用之前未销毁的View
            holder = new AreaHolder();// 创建一个内部类
            AreaItemView itemLayout = new AreaItemView(context);
            holder.nameTv = itemLayout.getContentTv();
            convertView = itemLayout;
            convertView.setTag(holder);// 给convertView打个标签
        } else {
            holder = (AreaHolder) convertView.getTag();
        }
        // selectedItem starts at -1, which matches no position, so no row is highlighted until
        // setSelectedItem is called.
        if (position == selectedItem) {
            holder.nameTv.setBackgroundColor(0xffcecece);
        } else {
            // The transparent reset is needed because a recycled view keeps the grey it got as a
            // previously selected row.
            holder.nameTv.setBackgroundColor(0x00000000);
        }
        holder.nameTv.setText(getArea(position).getName());

        return convertView;
    }

    final class AreaHolder {
        TextView nameTv;
    }

}
