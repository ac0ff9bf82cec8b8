/*
 * Stores OGSdkPushData records in table pushdatatb of SDK.db and reads them back, through a lazily
 * created single instance. The constructor creates the table if it is missing. insert, query,
 * update, delete, deleteAll and getAll each open the database through the shared manager and
 * finish with closeDatabase. startAfter and interval are kept as text and parsed back with
 * Long.valueOf. The act extra column carries the record's fromto value, which reads restore into
 * both actExtra and fromto.
 */
package com.og.unite.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.mk.common.MKUtils;
import com.og.unite.data.OGSdkPushData;

import java.util.ArrayList;
import java.util.List;

public class OGSdkPushDataDao {
	private static final String LOG_TAG = "OGSdkPushDataDao";
	
	/**
	 * Shared manager wrapping the helper; every data method gets its database from it and ends
	 * with closeDatabase.
	 */
	private OGSdkDBManager mDBManager;
	
	/**
	 * Built on the first getInstance call; the context passed on later calls is ignored.
	 */
	private static OGSdkPushDataDao mInstance;
	
	private static final String TBNAME = "pushdatatb";
	private static final String PUSH_ID       = "_id";
	//--时间基本信息--
	private static final String PUSH_TYPE     = "push_type";
	private static final String PUSH_HOUR     = "push_hour";	             //消息发送时刻 的小时
	private static final String PUSH_MINUTE   = "push_minute";           //消息发送时刻 的分钟
	private static final String PUSH_START    = "push_start";            //消息发送时刻 距离当前时刻有多久（单位：毫秒ms）
	private static final String PUSH_INTERVAL = "push_interval";         //消息发送时的时间间隔（单位：毫秒ms）
	
	//--内容基本信息--
	private static final String PUSH_ICON     = "push_icon";             //消息的图标
	private static final String PUSH_TICKER   = "push_ticker";           //消息的提示
	private static final String PUSH_TITLE    = "push_title";            //消息的标题
	private static final String PUSH_MSG      = "push_msg";              //消息的内容
	//--对应activity信息--
	private static final String PUSH_ACT_PATH  = "push_act_path";        //对应activity路径
	private static final String PUSH_ACT_EXTRA = "push_act_extra";       //对应activity路径后面的extra
	
	/**
	 * Projection for both reads; columns are found by name with getColumnIndex, so this order does
	 * not matter to the parsing.
	 */
	private final String[] TB_ROWS = {PUSH_ID, PUSH_TYPE, PUSH_HOUR, PUSH_MINUTE, PUSH_START, PUSH_INTERVAL, PUSH_ICON, PUSH_TICKER, PUSH_TITLE, PUSH_MSG, PUSH_ACT_PATH, PUSH_ACT_EXTRA};
	
	
	public OGSdkPushDataDao(Context context) {
		OGSdkDBHelper dbHelper =  new OGSdkDBHelper(context);
		mDBManager = OGSdkDBManager.getInstance(dbHelper);
		
		// The if not exists clause makes each construction leave an existing table and its rows as
		// they are. The not null columns mean a record with a null ticker, title, msg or actPath
		// cannot be stored, while push_start and push_act_extra may be null.
		String createTableSql = "create table if not exists " + TBNAME
				+ "("
				+ PUSH_ID       + " integer primary key autoincrement,"
				//--时间基本信息--
				+ PUSH_TYPE     + " integer not null,"
				+ PUSH_HOUR     + " integer,"          	//消息发送时刻 的小时
				+ PUSH_MINUTE   + " integer,"        	//消息发送时刻 的分钟
				+ PUSH_START    + " text,"              //消息发送时刻 距离当前时刻有多久（单位：毫秒ms）
				+ PUSH_INTERVAL + " text not null,"  	//消息发送时的时间间隔（单位：毫秒ms）
				//--内容基本信息--
				+ PUSH_ICON     + " integer not null," 	//消息的图标
				+ PUSH_TICKER   + " text not null,"  	//消息的提示
				+ PUSH_TITLE    + " text not null,"   	//消息的标题
				+ PUSH_MSG      + " text not null,"     //消息的内容
				//--对应activity信息--
				+ PUSH_ACT_PATH + " text not null,"  	//对应activity路径
				+ PUSH_ACT_EXTRA + " text"  	//对应activity路径后面的extra
				+ ")";
		dbHelper.createTable(createTableSql);
	}
	
	
	public static OGSdkPushDataDao getInstance(Context context) {
		if(null == mInstance) {
			mInstance = new OGSdkPushDataDao(context);
		}
		return mInstance;
	}
	
	
	//插入
	public long insert(OGSdkPushData cell) {
		long result;
		SQLiteDatabase db = mDBManager.getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put(PUSH_TYPE, cell.getType());
		values.put(PUSH_HOUR, cell.getHour());
		values.put(PUSH_MINUTE, cell.getMinute());
		// Longs are turned into decimal text, so a startAfter of 86400000 is stored as the string
		// 86400000.
		values.put(PUSH_START, "" + cell.getStartAfter());
		values.put(PUSH_INTERVAL, "" + cell.getInterval());
		
		values.put(PUSH_ICON, cell.getIcon());
		values.put(PUSH_TICKER, cell.getTicker());
		values.put(PUSH_TITLE, cell.getTitle());
		values.put(PUSH_MSG, cell.getMsg());
		values.put(PUSH_ACT_PATH, cell.getActPath());
		values.put(PUSH_ACT_EXTRA, cell.getFromto());

		// SQLiteDatabase.insert returns the new row id, or -1 when the row is rejected, for
		// example by a not null column. The value is cast to int and copied into the record before
		// the database is closed.
		result = db.insert(TBNAME, null, values);
		cell.setId((int)result);
		mDBManager.closeDatabase();
		return result;
	}
	
	
	public OGSdkPushData query(int id) {
		OGSdkPushData data = null;
		SQLiteDatabase db = mDBManager.getReadableDatabase();
		// The id is bound as a string argument, so the match on the primary key needs no SQL built
		// from it.
		Cursor cursor = db.query(TBNAME, TB_ROWS, PUSH_ID + "=?", new String[]{""+id}, null, null, null);
		// A missing row returns null.
		if(null != cursor && cursor.getCount() > 0) {
			if(cursor.moveToFirst()){
				data = new OGSdkPushData();
				int type     = cursor.getInt(cursor.getColumnIndex(PUSH_TYPE));
				int hour     = cursor.getInt(cursor.getColumnIndex(PUSH_HOUR));
				int minute   = cursor.getInt(cursor.getColumnIndex(PUSH_MINUTE));
				String start = cursor.getString(cursor.getColumnIndex(PUSH_START));
				String interval  = cursor.getString(cursor.getColumnIndex(PUSH_INTERVAL));
				
				int icon = cursor.getInt(cursor.getColumnIndex(PUSH_ICON));
				String ticker   = cursor.getString(cursor.getColumnIndex(PUSH_TICKER));
				String title = cursor.getString(cursor.getColumnIndex(PUSH_TITLE));
				String msg = cursor.getString(cursor.getColumnIndex(PUSH_MSG));
				String actPath = cursor.getString(cursor.getColumnIndex(PUSH_ACT_PATH));
				String fromto = cursor.getString(cursor.getColumnIndex(PUSH_ACT_EXTRA));

				data.setId(id);
				data.setType(type);
				data.setHour(hour);
				data.setMinute(minute);
				// When MKUtils.isEmpty reports the text empty, startAfter keeps its default 0
				// instead of being parsed.
				if(!MKUtils.isEmpty(start))
					data.setStartAfter(Long.valueOf(start));
				if(!MKUtils.isEmpty(interval))
					data.setInterval(Long.valueOf(interval));
				
				data.setIcon(icon);
				data.setTicker(ticker);
				data.setTitle(title);
				data.setMsg(msg);
				data.setActPath(actPath);
				// The single act extra column fills both actExtra and fromto.
				data.setActExtra(fromto);
				data.setFromto(fromto);
				
			}
		}
		if(null != cursor)
			cursor.close();
		mDBManager.closeDatabase();
		return data;
	}
	
	
	//更新
	public int update(OGSdkPushData cell) {
		// Rewrites every column of the row whose id equals cell.getId(), and returns the count of
		// changed rows, which is 0 when no such row exists.
		int rows;
		SQLiteDatabase db = mDBManager.getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put(PUSH_TYPE, cell.getType());
		values.put(PUSH_HOUR, cell.getHour());
		values.put(PUSH_MINUTE, cell.getMinute());
		values.put(PUSH_START, "" + cell.getStartAfter());
		values.put(PUSH_INTERVAL, "" + cell.getInterval());
		
		values.put(PUSH_ICON, cell.getIcon());
		values.put(PUSH_TICKER, cell.getTicker());
		values.put(PUSH_TITLE, cell.getTitle());
		values.put(PUSH_MSG, cell.getMsg());
		values.put(PUSH_ACT_PATH, cell.getActPath());
		values.put(PUSH_ACT_EXTRA, cell.getFromto());
		
		rows = db.update(TBNAME, values, PUSH_ID + "=?", new String[]{""+cell.getId()});
		mDBManager.closeDatabase();
		return rows;
	}
	
	
	//删除
	public int delete(int id) {
		// Returns the number of deleted rows: 1 for an existing id and 0 otherwise, since the id
		// is the primary key.
		int rows;
		SQLiteDatabase db = mDBManager.getReadableDatabase();
		rows = db.delete(TBNAME, PUSH_ID + "=?", new String[]{""+id});
		mDBManager.closeDatabase();
		return rows;
	}
	
	
	//删除所有
	public void deleteAll(List<OGSdkPushData> cells) {
		// Deletes one row per record id inside a single transaction, so the deletes are committed
		// together. Exceptions are printed and not rethrown, and closeDatabase runs either way.
		// Records whose ids match no row are passed over.
		SQLiteDatabase db = mDBManager.getReadableDatabase();
		try {
			db.beginTransaction();
			for(OGSdkPushData cell : cells) {
				db.delete(TBNAME, PUSH_ID + "=?", new String[]{""+cell.getId()});
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mDBManager.closeDatabase();
		Log.v(LOG_TAG, "database deleteAll");
	}
	
	
	//获得全部数据
	public List<OGSdkPushData> getAll() {
		// Returns null, not an empty list, when the table has no rows; otherwise it returns one
		// record per row in cursor order.
		SQLiteDatabase db = mDBManager.getReadableDatabase();
		List<OGSdkPushData> list = null;
		Cursor cursor = db.query(TBNAME, TB_ROWS, null, null, null, null, null);
		if(null != cursor && cursor.getCount() > 0) {
			list = new ArrayList<OGSdkPushData>();
			// The cursor starts before the first row, so moveToNext visits each row once.
			while(cursor.moveToNext()) {
				OGSdkPushData data = new OGSdkPushData();
				int id = cursor.getInt(cursor.getColumnIndex(PUSH_ID));
				int type     = cursor.getInt(cursor.getColumnIndex(PUSH_TYPE));
				int hour     = cursor.getInt(cursor.getColumnIndex(PUSH_HOUR));
				int minute   = cursor.getInt(cursor.getColumnIndex(PUSH_MINUTE));
				String start = cursor.getString(cursor.getColumnIndex(PUSH_START));
				String interval  = cursor.getString(cursor.getColumnIndex(PUSH_INTERVAL));
				
				int icon = cursor.getInt(cursor.getColumnIndex(PUSH_ICON));
				String ticker   = cursor.getString(cursor.getColumnIndex(PUSH_TICKER));
				String title = cursor.getString(cursor.getColumnIndex(PUSH_TITLE));
				String msg = cursor.getString(cursor.getColumnIndex(PUSH_MSG));
				String actPath = cursor.getString(cursor.getColumnIndex(PUSH_ACT_PATH));
				String fromto = cursor.getString(cursor.getColumnIndex(PUSH_ACT_EXTRA));
				

				data.setId(id);
				data.setType(type);
				data.setHour(hour);
				data.setMinute(minute);
				if(!MKUtils.isEmpty(start))
					data.setStartAfter(Long.valueOf(start));
				if(!MKUtils.isEmpty(interval))
					data.setInterval(Long.valueOf(interval));
				
				data.setIcon(icon);
				data.setTicker(ticker);
				data.setTitle(title);
				data.setMsg(msg);
				data.setActPath(actPath);
				data.setActExtra(fromto);
				data.setFromto(fromto);
				
				list.add(data);
			}
		}
		if(null != cursor)
			cursor.close();
		mDBManager.closeDatabase();
		return list;
	}
	
	
}
