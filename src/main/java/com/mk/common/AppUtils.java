package com.mk.common;

import android.content.Context;

public class AppUtils {

    /**
     * The application's label, as the launcher shows it.
     */
    public static String getAppName(Context context) {
        // The label is loaded as a resource, so it can follow the device language.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
