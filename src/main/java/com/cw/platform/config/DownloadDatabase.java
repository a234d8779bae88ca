/*
 * Maps DownloadTask objects to and from DownloadDao rows through a single shared instance bound to
 * the context of its first call. Writes go through toValues and reads through loadGroup. The
 * status column carries the DownloadState name so it can be read back with valueOf.
 */
package com.cw.platform.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cw.platform.database.DatabaseManager;
import com.cw.platform.database.DownloadDao;
import com.cw.platform.model.DownloadGroup;
import com.cw.platform.model.DownloadTask;
import com.cw.platform.model.DownloadTask.DownloadState;

import java.util.ArrayList;
import java.util.List;

/**
 * Download tasks over the rows of DownloadDao. Each call opens the database when it is closed and
 * closes every cursor it reads.
 */
public class DownloadDatabase {

	private static DownloadDatabase instance;
	/**
	 * Later getInstance calls ignore their context argument; this one serves every call.
	 */
	private Context context;

	private DownloadDatabase(Context context) {
		this.context = context;
	}

	public static synchronized DownloadDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadDatabase(context);
		}
		return instance;
	}

	private DownloadDao dao() {
		// Opening before each use means a caller never has to open the database first.
		DatabaseManager.getInstance(context).open();
		return DownloadDao.getInstance(context);
	}

	/**
	 * At start no download runs, so tasks left waiting are marked stopped.
	 */
	public void initialize() {
		dao().markWaitingAsStopped();
	}

	/**
	 * Returns the new row id, or -1 when the row was not written.
	 */
	public long insert(DownloadTask task) {
		return dao().insert2(toValues(task));
	}

	public boolean updateTask(DownloadTask task) {
		// Rows are matched by task.getId(), so the task must carry the id that insert returned.
		return dao().update2(toValues(task), task.getId());
	}

	public boolean deleteTask(long id) {
		return dao().delete2(id);
	}

	public boolean hasTask(int appId) {
		Cursor cursor = dao().queryByAppId(appId);
		try {
			// True when any row has this appId, whatever its state.
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * The number of tasks not finished yet.
	 */
	public int getTaskCount() {
		Cursor cursor = dao().queryUnfinishedIds();
		try {
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}

	/**
	 * Two groups: 0 holds the tasks not finished, 1 the finished ones (latest first).
	 */
	public List<DownloadGroup> loadGroups() {
		List<DownloadGroup> groups = new ArrayList<DownloadGroup>();
		groups.add(loadGroup(DownloadState.wait));
		groups.add(loadGroup(DownloadState.finish));
		return groups;
	}

	private DownloadGroup loadGroup(DownloadState state) {
		List<DownloadTask> tasks = new ArrayList<DownloadTask>();
		Cursor cursor = dao().queryByState(state);
		try {
			// COLUMN_CURRENT, written from getCurrentSize(), is read back through setProgress.
			while (cursor.moveToNext()) {
				DownloadTask task = new DownloadTask();
				task.setId(cursor.getLong(cursor.getColumnIndex(DownloadDao.COLUMN_ID)));
				task.setIconUrl(cursor.getString(cursor.getColumnIndex(DownloadDao.COLUMN_ICON_URL)));
				task.setName(cursor.getString(cursor.getColumnIndex(DownloadDao.COLUMN_NAME)));
				task.setVersion(cursor.getString(cursor.getColumnIndex(DownloadDao.COLUMN_VERSION)));
				task.setUrl(cursor.getString(cursor.getColumnIndex(DownloadDao.COLUMN_APK_URL)));
				task.setTotalSize(cursor.getLong(cursor.getColumnIndex(DownloadDao.COLUMN_TOTAL)));
				task.setProgress(cursor.getLong(cursor.getColumnIndex(DownloadDao.COLUMN_CURRENT)));
				task.setAppId(cursor.getInt(cursor.getColumnIndex(DownloadDao.COLUMN_APP_ID)));
				// valueOf throws for text that is not a DownloadState name, so the column must
				// hold only names written by toValues.
				task.setState(DownloadState.valueOf(cursor.getString(cursor.getColumnIndex(DownloadDao.COLUMN_STATUS))));
				tasks.add(task);
			}
		} finally {
			cursor.close();
		}
		DownloadGroup group = new DownloadGroup();
		group.setTasks(tasks);
		// An empty result gives a group with an empty list and count 0.
		group.setCount(tasks.size());
		return group;
	}

	/**
	 * The id column is left out, so an insert lets the database assign it and an update never
	 * changes it. getState() must not be null.
	 */
	private static ContentValues toValues(DownloadTask task) {
		ContentValues values = new ContentValues();
		values.put(DownloadDao.COLUMN_ICON_URL, task.getIconUrl());
		values.put(DownloadDao.COLUMN_NAME, task.getName());
		values.put(DownloadDao.COLUMN_VERSION, task.getVersion());
		values.put(DownloadDao.COLUMN_APK_URL, task.getUrl());
		values.put(DownloadDao.COLUMN_TOTAL, task.getTotalSize());
		values.put(DownloadDao.COLUMN_CURRENT, task.getCurrentSize());
		values.put(DownloadDao.COLUMN_APP_ID, task.getAppId());
		values.put(DownloadDao.COLUMN_STATUS, task.getState().name());
		// Every write of a finished task stamps the current time again, not only the first.
		if (DownloadState.finish.equals(task.getState())) {
			values.put(DownloadDao.COLUMN_FINISH_TIME, System.currentTimeMillis());
		}
		return values;
	}
}
