/*
 * Started service that cannot be bound; it only shows a toast and logs when it is created, on each
 * start and when it is destroyed.
 */
package com.mk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

public class PushService extends Service {
	private static final String TAG = "[Match3 PushService]";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Toast.makeText(this, "My Service created", Toast.LENGTH_LONG).show();
		Log.i(TAG, "onCreate");
	}

	@Override
	public void onDestroy() {
		Toast.makeText(this, "My Service Stoped", Toast.LENGTH_LONG).show();
		Log.i(TAG, "onDestroy");
	}

	@Override
	public void onStart(Intent intent, int startid) {
		Toast.makeText(this, "My Service Start", Toast.LENGTH_LONG).show();
		Log.i(TAG, "onStart");
	}
	
	/**
	 * Passes START_STICKY as the flags argument and returns whatever the base returns; the base
	 * calls onStart, which shows the start toast.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startid) {
		return super.onStartCommand(intent, START_STICKY, startid);
	}	
}
