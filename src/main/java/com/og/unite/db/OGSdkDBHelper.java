/*
 * Opens SDK.db at version 1. The create, upgrade and downgrade callbacks only log, so tables come
 * into being through createTable with whatever SQL the caller passes.
 */
package com.og.unite.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class OGSdkDBHelper extends SQLiteOpenHelper {
	private static final String LOG_TAG = "OGSdkDBHelper";
    private static final String DB_NAME = "SDK.db";
    private static final int    DB_VERSION  = 1;
    
    public OGSdkDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    	//数据库创建时的操作，一般不用
    	Log.v(LOG_TAG, "OGSdkDBHelper-->onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	//数据库升级时的操作
    	Log.v(LOG_TAG, "OGSdkDBHelper-->onUpgrade");
    }
    
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	//数据库降级时的操作
    	Log.v(LOG_TAG, "OGSdkDBHelper-->onDowngrade");
    }
    
    // 根据创建表的传入语句创建表
    public void createTable(String createTableInfo) {
    	// Failures are printed and logged rather than thrown, so a failed creation shows only in
    	// the log. The database is closed in finally whenever it was opened.
    	SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.execSQL(createTableInfo);
		} catch (Exception e) {
			e.printStackTrace();
			Log.v(LOG_TAG, "OGSdkDBHelper-->createTable Exception");
		} finally {
			if(db!=null)
				db.close();
		}
    }
}
