/*
 * Sends game events to Firebase Analytics. logEventAndValue picks the two- or three-argument
 * logEventC depending on whether the value is empty. Both overloads lazily create and cache one
 * shared FirebaseAnalytics instance, then log the event with a CONTENT_TYPE parameter.
 */
package com.mk.plugin;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mk.common.MKActivity;
import com.mk.common.MKSystem;

public class MKGoogleAnalytics
{
    private static final String TAG = "[Match3 GoogleAnaly]";
    private static FirebaseAnalytics mFirebaseAnalytics;

    public static void logEventAndValue(String name, String value)
    {
        // value must be non-null. An empty string goes to the overload that sends an empty
        // CONTENT_TYPE.
        if(value.isEmpty()){
            logEventC(MKActivity.getInstance(),name);
        }
        else{
            logEventC(MKActivity.getInstance(),name,value);
        }
    }

    public static void logEventC(Context context, String name) {
        // The debug log is written even when reporting is off; only the send is gated.
        Log.d(TAG,"event = "+name);
        if(MKSystem.getIsReportEvent())
        {
            // The instance comes from whichever context first reaches this point, and both
            // overloads reuse it afterwards.
            if(mFirebaseAnalytics == null)
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

            Bundle bundle = new Bundle(); //Bundle相当于一个Map
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "");
            mFirebaseAnalytics.logEvent(name, bundle);
        }
    }

    public static void logEventC(Context context, String name, String value) {
        Log.d(TAG,"event = "+name+"value = "+value);
        if(MKSystem.getIsReportEvent())
        {
            if(mFirebaseAnalytics == null)
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

            Bundle bundle = new Bundle(); //Bundle相当于一个Map
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, value);
            mFirebaseAnalytics.logEvent(name, bundle);
        }
    }
}
