/*
 * Feeds an expandable list of download tasks held in two fixed groups, each a DownloadGroup whose
 * tasks become the child rows: group 0 is titled with the downloading string and group 1 with the
 * finished string. Child rows show name, version, icon, progress and state, and their buttons
 * either call the shared DownloadManager or post messages with codes 51, 54, 55 or 56 to the
 * Handler given at construction, which the manager also receives. Tapping a row's left area
 * toggles the selection held in selectedGroup and selectedChild, and only the selected row shows
 * its delete panel. setItems and setSelection both call notifyDataSetChanged so the visible rows
 * are rebuilt.
 */
package com.cw.platform.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.config.DownloadManager;
import com.cw.platform.image.ImageLoader;
import com.cw.platform.model.DownloadGroup;
import com.cw.platform.model.DownloadTask;
import com.cw.platform.model.DownloadTask.DownloadState;
import com.cw.platform.response.BitmapCallback;
import com.cw.platform.update.ChildItemView;
import com.cw.platform.update.GroupItemView;
import com.cw.platform.util.ApkInstaller;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceIdLoader;
import com.cw.platform.util.StringUtil;

import java.io.File;
import java.util.List;

/**
 *
 *类说明：下载任务列表适配器
 *
 *
 */
public class DownloadAdapter extends BaseExpandableListAdapter {

    Context context;
    private List<DownloadGroup> items;
    //当前展开的项索引
    private int selectedGroup = -1;
    /**
     * Paired with selectedGroup; -1 in both means no child is selected, and setSelection always
     * sets the two together.
     */
    private int selectedChild = -1;
    /**
     * One loader per adapter, used to fetch the task icons by URL.
     */
    private ImageLoader imageLoader;
    /**
     * Shared singleton obtained in the constructor.
     */
    DownloadManager downloadManager;
    protected Handler handler;

    public DownloadAdapter(Context context, Handler handler,
            List<DownloadGroup> downLoadItems) {
        this.context = context;
        this.items = downLoadItems;
        this.handler = handler;
        imageLoader = new ImageLoader();
        downloadManager = DownloadManager.getInstance();
        // The manager is given the same handler that the adapter's button clicks post to.
        downloadManager.setHandler(handler);
    }

    public void setItems(List<DownloadGroup> downLoadItems) {
        this.items = downLoadItems;
        // The new list must still hold groups at index 0 and 1, because getGroupCount is fixed at
        // 2.
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // The count does not depend on items, so items must have entries at index 0 and 1 or
        // getGroupItem throws IndexOutOfBoundsException.
        return 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A group whose task list is null or empty reports zero children.
        return items.get(groupPosition).getTasks() != null
                && !items.get(groupPosition).getTasks().isEmpty() ? items.get(
                groupPosition).getTasks().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    public DownloadGroup getGroupItem(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    public DownloadTask getChildItem(int groupPosition, int childPosition) {
        // No bounds check; valid only for childPosition below getChildrenCount for that group.
        return (DownloadTask) items.get(groupPosition).getTasks().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is simply the position, or 0 when items is null or empty.
        return items != null && !items.isEmpty() ? groupPosition : 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return items.get(groupPosition).getTasks() != null
                && !items.get(groupPosition).getTasks().isEmpty() ? childPosition : 0;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they are not kept stable across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        // 创建视图
        GroupHolder holder = null;// 内部优化类
        // A new GroupItemView is built only when there is no recycled view; its sub-views are
        // cached in a GroupHolder stored as the tag.
        if (convertView == null) {
            holder = new GroupHolder();// 创建一个内部类
            GroupItemView groupItem = new GroupItemView(context);
            // titleTipLayout is left null and is not read anywhere in this adapter.
            holder.titleTipLayout = null;
            holder.titleTipIv = groupItem.getTitleTipIv();
            holder.nameTv = groupItem.getNameTv();
            holder.expendIv = groupItem.getExpendIv();
            convertView = groupItem;
            convertView.setTag(holder);// 给convertView打个标签
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // The arrow drawable is set on every bind because a recycled view keeps the one from its
        // previous group.
        if (isExpanded) {
            holder.expendIv
                    .setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwTriangleUp);
        } else {
            holder.expendIv
                    .setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwTriangleDown);
        }
        // The title is the resource string formatted with the group's count, e.g. a count of 3
        // becomes the format argument 3; only positions 0 and 1 are handled.
        if (0 == groupPosition) {
            holder.titleTipIv
                    .setImageResource(ResourceIdLoader.DrawableIds.drawableCwDownloadIng);
            holder.nameTv.setText(context.getResources().getString(
                    ResourceIdLoader.StringIds.stringCwDownloading,
                    getGroupItem(0).getCount()));
        } else if (1 == groupPosition) {
            holder.titleTipIv
                    .setImageResource(ResourceIdLoader.DrawableIds.drawableCwDownloadFinished);
            holder.nameTv.setText(context.getResources().getString(
                    ResourceIdLoader.StringIds.stringCwDownloadFinish,
                    getGroupItem(1).getCount()));
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition,
            final int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        // 创建视图
        ChildHolder holder = null;// 内部优化类
        // Sub-views of a new ChildItemView are cached in a ChildHolder so recycled rows skip the
        // lookups.
        if (convertView == null) {
            holder = new ChildHolder();// 创建一个内部类
            ChildItemView childItem = new ChildItemView(context);
            holder.appIcon = childItem.getAppIconIv();
            holder.nameTv = childItem.getNameTv();
            holder.versionTv = childItem.getVersionTv();
            holder.downloadBar = childItem.getDownloadBar();
            holder.downloadBarLayout = childItem.getDownloadBarLayout();
            holder.curDownTv = childItem.getCurDownTv();
            holder.sizeTv = childItem.getSizeTv();
            holder.statusTv = childItem.getStatusTv();
            holder.downTypeIv = childItem.getDownTypeIv();
            holder.downLoadDelLayout = childItem.getDownLoadDelLayout();
            holder.leftLayout = childItem.getLeftLayout();
            holder.downloadDelBtn = childItem.getDownloadDelBtn();
            convertView = childItem;
            convertView.setTag(holder);// 给convertView打个标签
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // The delete panel is hidden first and shown again below only for the selected row, so a
        // recycled view does not keep another row's panel.
        holder.downLoadDelLayout.setVisibility(View.GONE);
        final DownloadTask downLoad = getChildItem(groupPosition, childPosition);
        holder.nameTv.setText(downLoad.getName());
        holder.versionTv.setText("版本 " + downLoad.getVersion());
        holder.statusTv.setText(downLoad.getState().getDescription());
        // The default icon and the task id tag are set before loading, so a late callback can tell
        // whether the view has since been bound to another task.
        holder.appIcon
                .setImageResource(ResourceIdLoader.DrawableIds.drawableCwDefaultApp);
        holder.appIcon.setTag(downLoad.getId());
        //当图标地址不为空时
        if (!StringUtil.isEmpty(downLoad.getIconUrl())) {
            //获取图标
            Bitmap avararBmp = imageLoader.loadBitmap(holder.appIcon,
                    downLoad.getIconUrl(), downLoad.getId(), new BitmapCallback() {

                        // Runs when the icon arrives later; the bitmap is applied only if the
                        // ImageView's tag still equals the id it was requested for, and it is
                        // rounded with the same corner value 10 as the immediate path.
                        @Override
                        public void onBitmapLoaded(Bitmap imageBitmap, ImageView imageView,
                                long id) {
                            // 判断ID是否相同
                            if (imageView != null
                                    && id == (Long) imageView.getTag()) {
                                imageView.setImageBitmap(DensityUtil
                                        .toRoundCorner(imageBitmap, 10));
                            }
                        }
                    });
            // A non-null return is shown at once, rounded the same way; a null return leaves the
            // default icon for the callback to replace.
            if (null != avararBmp) {
                avararBmp = DensityUtil.toRoundCorner(avararBmp, 10);
                holder.appIcon.setImageBitmap(avararBmp);
            }
        }

        // Progress is computed only when the total size is positive, which avoids dividing by
        // zero.
        if (downLoad.getTotalSize() > 0) {
            // Example: 250 of 1000 bytes gives 0.25, so a bar with max 100 is set to 25.
            float curPercent = (float) downLoad.getCurrentSize()
                    / (float) downLoad.getTotalSize();
            holder.downloadBar
                    .setProgress((int) (holder.downloadBar.getMax() * curPercent));
            // The percent keeps one decimal: 0.12345 * 1000 = 123.45, rounded to 123, divided by
            // 10 gives 12.3, shown as "12.3%".
            holder.curDownTv.setText(String
                    .valueOf(Math.round(curPercent * 1000) / (float) 10)
                    + "%");

            String size = StringUtil.convertSpace(downLoad.getCurrentSize()) + "/"
                    + StringUtil.convertSpace(downLoad.getTotalSize());
            holder.sizeTv.setText(size);
        }

        if (selectedGroup == groupPosition && selectedChild == childPosition) {
            holder.downLoadDelLayout.setVisibility(View.VISIBLE);
        }

        // Every view that the finish case hides is made visible again first, so a recycled view
        // from a finished row displays correctly for the other states.
        holder.downloadBarLayout.setVisibility(View.VISIBLE);
        holder.downloadBar.setVisibility(View.VISIBLE);
        holder.statusTv.setVisibility(View.VISIBLE);
        holder.curDownTv.setVisibility(View.VISIBLE);
        holder.versionTv.setVisibility(View.VISIBLE);
        // The action icon follows the state: stop shows the start drawable, wait and start show
        // the stop drawable, finish shows the install drawable, and any other state leaves the
        // icon the view already had.
        switch (downLoad.getState()) {
            case finish:
                holder.downloadBar.setVisibility(View.INVISIBLE);
                holder.statusTv.setVisibility(View.GONE);
                holder.curDownTv.setVisibility(View.INVISIBLE);
                holder.versionTv.setVisibility(View.INVISIBLE);
                holder.downloadBarLayout.setVisibility(View.GONE);
                holder.downTypeIv
                        .setImageResource(ResourceIdLoader.DrawableIds.drawableCwApkInstallBtn);
                // Finished rows replace the progress text with the version and the total size
                // joined by " | ".
                String finishSize = downLoad.getVersion() + " | "
                        + StringUtil.convertSpace(downLoad.getTotalSize());
                holder.sizeTv.setText("版本 " + finishSize);
                break;
            case stop:
                holder.downTypeIv
                        .setImageResource(ResourceIdLoader.DrawableIds.drawableCwDownStartBtn);
                break;
            case wait:
                holder.downTypeIv
                        .setImageResource(ResourceIdLoader.DrawableIds.drawableCwDownStopBtn);
                break;
            case start:
                holder.downTypeIv
                        .setImageResource(ResourceIdLoader.DrawableIds.drawableCwDownStopBtn);
                break;
            default:
                break;
        }
        // A new listener is attached on each bind, and it reads the task's state at click time
        // rather than at bind time.
        holder.downTypeIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Message msg;
                // stop becomes wait and is queued (message 55); wait is cancelled and becomes stop
                // (message 54); start is stopped through the manager with no message here; finish
                // installs the file.
                switch (downLoad.getState()) {
                    // 停止下载
                    case stop:
                        // 修改状态
                        downLoad.setState(DownloadState.wait);
                        // The state is set to wait before the task is handed to addDownload.
                        downloadManager.addDownload(downLoad, context);
                        // obtainMessage(55) already sets what; the following assignment repeats
                        // it, and obj carries the task to the handler.
                        msg = handler.obtainMessage(55);
                        msg.obj = downLoad;
                        msg.what = 55;
                        handler.sendMessage(msg);
                        break;
                    // 等待下载状态状态
                    case wait:
                        //修改状态
                        downloadManager.cancelWait(downLoad);
                        // The task goes back to stop after it is removed from the waiting queue,
                        // so the next tap queues it again.
                        downLoad.setState(DownloadState.stop);
                        //修改UI
                        msg = handler.obtainMessage(54);
                        msg.obj = downLoad;
                        msg.what = 54;
                        handler.sendMessage(msg);
                        break;
                    // 开始下载
                    case start:
                        // No state change or message is made here.
                        downloadManager.stopDownload(downLoad);
                        break;
                    // 安装apk文件
                    case finish:
                        // The file is looked for under GlobalConfig.downloadDir. If it is gone,
                        // the tap only logs.
                        String fileName = DownloadManager.getFileName(downLoad);
                        File downloadFile = new File(
                                GlobalConfig.downloadDir
                                        + System.getProperty("file.separator") + fileName);
                        if (downloadFile.exists()) {
                            ApkInstaller.install(context,
                                    downloadFile.getPath());
                        } else {
                            Logger.info("install", "安装文件已不存在.");
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Tapping the left area of a row toggles its selection, which shows or hides its delete
        // panel through setSelection.
        holder.leftLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Logger.info("elv", groupPosition + "-" + childPosition);
                if (groupPosition == selectedGroup
                        && childPosition == selectedChild) {
                    // Tapping the already selected row clears the selection with -1, -1.
                    setSelection(-1, -1);
                } else {
                    setSelection(groupPosition, childPosition);
                }
                //点击已完成组的最后一项时，通知handler
                if (groupPosition == 1 && childPosition == getChildrenCount(1)
                        - 1) {
                    // Message 56 is sent whenever the last child of group 1 is tapped, whether the
                    // tap selected or deselected it.
                    handler.sendEmptyMessage(56);
                }
            }
        });
        // The delete button only posts message 51 carrying the task; removing the task is left to
        // the handler.
        holder.downloadDelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Message msg = handler.obtainMessage(51);
                msg.what = 51;
                msg.obj = downLoad;
                handler.sendMessage(msg);
            }
        });
        return convertView;
    }

    /**
     *类说明：子项的ViewHolder
     * 
     */
    final class ChildHolder {
        // 图标
        ImageView appIcon;
        // 名称
        TextView nameTv;
        // 版本
        TextView versionTv;
        // 进度条
        ProgressBar downloadBar;
        // 进度条布局
        FrameLayout downloadBarLayout;
        // 当前下载百分比
        TextView curDownTv;
        // 大小 = 当前下载大小 / 总大小
        TextView sizeTv;
        // 状态
        TextView statusTv;

        // 下载操作按钮，图标随状态变化
        ImageView downTypeIv;

        /**
         * Panel holding the delete button, visible only for the selected row.
         */
        RelativeLayout downLoadDelLayout;

        /**
         * Clickable area that toggles the row's selection.
         */
        RelativeLayout leftLayout;

        Button downloadDelBtn;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable; selection is tracked by the adapter's own fields and
        // the leftLayout click instead.
        return false;
    }

    /**
     * Gives callers the same manager instance the click handlers use.
     */
    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    /**
     * 设置选中项
     * 
     * @param selGroup
     * @param selChild
     */
    public void setSelection(int selGroup, int selChild) {
        // Both indices are set before the redraw; -1, -1 clears the selection.
        this.selectedGroup = selGroup;
        this.selectedChild = selChild;
        this.notifyDataSetChanged();
    }

    public int getSelectedGroup() {
        return selectedGroup;
    }

    public int getSelectedChild() {
        return selectedChild;
    }

    /**
     *类说明：分组ViewHolder
     * 
     */
    final static class GroupHolder {
        // 标记视图
        RelativeLayout titleTipLayout;
        /**
         * Shows the group's drawable, chosen by group position in getGroupView.
         */
        ImageView titleTipIv;
        // 文字标题
        TextView nameTv;
        // 展开收缩图标
        ImageView expendIv;
    }

}
