// Stand-in for the Tencent Bugly crash-report SDK, which is not served by the registries here: it
// logs the setup it is given; crashes are left to the default handler.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static final String TAG = "CrashReport";

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.d(TAG, "initCrashReport " + context.getPackageName() + " appId " + appId + " debug " + isDebug);
    }
}
