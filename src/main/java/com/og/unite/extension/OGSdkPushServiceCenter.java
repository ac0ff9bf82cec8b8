/*
 * Schedules stored push tasks as AlarmManager alarms that broadcast to MKPushBroadcastReceiver.
 * The add methods and update write an OGSdkPushData row through OGSdkPushDataDao and then arm it
 * with setAlarm. cancel, cancelAll and cancelAlarm disarm alarms and remove the notification
 * posted under the task id, while restartAll and restartAlarm re-arm stored rows. The row id is
 * the PendingIntent request code, so calls for the same id replace or remove the same alarm. Each
 * alarm fires once; a daily task fires again only when it is re-armed.
 */
package com.og.unite.extension;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcel;
import android.util.Log;

import com.og.unite.data.OGSdkPushData;
import com.og.unite.db.OGSdkPushDataDao;

import java.util.Calendar;
import java.util.List;

import org.cocos2dx.cpp.MKPushBroadcastReceiver;

public class OGSdkPushServiceCenter extends OGSDKExtensionAbstract {

	public static final String OGSDK_PUSH_ACTION = "OGSDK_PUSH_ACTION";

	public static final String OGSDK_PUSH_ROW_DATA = "OGSDK_PUSH_ROW_DATA";

	private static String TAG = "[PushServiceCenter]";

	private static OGSdkPushServiceCenter mInstance = null;

	private OGSdkPushServiceCenter() {
	}

	/**
	 * Created on the first call and returned on every later one.
	 */
	public static OGSdkPushServiceCenter getInstance() {
		if (mInstance == null) {
			mInstance = new OGSdkPushServiceCenter();
		}
		return mInstance;
	}

	/**
	 * 一次性消息推送
	 * @param delaySeconds 从当前开始延迟的秒数
	 * @param intervalS 推送间隔
	 * @return 插入的任务id，失败返回-1
	 */
	public int addDelayTask(Context context, long delaySeconds, long intervalS, int icon, String ticker, String title, String msg, String actPath,
							String actExtra) {
		// The one-shot delay task; setAlarm multiplies delaySeconds by 1000.
		OGSdkPushData data = new OGSdkPushData();
		data.setType(OGSdkPushData.TYPE_DELAY);
		data.setStartAfter(delaySeconds);
		data.setInterval(intervalS);
		data.setIcon(icon);
		data.setTicker(ticker);
		data.setTitle(title);
		data.setMsg(msg);
		data.setActPath(actPath);
		data.setActExtra(actExtra);
		// The long result of insert is cast to int, and -1 is returned as is with no alarm set.
		int id = (int) OGSdkPushDataDao.getInstance(context).insert(data);
		Log.d("[addDelayTask]", "" + id);
		if (id != -1) {
			// A scheduling failure returns -1 even though the row stays inserted.
			boolean ret = setAlarm(context, data, false);
			Log.d("[addDelayTask]", id +""+ret);
			if (!ret){
				return -1;
			} else {
				Log.v(TAG, "OGSdkPushServiceCenter-->addDelayTask push task " + data);
			}
			return id;
		}
		return id;
	}

	/**
	 * 每日定时推送
	 * @return 插入的任务id，失败返回-1
	 */
	public int addTimeTask(Context context, int startHour, int startMinute, long intervalDay, int icon, String ticker, String title,
						   String msg, String actPath, String actExtra, String fromto) {
		// startHour may be 24 or more to mean the next day; for example, 25 with minute 30 fires
		// at 01:30 tomorrow.
		OGSdkPushData data = new OGSdkPushData();
		data.setType(OGSdkPushData.TYPE_AT_TIME);
		data.setHour(startHour);
		data.setMinute(startMinute);
		data.setInterval(intervalDay);
		data.setIcon(icon);
		data.setTicker(ticker);
		data.setTitle(title);
		data.setMsg(msg);
		data.setActPath(actPath);
		// Both the act extra and fromto take the fromto argument.
		data.setActExtra(fromto);
		data.setFromto(fromto);

		int id = (int) OGSdkPushDataDao.getInstance(context).insert(data);
		Log.v(TAG, "OGSdkPushServiceCenter-->addTimeTask push task 0 " + data);
		if (id != -1) {
			Log.v(TAG, "OGSdkPushServiceCenter-->addTimeTask push task 1 " + data);
			boolean ret = setAlarm(context, data, false);
			if (!ret) {
				Log.v(TAG, "OGSdkPushServiceCenter-->addTimeTask push task 2 " + data);
				return -1;
			} else {
				Log.v(TAG, "OGSdkPushServiceCenter-->addTimeTask push task3 " + data);
			}
			Log.v(TAG, "OGSdkPushServiceCenter-->addTimeTask push task4 " + data);
			return id;
		}
		Log.v(TAG, "OGSdkPushServiceCenter-->addTimeTask push task4 " + data);
		return id;
	}

	/**
	 * Overwrites the fields of row id. Only when at least one row changed is the alarm re-armed
	 * from the new delay. Returns the changed-row count, or -1 if arming threw.
	 */
	public int update(Context context, int id, long delaySeconds, int icon, String ticker, String title, String msg, String actPath, String actExtra) {
		OGSdkPushData data = new OGSdkPushData();
		data.setId(id);
		data.setStartAfter(delaySeconds);
		data.setIcon(icon);
		data.setTicker(ticker);
		data.setTitle(title);
		data.setMsg(msg);
		data.setActPath(actPath);
		data.setActExtra(actExtra);
		int ret = OGSdkPushDataDao.getInstance(context).update(data);
		if (ret > 0) {
			boolean isok = setAlarm(context, data, false);
			if (!isok) {
				return -1;
			} else {
				Log.v(TAG, "OGSdkPushServiceCenter-->update push task " + data);
			}
		}
		return ret;
	}

	/**
	 * 删除定时任务，根据id
	 * @param alarmId
	 */
	public void cancel(Context context, int alarmId) {
		// The row is read before it is deleted, because cancelAlarm needs its id and fields to
		// rebuild the alarm's intent. A null result is ignored by cancelAlarm, and delete still
		// runs.
		OGSdkPushData ogSdkPushData = OGSdkPushDataDao.getInstance(context).query(alarmId);
		cancelAlarm(context, ogSdkPushData);
		OGSdkPushDataDao.getInstance(context).delete(alarmId);
	}

	/**
	 * 取消所有定时任务
	 */
	public void cancelAll(Context context) {
		List<OGSdkPushData> datas = OGSdkPushDataDao.getInstance(context).getAll();
		if (datas != null) {

			for (OGSdkPushData data : datas) {
				// Every alarm is disarmed first, then all rows are removed in one deleteAll call;
				// a null list does nothing.
				cancelAlarm(context, data);
			}
			OGSdkPushDataDao.getInstance(context).deleteAll(datas);
		}
	}

	/**
	 * 取消闹钟
	 * @param data
	 */
	public void cancelAlarm(Context context, OGSdkPushData data) {
		if (data != null) {
			NotificationManager nfm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// With cancel set to true, setAlarm builds the broadcast PendingIntent for this id and
			// passes it to AlarmManager.cancel.
			setAlarm(context, data, true);
			nfm.cancel(data.getId());
			Log.v(TAG, "OGSdkPushServiceCenter-->cancelAlarm push task " + data);
		}
	}

	/**
	 * 重新设置所有已保存的闹钟
	 */
	public void restartAll(Context context) {
		// Delay tasks are counted again from now, and daily tasks go to their next hour and
		// minute.
		List<OGSdkPushData> datas = OGSdkPushDataDao.getInstance(context).getAll();
		if (datas != null) {
			Log.v(TAG, "OGSdkPushServiceCenter-->restartAll  datas.size =  " + datas.size());
			for (OGSdkPushData data : datas) {

				Log.d(TAG, TAG + "---> " + data.toString());
				setAlarm(context, data, false);
			}
		}
	}

	public void restartAlarm(Context context, String notifyType) {
		List<OGSdkPushData> datas = OGSdkPushDataDao.getInstance(context).getAll();
		if (datas != null) {
			Log.v(TAG, "OGSdkPushServiceCenter-->restartAlarm  datas.size =  " + datas.size());
			for (OGSdkPushData data : datas) {

				// equals is called on the stored ticker, so every row needs a non-null ticker.
				if (data.getTicker().equals(notifyType)) {
					Log.d(TAG, "OGSdkPushServiceCenter-->restartAlarm type=" + notifyType + " data=" + data.toString());
					setAlarm(context, data, false);
				}
			}
		}
	}

	/**
	 * 设置定时通知，根据数据变动
	 * @param cancel true为取消时间，false为启动定时时间
	 * @return 是否设置成功，仅对于添加通知时准行异常捕获
	 */
	@SuppressLint("NewApi")
	private boolean setAlarm(Context context, OGSdkPushData data, boolean cancel) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// The whole row travels as marshalled Parcel bytes, and ticker, message and fromto are
		// also copied as plain extras.
		Intent intent = new Intent(OGSDK_PUSH_ACTION);
		Parcel parcel = Parcel.obtain();
		data.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);

		intent.putExtra(OGSDK_PUSH_ROW_DATA, parcel.marshall());
		intent.putExtra("notifyType", data.getTicker());
		intent.putExtra("message", data.getMsg());
		intent.putExtra("fromto", data.getFromto());

		// The flag lets the broadcast reach the app in the stopped state, and setClass makes the
		// intent explicit.
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		intent.setClass(context.getApplicationContext(), MKPushBroadcastReceiver.class);

		// FLAG_CANCEL_CURRENT discards any earlier PendingIntent for this id, so the new one
		// carries the current row's extras.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), data.getId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // The cancel path always returns true; false comes only from an exception while
        // scheduling.
        boolean ret = true;
        if (cancel) {
			am.cancel(pendingIntent);
		} else {
			long interval = data.getInterval();
			try {
				long triggerAtMillis = 0;
				// 每日定时类型
				if (data.getType() == OGSdkPushData.TYPE_AT_TIME) {
					int hour = data.getHour();
					int minute = data.getMinute();
					boolean nextDay = false;

					// For example, hour 26 with minute 15 becomes 02:15 tomorrow.
					if (hour >= 24) {
						hour = hour - 24;
						nextDay = true;
					}

					triggerAtMillis = calculateAlarm(hour, minute, nextDay);
					Log.v(TAG, "Match3 OGSdkPushServiceCenter-->setAlarm " + " hour=" + hour + " minute=" + minute+" nextday="+nextDay);
				} else {
					long delay = data.getStartAfter();
					triggerAtMillis = System.currentTimeMillis() + (delay * 1000);
				}
				// API 23 and later also fire during Doze. From API 19 plain set is inexact, hence
				// setExact there; older releases keep set.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					Log.v(TAG, "Match3 OGSdkPushServiceCenter-->setAlarm setExactAndAllowWhileIdle RTC_WAKEUP"+triggerAtMillis);
					am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					Log.v(TAG, "Match3 OGSdkPushServiceCenter-->setAlarm setExact RTC_WAKEUP"+triggerAtMillis);
					am.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
				} else {
					Log.v(TAG, "Match3 OGSdkPushServiceCenter-->setAlarm set RTC_WAKEUP"+triggerAtMillis);
					am.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.w("", "OGSdkPushServiceCenter setAlarm-->Exception time = " + data.getHour() + ":" + data.getMinute());

				ret = false;
			}
		}
		return ret;
	}

	/**
	 * Example, with the time now 14:20: 15:00 gives today; 14:20 and 09:00 give tomorrow, since an
	 * equal minute counts as passed; nextDay adds a day even to 15:00. Seconds and milliseconds
	 * are zeroed.
	 */
	private static long calculateAlarm(int hour, int minute, boolean nextDay) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
        int nowMinute = calendar.get(Calendar.MINUTE);
        // 时间已过或指定为次日时顺移一天
        if (hour < nowHour || hour == nowHour && minute <= nowMinute || nextDay) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }
}
