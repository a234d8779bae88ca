/*
 * Shows a list of App entries as AppItemView rows with each row's icon loaded asynchronously, and
 * starts a download when the row's download button is tapped by a logged-in user. startDownload
 * checks the task limit and duplicates against DownloadDatabase and requests the real download
 * address through ApiRequests. It then stores a DownloadTask and hands it to DownloadManager.
 * Progress and toast text go to the owner's Handler as numbered messages (36 to 40). The
 * canDownload flag lets one download request run at a time.
 */
package com.cw.platform.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.config.BitmapCache;
import com.cw.platform.config.DownloadDatabase;
import com.cw.platform.config.DownloadManager;
import com.cw.platform.config.LoginTabManager;
import app.network.HttpRequest;
import com.cw.platform.image.ImageLoader;
import com.cw.platform.model.App;
import com.cw.platform.model.DownloadTask;
import com.cw.platform.model.DownloadTask.DownloadState;
import com.cw.platform.response.BitmapCallback;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.response2.ResponseAppInfo;
import com.cw.platform.update.AppItemView;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceIdLoader.DrawableIds;
import com.cw.platform.util.StringUtil;

import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppAdapter extends BaseAdapter {
	private ImageLoader imageLoader;
	/**
	 * Despite its name this is a BitmapCache; the download click saves the app's already loaded
	 * icon into it under the icon URL.
	 */
	private BitmapCache downloadManager;
	private Context context;
	private Handler handler;
	private List<App> apps;
	/**
	 * canDownload is cleared when a request starts and set back on the rejection, failure and
	 * completion paths, so a second tap while a request is pending is ignored. The lock serialises
	 * the checks that follow.
	 */
	private Object lock = new Object();
	private AtomicBoolean canDownload = new AtomicBoolean(true);

	@Override
	public Object getItem(int position) {
		return getApp(position);
	}

	public AppAdapter(Context context, Handler handler, List<App> apps) {
		this.context = context;
		this.handler = handler;
		this.apps = apps;
		imageLoader = ImageLoader.getInstance();
		downloadManager = new BitmapCache();
	}

	/**
	 * Replaces the backing list (the list is held, not copied) and redraws the list.
	 */
	public void setApps(List<App> apps) {
		this.apps = apps;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before data arrives.
		if (apps == null || apps.isEmpty()) {
			return 0;
		}
		return apps.size();
	}

	public App getApp(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row keeps its views in the ViewHolder tag, so getView avoids repeated
		// lookups. Every field below must be reset for each row because the row may still show
		// another app's data.
		if (convertView == null) {
			holder = new ViewHolder();
			AppItemView listItemLayout = new AppItemView(context);
			holder.iconView = listItemLayout.getAppIconIv();
			holder.nameView = listItemLayout.getNameTv();
			holder.versionView = listItemLayout.getVersionTv();
			holder.detailView = listItemLayout.getDetailTv();
			holder.downloadView = listItemLayout.getDownIv();
			holder.leftLayout = listItemLayout.getLeftLayout();
			convertView = listItemLayout;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final App app = getApp(position);// 获取该data对应的appInfo对象
		// 初始化组件
		holder.nameView.setText(app.getName());// 设置名称
		holder.detailView.setText(app.getDescription());// 设置描述
		holder.versionView.setText("版本" + app.getVersion());
		// 默认的appicon
		holder.iconView.setImageResource(DrawableIds.drawableCwDefaultApp);
		// The icon view is tagged with the app id so the async callback can tell whether this view
		// has since been reused for a different app.
		holder.iconView.setTag(app.getId());
		
		if (!StringUtil.isEmpty(app.getIconUrl())) {
			// 传入图标imagview,图标下载地址,回调接口
			Bitmap avararBmp = imageLoader.loadBitmap(holder.iconView,
					app.getIconUrl(), app.getId(),
					new BitmapCallback() {
						@Override
						public void onBitmapLoaded(Bitmap imageBitmap,
								ImageView imageView, long id) {
							// Only apply the bitmap if the view still belongs to the requested app
							// id; a stale load for a reused row is dropped.
							if (imageView != null
									&& id == (Integer) imageView.getTag()) {
								imageView.setImageBitmap(imageBitmap);
							}
						}

					});
			// A non-null return means the bitmap was ready at once, so it is shown now; otherwise
			// the callback supplies it later.
			if (avararBmp != null) {
				holder.iconView.setImageBitmap(avararBmp);
			}
		}
		// 下载按钮事件
		holder.downloadView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A non-empty login token is required to download; without one the handler gets
				// message 37 instead.
				if (!StringUtil.isEmpty(AccountManager.getLogin(context)
						.getToken())) {
					// If the icon is already in the loader's cache, its bitmap is copied into the
					// BitmapCache under the icon URL before the download starts.
					if (imageLoader.getCache() != null
							&& imageLoader.getCache().get(
									app.getIconUrl()) != null) {
						Bitmap cache = imageLoader.getCache()
								.get(app.getIconUrl()).get();
						if (cache != null) {
							downloadManager.save(imageLoader.getCache()
									.get(app.getIconUrl()).get(),
									app.getIconUrl());
						}
					}
					// 下载逻辑
					startDownload(app);
				} else {
					handler.sendEmptyMessage(37);
				}
			}
		});

		// 为左边layout也设置点击事件
		holder.leftLayout.setOnClickListener(emptyClickListener);

		// Setting a listener makes the left area clickable, so taps there are consumed without any
		// action.
		return convertView;
	}

	final class ViewHolder {
		ImageView iconView;
		TextView versionView;
		RelativeLayout leftLayout;
		TextView nameView;
		TextView detailView;
		ImageView downloadView;
	}

	/**
	 * 下载逻辑
	 * 
	 * @param app
	 */
	private void startDownload(final App app) {
		// If another request is still pending, the tap is silently ignored.
		if (canDownload.get()) {
			synchronized (lock) {
				canDownload.set(false);
				// Message 39 is sent as the attempt begins; the ending paths send 40.
				handler.sendEmptyMessage(39);
				if (null != app && app.getId() >= 0) {

					// The limit is five tasks: with 5 already stored the attempt ends with a
					// toast; with 4 it continues.
					if (DownloadDatabase.getInstance(context).getTaskCount() >= 5) {
						showToast("已达下载任务最大数.");
						handler.sendEmptyMessage(40);
						canDownload.set(true);
						return;
					}
					// A task already stored for this app id ends the attempt without a network
					// request.
					if (DownloadDatabase.getInstance(context)
							.hasTask(app.getId())) {
						Logger.info("download", "任务已存在...");
						showToast("任务已存在.");
						handler.sendEmptyMessage(40);
						canDownload.set(true);
					} else {

						// 请求游戏下载地址
						ApiRequests.openUrlWithSession(context,
								AccountManager.getLogin(context).getUserId(),
								AccountManager.getLogin(context).getToken(),
								app.getId(), app.getDownloadUrl(),
								new ResponseCallback() {

									@Override
									public void onSuccess(
											BaseResponse2 response) {
										// Limit and duplicate checks are repeated after the
										// network reply, since tasks may have been added while the
										// request was pending. The duplicate check here uses the
										// app id from the reply.
										if (response instanceof ResponseAppInfo) {
											ResponseAppInfo product = (ResponseAppInfo) response;
											// 判断下载的任务是否存在
											if (DownloadDatabase
													.getInstance(context)
													.hasTask(product
															.getAppId())) {
												Logger.info(
														"download",
														"任务已存在,取消...");
												handler.sendEmptyMessage(40);
												canDownload.set(true);
											} else {
												// 判断该任务是否已达5个
												if (DownloadDatabase
														.getInstance(context)
														.getTaskCount() >= 5) {
													showToast("已达下载任务最大数."); 
													Logger.info(
															"download",
															"已达下载任务最大数.取消...");
													handler.sendEmptyMessage(40);
													canDownload.set(true);
												} else {
													// 下载
													long total = 0;
													// The file size is read from the returned URL to
													// fill in the task's total size. A bad URL or
													// network error lands in the catch below and shows a
													// failure toast.
													try {
														total = HttpRequest
																.getFileSize(new URL(
																		product.getUrl()));

														// 保存downloadTask对象,并且返回ID.
														DownloadTask addDownLoad = new DownloadTask();
														addDownLoad
																.setIconUrl(app
																		.getIconUrl());
														addDownLoad
																.setName(app
																		.getName());
														addDownLoad
																.setState(DownloadState.wait);
														addDownLoad
																.setVersion(app
																		.getVersion());
														addDownLoad
																.setTotalSize(total);
														addDownLoad
																.setUrl(product
																		.getUrl());
														addDownLoad
																.setAppId(app
																		.getId());
														addDownLoad
																.setProgress(0L);// 等待下载进度为0
														// The task is only handed to DownloadManager once
														// the database insert returns a positive row id,
														// which becomes the task's id.
														long id = DownloadDatabase
																.getInstance(context)
																.insert(addDownLoad);
														if (id > 0) {// 插入数据库成功
															addDownLoad
																	.setId(id);
															addDownLoad
																	.setState(DownloadState.wait);
															// 开始下载
															DownloadManager
																	.getInstance()
																	.addDownload(addDownLoad,
																			context);
															handler.sendEmptyMessage(36);
														} else {
															Logger.info("download",
																	"插入数据库失败");
														}
													} catch (Exception e1) {
														Logger.warn("download",
																"下载地址出错="
																		+ e1.getMessage());
														showToast("下载失败.");
													}
													// Reached after both success and failure of the
													// block above: reopens the gate, sends message 40,
													// and refreshes the download-count tab.
													canDownload.set(true);
													handler.sendEmptyMessage(40);
													LoginTabManager
															.refresh(LoginTabManager.RefreshType.tab_down_count);
												}
											}

										}
									}

									@Override
									public void onFail(int code,
											String message) {
										showToast("下载失败.");
										handler.sendEmptyMessage(40);
										canDownload.set(true);
									}
								});

					}
				} else {
					Logger.info("download", "下载数据出错...");
					showToast("数据出错.");
					handler.sendEmptyMessage(40);
					canDownload.set(true);
				}
			}
		}
	}

	/**
	 * Click handler with an empty body, shared by all rows.
	 */
	private View.OnClickListener emptyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};

	/**
	 * 弹出toast
	 * 
	 * @param msg
	 */
	private void showToast(String msg) {
		// The toast text travels to the handler as the obj of message 38, and the handler displays
		// it.
		Message message = handler.obtainMessage(38); // 创建一个消息
		message.what = 38;
		message.obj = msg; // 传递一个数据
		handler.sendMessage(message); // 把这个消息传递到handler中
	}

}
