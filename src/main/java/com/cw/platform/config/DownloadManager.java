/*
 * Queues download tasks and runs them one at a time on a single daemon thread. The waiting list is
 * the gate: addDownload queues a runnable, and runTask proceeds only if it can still remove its
 * task from the list, so cancelling a waiting task turns its runnable into a no-op. A running task
 * stops when stopRequested is set. Tasks with an appId have their state written to
 * DownloadDatabase before and after the transfer.
 */
package com.cw.platform.config;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cw.platform.model.DownloadTask;
import com.cw.platform.model.DownloadTask.DownloadState;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 下载管理：任务在一个后台线程上依次下载到 GlobalConfig.downloadDir，进度发给设置的 Handler：
 * 49 进度，50 完成，54 暂停或中断（obj 为任务）。暂停过的任务从文件已有的字节续传；下载中心的任务
 * （有 appId 的）状态和大小保存在 DownloadDatabase。
 */
public class DownloadManager {

	private static final String TAG = DownloadManager.class.getSimpleName();

	public static final int MSG_PROGRESS = 49;
	public static final int MSG_FINISH = 50;
	public static final int MSG_INTERRUPT = 54;

	/** 两次进度消息的最短间隔(毫秒) */
	private static final long PROGRESS_INTERVAL = 200;

	private static DownloadManager instance;

	private final List<DownloadTask> waiting = new ArrayList<DownloadTask>();
	/**
	 * A single thread keeps the order of addDownload calls, and as a daemon it does not keep the
	 * process alive.
	 */
	private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "cw-download");
			thread.setDaemon(true);
			return thread;
		}
	});
	private volatile Handler handler;
	private volatile DownloadTask current;
	private volatile boolean stopRequested;
	private Context context;

	private DownloadManager() {
	}

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 加入下载队列（等待状态），轮到时开始下载。
	 */
	public void addDownload(final DownloadTask task, Context ctx) {
		synchronized (this) {
			context = ctx.getApplicationContext();
			// Adding a task that is already waiting is ignored. A running task has already left
			// the list, so adding it again queues a second run after this one.
			if (waiting.contains(task)) {
				return;
			}
			task.setState(DownloadState.wait);
			waiting.add(task);
		}
		worker.execute(new Runnable() {
			@Override
			public void run() {
				runTask(task);
			}
		});
	}

	/** 取消一个还在等待的任务。 */
	public synchronized void cancelWait(DownloadTask task) {
		waiting.remove(task);
	}

	/** 暂停正在下载的任务(null 为当前任务)，已下载的部分保留以便续传。 */
	public synchronized void stopDownload(DownloadTask task) {
		if (current != null && (task == null || current.equals(task))) {
			// Only the flag is set. The download loop sees it after writing its next buffer and
			// returns, keeping the partial file.
			stopRequested = true;
		}
	}

	/** 取消任务(null 为全部)：清除等待的任务并停止正在下载的。 */
	public synchronized void reset(DownloadTask task) {
		if (task == null) {
			waiting.clear();
		} else {
			waiting.remove(task);
		}
		stopDownload(task);
	}

	/**
	 * 下载文件名：下载地址的最后一段(不含参数)，没有时为 "任务id.apk"。
	 */
	public static String getFileName(DownloadTask task) {
		String url = task.getUrl() == null ? "" : task.getUrl();
		int query = url.indexOf('?');
		if (query >= 0) {
			url = url.substring(0, query);
		}
		String name = url.substring(url.lastIndexOf('/') + 1);
		return name.length() == 0 ? task.getId() + ".apk" : name;
	}

	private void runTask(DownloadTask task) {
		synchronized (this) {
			if (!waiting.remove(task)) {
				return;
			}
			current = task;
			// Clears any stop request left over from an earlier task.
			stopRequested = false;
			task.setState(DownloadState.start);
		}
		save(task);
		boolean finished = false;
		try {
			finished = download(task);
		} catch (IOException e) {
			Logger.warn(TAG, "下载中断: " + e);
		}
		synchronized (this) {
			current = null;
		}
		// A stop request and an IOException both end as stop and MSG_INTERRUPT.
		task.setState(finished ? DownloadState.finish : DownloadState.stop);
		save(task);
		send(finished ? MSG_FINISH : MSG_INTERRUPT, task);
	}

	/**
	 * 返回 true 表示文件已完整下载。
	 */
	private boolean download(DownloadTask task) throws IOException {
		File dir = new File(GlobalConfig.downloadDir);
		dir.mkdirs();
		File file = new File(dir, getFileName(task));
		// 有进度的任务从文件已有的字节续传，新任务重新下载
		long done = task.getCurrentSize() > 0 && file.exists() ? file.length() : 0;

		HttpURLConnection conn = (HttpURLConnection) new URL(task.getUrl()).openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		if (done > 0) {
			conn.setRequestProperty("Range", "bytes=" + done + "-");
		}
		try {
			int code = conn.getResponseCode();
			// A 416 with the byte count equal to the known total means the file was already
			// complete.
			if (code == 416 && done > 0 && done == task.getTotalSize()) {
				return true;
			}
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("HTTP " + code);
			}
			if (code == HttpURLConnection.HTTP_OK) {
				// 服务器不支持续传，从头下载
				done = 0;
			}
			long length = conn.getContentLengthLong();
			if (length >= 0) {
				// The content length is only the remainder: 1000 bytes on disk and a 206 with
				// length 4000 give a total of 5000. An unknown length (-1) leaves the total as it
				// was.
				task.setTotalSize(done + length);
			}
			task.setProgress(done);
			send(MSG_PROGRESS, task);

			InputStream in = conn.getInputStream();
			// Appends only when resuming; after a 200 the file is rewritten from the start.
			OutputStream out = new FileOutputStream(file, done > 0);
			try {
				byte[] buffer = new byte[8192];
				long lastSent = System.currentTimeMillis();
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
					done += n;
					task.setProgress(done);
					if (stopRequested) {
						return false;
					}
					long now = System.currentTimeMillis();
					if (now - lastSent >= PROGRESS_INTERVAL) {
						lastSent = now;
						send(MSG_PROGRESS, task);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			send(MSG_PROGRESS, task);
			// With no known total, any stream that ends normally counts as finished.
			return task.getTotalSize() <= 0 || done >= task.getTotalSize();
		} finally {
			conn.disconnect();
		}
	}

	private void save(DownloadTask task) {
		if (context != null && task.getAppId() > 0) {
			DownloadDatabase.getInstance(context).updateTask(task);
		}
	}

	private void send(int what, DownloadTask task) {
		Handler h = handler;
		if (h != null) {
			// obj is the task itself, which this thread keeps changing, so the handler reads its
			// progress as of handling time, not sending time.
			Message msg = h.obtainMessage(what, task);
			h.sendMessage(msg);
		}
	}
}
