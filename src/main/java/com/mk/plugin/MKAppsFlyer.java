/*
 * Reports a named in-app event to AppsFlyer against the current activity, only while MKSystem has
 * event reporting on, and sends no event values.
 */
package com.mk.plugin;

import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.mk.common.MKActivity;
import com.mk.common.MKSystem;

public class MKAppsFlyer
{
    private static final String TAG = "[Match3 MKAppsFlyer] ";

    public static void logEvent(String name)
    {
        if(MKSystem.getIsReportEvent())
        {
            Log.d(TAG, TAG + name);
            AppsFlyerLib.getInstance().trackEvent(MKActivity.getInstance(), name, null);
        }
    }
}
