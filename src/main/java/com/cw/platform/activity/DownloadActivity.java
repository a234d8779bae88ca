/*
 * Shows download tasks in an expandable list with two groups: index 0 holds tasks still
 * downloading and index 1 holds finished ones. onResume loads both groups from DownloadDatabase on
 * a background thread and posts them to the handler. The adapter is handed the same handler, and
 * the other message kinds each carry one DownloadTask in obj. Every list change runs in the
 * handler on the main thread and ends by giving groups back to the adapter. The lock guards these
 * edits against the loader thread. A deletion confirmed in a dialog runs on a worker thread that
 * reports back with MSG_REMOVE or a full reload.
 */
package com.cw.platform.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.adapter.DownloadAdapter;
import com.cw.platform.config.DownloadDatabase;
import com.cw.platform.config.DownloadManager;
import com.cw.platform.config.LoginTabManager;
import com.cw.platform.update.DeleteTipView;
import com.cw.platform.update.DownloadLayout;
import com.cw.platform.model.DownloadGroup;
import com.cw.platform.model.DownloadTask;
import com.cw.platform.util.FileUtil;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.ResourceIdLoader;
import com.cw.platform.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 
 * 下载管理界面
 * 
 */
public class DownloadActivity extends BaseDialogActivity {

	private static final String TAG = DownloadActivity.class.getSimpleName();

	/**
	 * MSG_LOAD这个值用于加载所有下載任务数据的消息handler的Constant
	 */
	private static final int MSG_LOAD = 0x30;

	/**
	 * MSG_REFRESH这个值用于更新下载任务的消息handler的Constant
	 */
	public static final int MSG_REFRESH = 0x31;

	/**
	 * MSG_FINISH这个值用于下载任务完成的消息handler的Constant
	 */
	public static final int MSG_FINISH = 0x32;

	/**
	 * MSG_DELETE这个值用于下载任务删除的消息handler的Constant
	 */
	public static final int MSG_DELETE = 0x33;

	/**
	 * MSG_REMOVE这个值用于下载任务删除的消息handler的Constant
	 */
	public static final int MSG_REMOVE = 0x35;

	/**
	 * MSG_PAUSE这个值用于下载任务停止的消息handler的Constant
	 */
	public static final int MSG_PAUSE = 0x36;

	/**
	 * MSG_STOP这个值用于下载任务停止的消息handler的Constant
	 */
	public static final int MSG_STOP = 0x37;

	/**
	 * MSG_SCROLL_BOTTOM这个值用于列表滚动到最下面的消息handler的Constant
	 */
	public static final int MSG_SCROLL_BOTTOM = 0x38;

	/**
	 * lock这个ReentrantLock对象用于当对界面时的更新锁定
	 */
	private final ReentrantLock lock = new ReentrantLock();

	/**
	 * currentDownload这个DownloadTask对象当前的下载对象
	 */
	private DownloadTask currentDownload;

	/**
	 * groups这个List<DownloadGroup>对象界面的所有下载组
	 */
	private List<DownloadGroup> groups;

	/**
	 * downloadAdapter表示下载管理界面的Adapter
	 */
	private DownloadAdapter downloadAdapter;

	/**
	 * downloadView表示下载管理界面的主布局
	 */
	private DownloadLayout downloadView;

	/**
	 * downloadListView表示下载任务的可展开View
	 */
	private ExpandableListView downloadListView;

	/**
	 * 
	 * 下载管理界面Handle
	 * 
	 */
	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			switch (msg.what) {
			case MSG_LOAD:
				@SuppressWarnings("unchecked")
				List<DownloadGroup> items = (List<DownloadGroup>) msg.obj;
				// Only a list of exactly two groups is accepted; anything else leaves the current
				// groups as they are.
				if (items == null || items.size() != 2) {
					break;
				}
				groups = items;
				// 填充数据
				downloadAdapter.setItems(groups);
				break;
			case MSG_REFRESH:
				// Refresh messages that arrive while any thread holds the lock are dropped, not
				// queued.
				if (lock.isLocked()) {
				} else {

					Logger.info(TAG, "下载刷新");
					currentDownload = (DownloadTask) msg.obj;
					List<DownloadTask> downLoads = groups.get(0).getTasks();

					// Every entry equal to the sent task is replaced with the sent object so the
					// adapter shows its new state; group counts are not changed here.
					for (int position = 0; position < downLoads.size(); position++) {
						if (downLoads.get(position).equals(currentDownload)) {
							downLoads.set(position, currentDownload);
							Logger.info(TAG, "正在下载长度：" + downLoads.size());
						}
					}

					groups.get(0).setTasks(downLoads);
					downloadAdapter.setItems(groups);

				}
				break;
			case MSG_FINISH:
				// Moves the task from group 0 to the front of group 1 and updates both counts.
				// E.g. 3 downloading and 5 done become 2 and 6 when the task was in group 0. The
				// tab count refresh in finally runs even if this step throws.
				lock.lock();

				try {
					Logger.info(TAG, "0下载完成");
					DownloadTask curDownload = (DownloadTask) msg.obj;

					Logger.info(TAG, curDownload.toString());
					List<DownloadTask> downLoads = groups.get(0).getTasks();

					if (downLoads.remove(curDownload)) {
						Logger.info(TAG, "正在下载移除" + downLoads.size());
					}

					// 删除上一次显示
					groups.get(0).setCount(downLoads.size());
					// 刷新当前界面
					groups.get(0).setTasks(downLoads);

					List<DownloadTask> downLoadeds = groups.get(1).getTasks();

					downLoadeds.add(0, curDownload);

					Logger.info(TAG, "下载完成数" + downLoadeds.size());
					// 下载完成
					groups.get(1).setTasks(downLoadeds);
					groups.get(1).setCount(downLoadeds.size());

					downloadAdapter.setItems(groups);
				} finally {
					LoginTabManager
							.refresh(LoginTabManager.RefreshType.tab_down_count);
					lock.unlock();
				}

				break;
			case MSG_DELETE:
				Logger.info(TAG, "删除任务");
				DownloadTask delDownload = (DownloadTask) msg.obj;
				// 产生弹出删除对话框
				showDeleteDialog(delDownload);

				break;
			case MSG_REMOVE:
				lock.lock();
				try {
					DownloadTask refreshDownload = (DownloadTask) msg.obj;

					// The task's state picks the group: finish means group 1, and any other state
					// means group 0.
					if (refreshDownload.getState().equals(
							DownloadTask.DownloadState.finish)) {

						Logger.info(TAG, "从完成任务中删除任务");

						List<DownloadTask> refresheds = groups.get(1).getTasks();

						refresheds.remove(refreshDownload);

						groups.get(1).setTasks(refresheds);
						groups.get(1).setCount(refresheds.size());

					} else {
						Logger.info(TAG, "从正在下载任务中删除任务");

						List<DownloadTask> refresheds = groups.get(0).getTasks();

						refresheds.remove(refreshDownload);

						groups.get(0).setTasks(refresheds);
						groups.get(0).setCount(refresheds.size());
					}
					// 刷新当前界面
					downloadAdapter.setItems(groups);
				} finally {
					lock.unlock();
				}
				break;
			case MSG_PAUSE:
			// Pause and stop share one path. The first equal task in group 0 is replaced and
			// written back to the database, then the loop stops.
			case MSG_STOP:
				Logger.info(TAG, "停止下载。。。。55");

				lock.lock();

				try {
					DownloadTask stopDownload = (DownloadTask) msg.obj;
					List<DownloadTask> stops = groups.get(0).getTasks();

					for (int i = 0; i < stops.size(); i++) {
						if (stops.get(i).equals(stopDownload)) {
							// 设置当前集合中设置状态
							stops.set(i, stopDownload);

							// 设置完后更新到数据
							DownloadDatabase.getInstance(
									DownloadActivity.this).updateTask(
									stopDownload);
							break;
						}
					}

					groups.get(0).setTasks(stops);
					// 刷新当前界面
					downloadAdapter.setItems(groups);
				} finally {
					lock.unlock();
				}

				break;
			case MSG_SCROLL_BOTTOM:
				// Uses the task counts of the two groups to select the last row; a count of zero
				// leaves the list where it is.
				if (groups == null) {
					break;
				}

				int count;
				if (groups.get(0).getTasks() == null) {
					count = 0;
				} else {
					count = groups.get(0).getTasks().size();
				}
				if (groups.get(1).getTasks() == null) {
					count = 0;
				} else {
					count += groups.get(1).getTasks().size();
				}

				if (count != 0) {
					// 让列表滚动到最下面
					downloadListView.setSelection(count - 1);
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		downloadView = new DownloadLayout(this);
		setContentView(downloadView);

		// Two empty groups are built first, so the adapter has groups 0 and 1 before the first
		// load arrives.
		initData();
	}

	private void initData() {

		// 初始化数据源
		groups = new ArrayList<DownloadGroup>(2);
		DownloadGroup group1 = new DownloadGroup();
		// 0组内容
		group1.setCount(0);
		groups.add(group1);

		DownloadGroup group2 = new DownloadGroup();
		// 0组内容
		group2.setCount(0);
		groups.add(group2);

		downloadListView = downloadView.getDownLoadElv();
		downloadAdapter = new DownloadAdapter(DownloadActivity.this, handler,
				groups);
		downloadListView.setAdapter(downloadAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from the database on each resume, so returning to the screen replaces groups
		// with the stored state.
		loadDownloads();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
			// Back opens the platform screen through EwanPlatformActivity.start before closing
			// this one.
			EwanPlatformActivity.start(this);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void loadDownloads() {
		new Thread() {

			@Override
			public void run() {
				super.run();
				// The lock is held while the database is read, so MSG_REFRESH messages handled in
				// the meantime are dropped. The result goes to the main thread through the handler
				// because groups and the adapter are only changed there.
				lock.lock();
				try {
					// 开始检索下载数据
					List<DownloadGroup> items = DownloadDatabase.getInstance(
							DownloadActivity.this).loadGroups();
					Message msg = handler.obtainMessage(MSG_LOAD);
					msg.obj = items;

					msg.what = MSG_LOAD;
					handler.sendMessage(msg);
				} finally {
					lock.unlock();
				}
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void showDeleteDialog(final DownloadTask delDownLoad) {

		AlertDialog.Builder builder = new AlertDialog.Builder(DownloadActivity.this);

		DeleteTipView deleteTipView = new DeleteTipView(this);
		final CheckBox box = deleteTipView.getCheckBox();
		builder.setTitle("提示");
		builder.setIcon(ResourceIdLoader.DrawableIds.drawableCwInfo);
		builder.setView(deleteTipView);
		builder.create().setCancelable(false);

		// The positive slot is labelled cancel and does nothing; the negative slot carries the
		// confirm action.
		builder.setPositiveButton("取消",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 取消，直接取消当前对话框
					}

				});
		builder.setNegativeButton("确认",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Deletion runs off the main thread. A started task is stopped first, and
						// the file under GlobalConfig.downloadDir is removed only when the box is
						// ticked. Then the database row is deleted.
						new Thread() {

							@Override
							public void run() {
								super.run();
								// 如果正在下载，先暂停下载再删除
								if (delDownLoad.getState()
										== DownloadTask.DownloadState.start) {
									Logger.info(TAG,
											"先暂停下载再删除="
													+ delDownLoad.getName());
									DownloadManager.getInstance().stopDownload(delDownLoad);
								}

								// 查看是否需要删除文件
								if (box.isChecked()) {
									Logger.info(TAG, "同时删除文件");
									delDownLoad.prepareDelete();

									// 获取原始文件名
									String fileName = DownloadManager
											.getFileName(delDownLoad);

									String file = GlobalConfig.downloadDir
											+ System.getProperty("file.separator")
											+ fileName;
									FileUtil.deleteFile(file);
								}

								boolean flag = DownloadDatabase.getInstance(DownloadActivity.this).deleteTask(delDownLoad.getId());

								// 删除完后，需要刷新当前界面
								if (flag) {
									LoginTabManager.refresh(LoginTabManager.RefreshType.tab_down_count);
									Message msg = handler
											.obtainMessage(MSG_REMOVE);
									msg.obj = delDownLoad;

									msg.what = MSG_REMOVE;
									handler.sendMessage(msg);
								} else {
									LoginTabManager.refresh(LoginTabManager.RefreshType.tab_down_count);
									loadDownloads();
									Logger.info(TAG, "数据库记录删除失败");
								}
							}

						}.start();
					}
				});
		builder.show();
	}
}
