/*
 * Routes broadcasts to push handling. Screen unlock or boot completion starts ComService with the
 * "com.solitaire.pushdeal" action. Every other broadcast is handled on an AsyncTask: a push action
 * posts a notification built from intent extras, and a cancel action logs an analytics event
 * chosen by jumpPos when reporting is on. goAsync holds the broadcast open until the task calls
 * finish.
 */
package org.cocos2dx.cpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.mk.common.AppUtils;
import com.mk.common.MKSystem;
import com.mk.common.MKUtils;
import com.mk.service.ComService;
import com.og.unite.extension.Cocos2dxNotification;

public class MKPushBroadcastReceiver extends BroadcastReceiver {

	public static String TAG = "Match3 receiver";
	
	@Override
	public void onReceive(final Context context, final Intent intent) {
		
		final String intentAction = intent.getAction();
		Log.d(TAG, "pushdeal onReceive intent action = " + intentAction);
		
		// Any exception from starting the service is swallowed, so the receiver still returns
		// normally.
		if(Intent.ACTION_USER_PRESENT.equals(intentAction) || Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) ) {
			try{
				Intent service = new Intent(context, ComService.class);
				service.setAction("com.solitaire.pushdeal");
				context.startService(service);
			} catch(Exception e){
			}
			
		} else {
			// keep the receiver alive while the work runs off the main thread
			final PendingResult pendingResult = goAsync();
			
			AsyncTask<String, Integer, String> asyncTask = new AsyncTask<String, Integer, String>() {

				@Override
				protected String doInBackground(String... params) {
					
					// intentAction is null for an intent with no action, so the constant is compared
					// with it, and finish() below is still reached.
					if("OGSDK_PUSH_ACTION".equals(intentAction)){
						String packName = context.getPackageName();
						// Missing extras come back as null and are passed to the notification as
						// they are.
						String notifyticker = intent.getStringExtra("notifyType");
						String appName = AppUtils.getAppName(context);
						String message = intent.getStringExtra("message");
						String fromto = intent.getStringExtra("fromto");
						
						Log.v(TAG, "notifyticker = " + notifyticker );
                        Cocos2dxNotification.doNotify(context, packName, fromto, notifyticker, appName, message, 2);
					}
					else if("OGSDK_CANCEL_PUSH".equals(intentAction)){
						String jumpPos = intent.getStringExtra("jumpPos");
						Log.d("Match3 cancel", "OGSDK_CANCEL_PUSH jumpPos = " + jumpPos);
						if (MKSystem.getIsReportEvent()){
							// A null or unrecognised jumpPos logs no event.
							if ("Days".equals(jumpPos)){
								MKUtils.logEvent(context, "push_days_cancel");
							}else if("DailyChange".equals(jumpPos)){
								MKUtils.logEvent(context, "push_daily_cancel");
							}
						}							
					}
					// This runs for every action, including unrecognised ones, so the pending
					// broadcast is always released.
					pendingResult.finish();
					return "";
				}
			};
			asyncTask.execute();
		}
	}
}
