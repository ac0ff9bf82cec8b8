/*
 * Stand-in for the Facebook SDK's app events logger, which is not served by the registries here:
 * a plain stand-in that logs each event with android.util.Log.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";

    private final String mPackageName;

    private AppEventsLogger(Context context) {
        mPackageName = context.getPackageName();
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    /**
     * Only logged; the real logger uploads to Facebook.
     */
    public void logEvent(String eventName) {
        Log.d(TAG, mPackageName + " event " + eventName);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.d(TAG, mPackageName + " event " + eventName + " " + parameters);
    }
}
