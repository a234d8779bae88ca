/*
 * Keeps one shared SQLite handle for the "changwan.db" file. The handle comes from an inner
 * SQLiteOpenHelper whose onCreate builds the download table from DownloadDao.CREATE_TABLE_SQL.
 * Callers get the singleton with getInstance, call open, then fetch the SQLiteDatabase with
 * getDatabase. DownloadDao checks isOpen before each use and either opens on demand or gives up.
 */
package com.cw.platform.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseManager
{

  /**
   * Set on the first getInstance call; the Context passed then is kept for every later call, and
   * later Contexts are ignored.
   */
  public static DatabaseManager instance;

  public static final String DATABASE_NAME = "changwan.db";

  private SQLiteDatabase database = null;

  private Context mContext = null;

  private DatabaseHelper dbHelper = null;

  public static final int DATABASE_VERSION = 1;

  private DatabaseManager(Context context)
  {
    mContext = context;
  }

  /**
   * Returns the shared instance, creating it on first use.
   */
  public static DatabaseManager getInstance(Context context)
  {
	  if (instance == null)
	  {
	      synchronized (DatabaseManager.class)
	      {
	          // The second null check inside the lock stops two threads that both saw null from
	          // each building their own instance.
	          if (instance == null)
	          {
	    	  		instance = new DatabaseManager(context);
	          }
	      }
	  }
    return instance;
  }

  /**
   * Opens the database, falling back to read-only if it cannot be opened for writing.
   */
  public void open()
  {
    if (database == null || !database.isOpen())
    {
      // With version 1 and an empty onUpgrade, the schema is only ever built by onCreate when the
      // database file is first created.
      dbHelper = new DatabaseHelper(mContext, DATABASE_NAME, null, DATABASE_VERSION);
      try
      {
	      database = dbHelper.getWritableDatabase();
      }catch(Exception e)
      {
	      // Reached only when the writable open throws, so the stored handle may then be
	      // read-only.
	      database = dbHelper.getReadableDatabase();
      }
    }
  }

  public boolean isOpen()
  {
      return database != null && database.isOpen();
  }

  public void close()
  {
  }

  public SQLiteDatabase getDatabase()
  {
    return database;
  }

  private class DatabaseHelper extends SQLiteOpenHelper
  {
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
        int version)
    {
      super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
    	db.execSQL(DownloadDao.CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
  }
}
