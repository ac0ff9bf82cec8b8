package com.og.unite.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Shares one open database between the DAO's calls: it is opened on first use and closed when the
 * last user is done.
 */
public class OGSdkDBManager {
	private static OGSdkDBManager mInstance;

	private OGSdkDBHelper mDBHelper;
	private SQLiteDatabase mDatabase;
	/**
	 * The number of users currently holding the database.
	 */
	private int mOpenCounter = 0;

	private OGSdkDBManager(OGSdkDBHelper helper) {
		mDBHelper = helper;
	}

	/**
	 * Only the helper from the first call is used.
	 */
	public static synchronized OGSdkDBManager getInstance(OGSdkDBHelper helper) {
		if (mInstance == null) {
			mInstance = new OGSdkDBManager(helper);
		}
		return mInstance;
	}

	public synchronized SQLiteDatabase getReadableDatabase() {
		mOpenCounter++;
		// Only the first user opens it; later users share the same handle.
		if (mOpenCounter == 1) {
			mDatabase = mDBHelper.getReadableDatabase();
		}
		return mDatabase;
	}

	public synchronized void closeDatabase() {
		mOpenCounter--;
		// Every getReadableDatabase needs exactly one matching closeDatabase. Once the count
		// reaches zero, the next user reopens the database.
		if (mOpenCounter == 0) {
			mDatabase.close();
		}
	}
}
