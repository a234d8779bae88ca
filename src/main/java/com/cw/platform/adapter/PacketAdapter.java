/*
 * Shows Packet entries as rows with an icon, a name, a description and an action button. The
 * button's background, text and clickability follow the packet's status. Button taps pass
 * ClickUtil's fast-click check and then reach an optional PacketClickListener with the row
 * position. Each icon starts as a default drawable. It is replaced by a bitmap that ImageLoader
 * returns at once, or by one delivered later through BitmapCallback. setPackets and
 * setSelectedIndex store new values and trigger a redraw.
 */
package com.cw.platform.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cw.platform.config.BitmapCache;
import com.cw.platform.image.ImageLoader;
import com.cw.platform.model.Packet;
import com.cw.platform.response.BitmapCallback;
import com.cw.platform.util.ClickUtil;
import com.cw.platform.util.ResourceIdLoader;
import com.cw.platform.util.StringUtil;

import java.util.List;

public class PacketAdapter extends BaseAdapter {

	private Context context;
	private List<Packet> hots;
	private ImageLoader imageLoader;
	private BitmapCache imageCache;
    private int selectedIndex = 0;
    private PacketClickListener listener;

    @Override
    public Object getItem(int position) {
        return getPacket(position);
    }

    public interface PacketClickListener {
        void onButtonClick(int position);
    }

    /**
     * The listener stays null here and can be supplied later through setListener; until then,
     * button taps do nothing.
     */
    public PacketAdapter(Context context, List<Packet> gameList) {
		this.context = context;
		hots = gameList;
		imageLoader = ImageLoader.getInstance();
		imageCache = new BitmapCache();
	}

    public PacketAdapter(Context context, List<Packet> gameList, PacketClickListener listener) {
		this.context = context;
		hots = gameList;
		imageLoader = ImageLoader.getInstance();
		imageCache = new BitmapCache();
        this.listener = listener;
	}

	public void setPackets(List<Packet> packetList) {
        hots = packetList;
		notifyDataSetChanged();
	}

    public void setSelectedIndex(int selectItem) {
        selectedIndex = selectItem;
        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		// A null list and an empty list both count as zero rows, so getView is never reached
		// without data.
		return hots != null && !hots.isEmpty() ? hots.size()
				: 0;
	}

	public Packet getPacket(int position) {
        return hots.get(position);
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

			// Inflated with no parent and not attached, because the list view adds the returned
			// row itself; with a null root, the layout's own root layout_ attributes are not
			// applied.
			convertView = LayoutInflater.from(context)
                    .inflate(ResourceIdLoader.LayoutIds.layoutItemPacket, null,
							false);

            holder.iconIv = (ImageView) convertView
                    .findViewById(ResourceIdLoader.ViewIds.idCwItemGameIconIv);
            holder.nameTv = (TextView) convertView
                    .findViewById(ResourceIdLoader.ViewIds.idCwItemPacketTitleTv);
            holder.descTv = (TextView) convertView
                    .findViewById(ResourceIdLoader.ViewIds.idCwItemPacketContentTv);
                holder.actionBtn = (Button) convertView
                        .findViewById(ResourceIdLoader.ViewIds.idCwItemBtnIconIv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Packet packet = getPacket(position);

        // The icon is reset to the default drawable first, so a recycled row does not keep the
        // previous packet's image while the new icon is loading.
        holder.iconIv.setImageResource(ResourceIdLoader.DrawableIds.drawableCwDefaultApp);
        holder.nameTv.setText(packet.getName());
        holder.descTv.setText(packet.getDescription());
        // A fresh listener is set on every bind, so the captured position always matches the
        // packet this row now shows, even when the view is recycled.
        holder.actionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!ClickUtil.isFastClick() && listener != null) {
                    listener.onButtonClick(position);
                }
            }
        });

        int actionSource = 0;
        String actionTxt = "";
        // Status 1 gets the active button drawable. Status 2 and any other value both get the
        // finished drawable and disable clicks, and differ only in the button text.
        if(packet.getStatus() == 1) {      // 待领取
             actionSource = ResourceIdLoader.DrawableIds.drawableCwPacketGetBtn;
            actionTxt = "领取";
        } else if(packet.getStatus() == 2){    // 已领完
            actionSource = ResourceIdLoader.DrawableIds.drawableCwPacketGetBtnFinish;
            actionTxt = "已领完";
            holder.actionBtn.setClickable(false);
        } else {    // 已过期
            actionSource = ResourceIdLoader.DrawableIds.drawableCwPacketGetBtnFinish;
            actionTxt = "已过期";
            holder.actionBtn.setClickable(false);
        }
        holder.actionBtn.setBackgroundResource(actionSource);
        holder.actionBtn.setText(actionTxt);

		// When the packet has no icon URL, the default drawable set above stays.
		if (!StringUtil.isEmpty(packet.getIconUrl())) {
			// The row's ImageView, URL and status go to the loader; a non-null return is shown
			// straight away below, and otherwise the callback sets the image when it is invoked.
			Bitmap avararBmp = imageLoader.loadBitmap(holder.iconIv,
                    packet.getIconUrl(), packet.getStatus(),
					new BitmapCallback() {
						@Override
						public void onBitmapLoaded(Bitmap bitmap, ImageView imageView,
                                            long id) {
							// Either argument may be null when the callback fires, so the image is
							// set only when both are present.
							if (imageView != null && bitmap != null) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});

			if (avararBmp != null) {
                holder.iconIv.setImageBitmap(avararBmp);
			}
		}

		return convertView;
	}

	final static class ViewHolder {
		TextView nameTv;
		ImageView iconIv;
        Button actionBtn;
		TextView descTv;
	}

    public PacketClickListener getListener() {
        return listener;
    }

    public void setListener(PacketClickListener listener) {
        this.listener = listener;
    }
}
