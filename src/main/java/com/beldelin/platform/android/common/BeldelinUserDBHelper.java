/*
 * A one-table SQLite store keyed by user id, where a write replaces any earlier age for that id.
 */
package com.beldelin.platform.android.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The ages the players gave, by user id (0 while unknown). */
public class BeldelinUserDBHelper extends SQLiteOpenHelper {
    public BeldelinUserDBHelper(Context context) {
        // The application context keeps the helper from holding on to an activity. The file name
        // and version 1 fix which database onCreate builds.
        super(context.getApplicationContext(), "beldelin_user.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // user_id as primary key is what lets setUserAge overwrite through CONFLICT_REPLACE
        // instead of adding a second row.
        db.execSQL("CREATE TABLE user_age (user_id TEXT PRIMARY KEY, age INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public int getUserAge(String userId) {
        Cursor cursor = getReadableDatabase().query("user_age", new String[] {"age"}, "user_id = ?",
                new String[] {userId}, null, null, null);
        try {
            // A missing row and a stored 0 both come back as 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public void setUserAge(String userId, int age) {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("age", age);
        getWritableDatabase().insertWithOnConflict("user_age", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
