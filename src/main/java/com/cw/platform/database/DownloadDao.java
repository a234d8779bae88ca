/*
 * Stores download tasks in the "download" table and reads them back by status or app id, always
 * through the shared DatabaseManager handle. insert2, update2, queryByState and
 * markWaitingAsStopped return -1, false or null when the database is closed. queryUnfinishedIds,
 * delete2 and queryByAppId open it first instead. The status column holds the names of
 * DownloadTask.DownloadState constants as text, so the finish, wait and stop names used in queries
 * must match what writers store. Query methods return live Cursors that the caller is left to
 * close.
 */
package com.cw.platform.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cw.platform.model.DownloadTask;
import com.cw.platform.util.Logger;

public class DownloadDao {

    public static final String TABLE_NAME = "download";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_ICON_URL = "icon_url";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_VERSION = "version";
    public static final String COLUMN_APK_URL = "apk_url";
    public static final String COLUMN_TOTAL = "total";
    public static final String COLUMN_CURRENT = "current";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_APP_ID = "app_id";
    public static final String COLUMN_FINISH_TIME = "finish_time";

    /**
     * Lazily created singleton; the Context from the first getInstance call is the one kept.
     */
    private static DownloadDao instance;
    private Context mContext;

    private DownloadDao(Context context) {
        mContext = context;
    }

    public static synchronized DownloadDao getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDao(context);
        }
        return instance;
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 when the database is closed or the
     * insert fails. Passing COLUMN_ID as the null-column hack lets an empty ContentValues still
     * insert a row that gets a new auto-increment id.
     */
    public long insert2(ContentValues initialValues) {
        if (!DatabaseManager.getInstance(mContext).isOpen()) {
            return -1;
        }
        if (!DatabaseManager.getInstance(mContext).isOpen()) {
            DatabaseManager.getInstance(mContext).open();
        }
        return DatabaseManager.getInstance(mContext).getDatabase().insert(TABLE_NAME, COLUMN_ID, initialValues);
    }

    /**
     * Queries by state: finished downloads are ordered by finish time descending,
     * all others by id ascending.
     * 
     * @param downType
     * @return
     */
    public Cursor queryByState(DownloadTask.DownloadState downType) {
        Cursor cursor;
        if (DatabaseManager.getInstance(mContext).isOpen()) {
            String selectSql;
            // Calling equals on the constant means a null downType takes the else branch instead
            // of throwing.
            if (DownloadTask.DownloadState.finish.equals(downType)) {
                // Example: for finish this builds "SELECT * FROM download WHERE status = 'finish'
                // ORDER BY finish_time DESC", which puts the newest finished rows first.
                selectSql = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_STATUS + " = '" + downType.name() + "' ORDER BY " + COLUMN_FINISH_TIME + " DESC";
            } else {
                // Every other state, null included, selects all rows not marked finish, oldest id
                // first; passing wait therefore also returns stop rows.
                selectSql = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_STATUS + " <> '" + DownloadTask.DownloadState.finish.name() + "' ORDER BY " + COLUMN_ID + " ASC";
            }
            Logger.info("selectSql", selectSql);
            cursor = DatabaseManager.getInstance(mContext).getDatabase().rawQuery(selectSql, null);
        } else {
            // A closed database gives null rather than an empty cursor, so callers must null-check
            // before iterating.
            cursor = null;
        }
        return cursor;
    }
    
    /**
     * Queries the ids of all records whose state is not finish.
     * 
     * @return
     */
    public Cursor queryUnfinishedIds() {
        if (!DatabaseManager.getInstance(mContext).isOpen()) {
            DatabaseManager.getInstance(mContext).open();
        }
        final String selectSql = "SELECT " + COLUMN_ID + " FROM " + TABLE_NAME
                + " WHERE " + COLUMN_STATUS + " <> '" + DownloadTask.DownloadState.finish.name() + "'";
        // Only the _id column is returned. Rows whose status is NULL are left out too, because
        // NULL <> 'finish' is not true in SQL.
        return DatabaseManager.getInstance(mContext).getDatabase().rawQuery(selectSql, null);
    }

    public boolean delete2(long id) {
        if (!DatabaseManager.getInstance(mContext).isOpen()) {
            DatabaseManager.getInstance(mContext).open();
        }
        // True only if at least one row with that id was removed; an unknown id gives false.
        return DatabaseManager.getInstance(mContext).getDatabase().delete(TABLE_NAME, COLUMN_ID + " = ?", new String[]{String.valueOf(id)}) > 0;
    }

    public boolean update2(ContentValues initialValues, long id) {
        // Unlike delete2, a closed database is not opened here: the method returns false, the same
        // result as when no row matches the id.
        if (!DatabaseManager.getInstance(mContext).isOpen()) {
            return false;
        }
        return DatabaseManager.getInstance(mContext).getDatabase().update(TABLE_NAME,
                initialValues,
                COLUMN_ID + " = ?",
                new String[]{String.valueOf(id)}) > 0;
    }

    /**
     * SQL that creates the download table.
     */
    public static String CREATE_TABLE_SQL = new StringBuffer()
            .append("CREATE TABLE IF NOT EXISTS ")
            .append(TABLE_NAME)
            .append("(").append(COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
            .append(COLUMN_ICON_URL).append(" TEXT,")
            .append(COLUMN_NAME).append(" TEXT,")
            .append(COLUMN_VERSION).append(" VARCHAR(100),")
            .append(COLUMN_APK_URL).append(" TEXT,")
            .append(COLUMN_TOTAL).append(" INTEGER,")
            .append(COLUMN_CURRENT).append(" INTEGER,")
            .append(COLUMN_APP_ID).append(" INTEGER,")
            .append(COLUMN_FINISH_TIME).append(" INTEGER,")
            .append(COLUMN_STATUS).append(" VARCHAR(100))")
            .toString();


    /**
     * Queries the ids of records with the given app id.
     * 
     * @param appId
     * @return
     */
    public Cursor queryByAppId(int appId) {
        // Opens on demand, so unlike queryByState this never returns null because the database was
        // closed.
        if (!DatabaseManager.getInstance(mContext).isOpen()) {
            DatabaseManager.getInstance(mContext).open();
        }
        StringBuffer sql = new StringBuffer();
        Cursor cursor = null;
        // The int is appended directly into the WHERE clause; for example, appId 42 gives "SELECT
        // _id FROM download WHERE app_id=42".
        sql.append("SELECT ")
        .append(COLUMN_ID)
        .append(" FROM ").append(TABLE_NAME)
        .append(" WHERE ").append(COLUMN_APP_ID)
        .append("=").append(appId);
        Logger.info("sql", "has=" + sql.toString());
        cursor = DatabaseManager.getInstance(mContext).getDatabase().rawQuery(sql.toString(), null);
        return cursor;
    }

    /**
     * Sets all waiting records to stopped.
     *
     * @return
     */
    public boolean markWaitingAsStopped() {
        // Returns false both when the database is closed and when no row was in the wait state.
        if (!DatabaseManager.getInstance(mContext).isOpen()) {
            return false;
        }
        ContentValues args = new ContentValues();
        args.put(DownloadDao.COLUMN_STATUS, DownloadTask.DownloadState.stop.name());

        // A single UPDATE moves every row whose status is wait to stop, leaving rows in other
        // states untouched.
        return DatabaseManager.
                getInstance(mContext).
                getDatabase().update(DownloadDao.TABLE_NAME,
                        args,
                        DownloadDao.COLUMN_STATUS + " = ?",
                        new String[] { DownloadTask.DownloadState.wait.name() }) > 0;
    }
}
