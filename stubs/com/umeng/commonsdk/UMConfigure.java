// Stand-in for the Umeng common SDK's UMConfigure, which is not served by the registries here: it
// logs the settings it is given.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    private static final String TAG = "UMConfigure";

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
        Log.d(TAG, "setLogEnabled " + enabled);
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        Log.d(TAG, "init " + context.getPackageName() + " appkey " + appkey + " channel " + channel
                + " deviceType " + deviceType + " pushSecret " + pushSecret);
    }

    public static void setProcessEvent(boolean processEvent) {
        Log.d(TAG, "setProcessEvent " + processEvent);
    }
}
