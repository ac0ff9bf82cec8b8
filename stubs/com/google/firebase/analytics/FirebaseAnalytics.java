// Stand-in for Firebase Analytics, which is served only from Google's own repository: a plain
// analytics object that logs each event and its parameters.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics sInstance;

    public static class Param {
        public static final String CONTENT_TYPE = "content_type";
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
            Log.d(TAG, "getInstance for " + context.getPackageName());
        }
        return sInstance;
    }

    public void logEvent(String name, Bundle params) {
        // Nothing is sent, unlike the real SDK.
        Log.d(TAG, "logEvent " + name + " " + params);
    }
}
