/*
 * Stand-in for the Facebook SDK's settings, which are not served by the registries here: a plain
 * stand-in keeping which logging behaviours are on (GraphRequest logs requests under REQUESTS).
 */
package com.facebook;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public final class FacebookSdk {

    private static final String TAG = "FacebookSdk";
    private static final Set<LoggingBehavior> sLoggingBehaviors = new HashSet<LoggingBehavior>();

    private FacebookSdk() {
    }

    public static synchronized void addLoggingBehavior(LoggingBehavior behavior) {
        Log.d(TAG, "logging " + behavior);
        sLoggingBehaviors.add(behavior);
    }

    static synchronized boolean isLoggingBehaviorEnabled(LoggingBehavior behavior) {
        // Ignores debug mode, unlike the real SDK.
        return sLoggingBehaviors.contains(behavior);
    }
}
