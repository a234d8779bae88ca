/*
 * Stores pending orders in one SQLite table, opened through a single SQLiteOpenHelper on the
 * application context. insert adds or replaces an order, deleteUniqueId removes one, and
 * queryOrderList lists one user's orders on one server. All three methods are synchronized on the
 * manager, so calls through one instance never overlap.
 */
package com.beldelin.platform.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local order list: orders whose result the server has not confirmed yet, one row per order
 * (unique_id is the md5 of the order), kept per user and game server (order_info_5).
 */
public class BeldelinDBManager {
    private static final String TABLE = "order_list";

    private final SQLiteOpenHelper helper;

    public BeldelinDBManager(Context context) {
        // The application context keeps the helper from holding on to an activity. The database is
        // at version 1, and onUpgrade does nothing.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "beldelin_order.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " user_id TEXT, user_name TEXT, unique_id TEXT UNIQUE, order_channel TEXT,"
                        + " order_date TEXT, order_info_1 TEXT, order_info_2 TEXT, order_info_3 TEXT,"
                        + " order_info_4 TEXT, order_info_5 TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Adds the order, or replaces the row of the same unique id. */
    public synchronized void insert(BeldelinOrderListEntity entity) {
        ContentValues values = new ContentValues();
        values.put("user_id", entity.userId);
        values.put("user_name", entity.userName);
        values.put("unique_id", entity.uniqueId);
        values.put("order_channel", entity.orderChannel);
        values.put("order_date", entity.orderDate);
        values.put("order_info_1", entity.orderInfo1);
        values.put("order_info_5", entity.orderInfo5);
        // CONFLICT_REPLACE deletes the old row with the same unique_id and inserts a new one, so a
        // replaced order gets a new _id and moves to the end of queryOrderList's order. Only these
        // columns are written, so order_info_2 to order_info_4 stay null.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void deleteUniqueId(String uniqueId) {
        helper.getWritableDatabase().delete(TABLE, "unique_id = ?", new String[] {uniqueId});
    }

    /** The orders of this user on this game server, oldest first. */
    public synchronized Cursor queryOrderList(String userId, String serverId) {
        // The caller owns the returned cursor and must close it. Ordering by _id gives insertion
        // order.
        return helper.getReadableDatabase().query(TABLE, null, "user_id = ? AND order_info_5 = ?",
                new String[] {userId, serverId}, null, null, "_id");
    }
}
