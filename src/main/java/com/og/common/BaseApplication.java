/*
 * Sets up crash reporting, records itself as a static instance and starts analytics in the main
 * process only. It also offers Flurry setup that uses a persistent random identity as the user id.
 * It keeps a static list of activities that exit finishes before killing the process. getIdentity
 * reads MKActivity's instance and initFlurry reads this class's instance, so both need those
 * instances to exist first.
 */
package com.og.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.mk.common.MKActivity;
import com.mk.common.MKSystem;
import com.mk.plugin.MKUmeng;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class BaseApplication extends MultiDexApplication {
	private static final String TAG = "[Match3 Application]";
	
	public static final String buglyKey = "YOUR_BUGLY_APP_ID";
	
	@Override
	public void onCreate() {
		// Crash reporting starts before super.onCreate and before the process check, so every
		// process of the app gets it.
		CrashReport.initCrashReport(getApplicationContext(), buglyKey, false);
		
		super.onCreate();
		mInstance = this;
		_configureVundle();
		// A null name, returned when the pid is not in the running list, also fails the comparison
		// and stops here.
		String processName = getProcessName(this, android.os.Process.myPid());
		// only the main process continues initialisation
		if(!getPackageName().equals(processName)) return;
		
		initUmeng();
		initTengXunAd();
	}
	
	
	private void initUmeng() {
		MKUmeng.initUMeng(this);
	}
	
	private void _configureVundle() {
	}
	
	private void initTengXunAd() {
	}
	
	private static BaseApplication mInstance;
	public static BaseApplication getInstance() {
		return mInstance;
	}
	
	// 初始化Flurry
	public static void initFlurry() {
		if(!MKSystem.getIsReportEvent())
			return ;
		String flurryKey = MKSystem.getMetaData("FLURRY_APP_KEY");
		// 手机临时标识,将此标识作为userId
		String identify = getIdentity();
        FlurryAgent.setUserId(identify);
		
		// Sessions resumed within 10 milliseconds count as the same session, and uncaught
		// exceptions are captured too.
		FlurryAgent.Builder flurryBuilder = new FlurryAgent.Builder()
				.withLogEnabled(true)
				.withCaptureUncaughtExceptions(true)
				.withContinueSessionMillis(10)
				.withLogEnabled(true)
				.withListener(new FlurryAgentListener() {
					@Override
					public void onSessionStarted() {
						String BUGLYTAG = "BUGLYTAG";
						Log.i(BUGLYTAG, TAG+BUGLYTAG);
					}
				});
		flurryBuilder.build(getInstance().getApplicationContext(), flurryKey);
		Log.d(TAG, "baseApplication endidentify = " + identify + ",getIndetify = " + getIdentity());
	}
	
	/**
	 * Keeps the identity in the private preferences file sharedfile under key identify, so a UUID
	 * created once is returned on later calls.
	 */
	public static String getIdentity(){
		SharedPreferences preferences = MKActivity.getInstance().getSharedPreferences("sharedfile", Context.MODE_PRIVATE);
		String str = preferences.getString("identify", "");
		if(str == "")
		{
			Log.d(TAG, "create identify");
			SharedPreferences.Editor editor = preferences.edit();
			UUID uuid = UUID.randomUUID(); // 这个方法就是生成一个唯一标识的。
		    str = uuid.toString();
		    editor.putString("identify", str);
		    editor.commit();
		}
		return str;
	}
	
	/**
	 * Scans the running processes for the given pid, and returns null when the list is unavailable
	 * or nothing matches.
	 */
	public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }
	
	 /**
	  * Activities registered through addActivity, which exit finishes in order.
	  */
	 private static List<Activity> mList = new LinkedList<Activity>();


	    public static void addActivity(Activity activity) {
	        mList.add(activity);
	    }

	    public void exit() {
	        try {
	            for (Activity activity : mList) {
	                if (activity != null)
	                    activity.finish();
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	            // Runs in finally, so the process ends even if finishing an activity throws.
	            System.exit(0);
	        }
	    }
}
