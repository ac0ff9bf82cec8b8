/*
 * Forwards a named event to FlurryAgent, with a debug log first, only when MKSystem has event
 * reporting switched on.
 */
package com.mk.plugin;

import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.mk.common.MKSystem;

public class MKFlurry
{
    private static final String TAG = "[Match3 MKFlurry]";

    public static void logEvent(String name)
    {
        if(MKSystem.getIsReportEvent())
        {
            Log.d(TAG, TAG + name);
            FlurryAgent.logEvent(name);
        }
    }
}
