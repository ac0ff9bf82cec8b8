/*
 * Bridges game calls to the Facebook SDK. share hands a URL to MKFacebookLoginManager on the UI
 * thread. The two log methods send app events through a fresh AppEventsLogger, and only while
 * MKSystem reports that events are enabled.
 */
package com.mk.plugin;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.mk.common.MKActivity;
import com.mk.common.MKFacebookLoginManager;
import com.mk.common.MKSystem;

public class MKFacebook
{
    private static final String TAG = "[Match3 Facebook]";

    public static void share(final String url){

        // Sharing touches UI, so it is posted to the activity's UI thread, and share itself
        // returns at once.
        MKActivity.getInstance().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Log.d("facebook share","facebook share");
                MKFacebookLoginManager.share(url);
            }
        });

    }

    public static void logEventAndValue(String name, String value)
    {
        if(MKSystem.getIsReportEvent())
        {
            Log.d(TAG,"key = "+name+" ,value = "+value);
            AppEventsLogger logger= AppEventsLogger.newLogger(MKActivity.getInstance());
            // A non-empty value travels as the single "data" parameter, so ("level_end", "12")
            // logs level_end with data=12. An empty value logs the bare name, and a null value
            // throws on isEmpty.
            if(!value.isEmpty()){
                Bundle parameters = new Bundle();
                parameters.putString("data", value);
                logger.logEvent(name, parameters);
            }
            else{
                logger.logEvent(name);
            }
        }
    }

    public static void logEventC(Context context, String name)
    {
        if(MKSystem.getIsReportEvent())
        {
            Log.d(TAG, TAG + name);
            AppEventsLogger facebookLogger = AppEventsLogger.newLogger(context.getApplicationContext());
            facebookLogger.logEvent(name);
        }
    }
}
