/*
 * Holds compile-time switches and the notification ticker keys that MKSystem schedules under. Its
 * helpers send an analytics event to the MKGoogleAnalytics, MKFacebook and MKFlurry wrappers, and
 * both return at once when REPORTALLEVENT is false.
 */
package com.mk.common;

import android.content.Context;

import com.mk.plugin.MKFacebook;
import com.mk.plugin.MKFlurry;
import com.mk.plugin.MKGoogleAnalytics;

public class MKUtils
{
	//是否是调试
	public static final boolean isShowToast = false;
	public static final boolean ISDEBUG = false;
	//事件上报
	public static final boolean REPORTALLEVENT = true;
	public static final boolean PUSHEVENTENABLE = true;

	//设置推送
	public static final String NOTIFICATIONKEY_DAYS = "Days";
	/**
	 * These values must equal the literals "Days" and "DailyChange" that MKSystem writes and
	 * compares when scheduling and cancelling tasks.
	 */
	public static final String NOTIFICATIONKEY_DailyChallenge = "DailyChange";
	public static final String NOTIFICATION_CLICKNOTIFICATION = "NOTIFICATION_CLICKNOTIFICATION";

	/**
	 * True only for null or ""; a string of spaces counts as non-empty.
	 */
	public static boolean isEmpty(String checkStr)
	{
		if ((checkStr == null) || (checkStr.length() <= 0))
			return true;

		return false;
	}
	public static void logEvent(Context context, final String eventName)
	{
		if(!MKUtils.REPORTALLEVENT)
			return;

		MKGoogleAnalytics.logEventC(context , eventName);
		MKFacebook.logEventC(context , eventName);
		MKFlurry.logEvent(eventName);
	}

	/**
	 * The value reaches only the analytics and Facebook wrappers; MKFlurry receives just the event
	 * name.
	 */
	public static void logEventAndValue(String eventName, String value)
	{
		if(!MKUtils.REPORTALLEVENT)
			return;

		MKGoogleAnalytics.logEventAndValue(eventName, value);
		MKFacebook.logEventAndValue(eventName, value);
		MKFlurry.logEvent(eventName);
	}
}
