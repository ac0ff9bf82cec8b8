/*
 * Handles intents on a background worker thread; only for action com.solitaire.pushdeal does it
 * ask the push service center to restart everything, and other actions are ignored.
 */
package com.mk.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.og.unite.extension.OGSdkPushServiceCenter;

public class ComService extends IntentService {

	public ComService(String name) {
		super(name);
	}

	/**
	 * No-argument constructor lets the system instantiate the service.
	 */
	public ComService() {
		super("");
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		if ("com.solitaire.pushdeal".equals(action)){
			Log.d("Match3","pushdeal intent action = "+intent);
			OGSdkPushServiceCenter.getInstance().restartAll(this);
			Log.d("Match3","pushdeal intent end");
		}

	}

}
