// Stand-in for the Flurry analytics SDK, which is not served by the registries here: a plain agent
// that logs what it is given. A session starts when the first onStartSession follows build() and
// no session ended within the continue-session time; the listener hears each new session.
package com.flurry.android;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

/**
 * Keeps session state in static fields: build stores the key, listener and continue time, and each
 * onStartSession/onEndSession pair counts active contexts; a start from zero begins a session
 * unless the last end was within that time. Events are only logged, unlike Flurry, which sends
 * them to its servers.
 */
public class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    private static String sApiKey;
    private static FlurryAgentListener sListener;
    private static long sContinueSessionMillis;
    private static String sUserId;
    private static int sActiveContexts;
    private static long sSessionEndedAt = -1;

    public static void setUserId(String userId) {
        sUserId = userId;
        Log.d(TAG, "setUserId " + userId);
    }

    public static void onStartSession(Context context) {
        if (sApiKey == null) {
            Log.w(TAG, "onStartSession before Builder.build, ignored: " + context);
            return;
        }
        sActiveContexts++;
        if (sActiveContexts > 1) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (sSessionEndedAt >= 0 && now - sSessionEndedAt <= sContinueSessionMillis) {
            Log.d(TAG, "session continued for " + context);
            return;
        }
        Log.d(TAG, "session started, key " + sApiKey + ", user " + sUserId);
        if (sListener != null) {
            sListener.onSessionStarted();
        }
    }

    public static void onEndSession(Context context) {
        if (sActiveContexts == 0) {
            return;
        }
        sActiveContexts--;
        if (sActiveContexts == 0) {
            sSessionEndedAt = SystemClock.elapsedRealtime();
            Log.d(TAG, "session ended by " + context);
        }
    }

    public static void logEvent(String eventId) {
        Log.d(TAG, "logEvent " + eventId + " user " + sUserId);
    }

    public static class Builder {
        private boolean mLogEnabled;
        private boolean mCaptureUncaughtExceptions;
        private long mContinueSessionMillis;
        private FlurryAgentListener mListener;

        public Builder withLogEnabled(boolean logEnabled) {
            mLogEnabled = logEnabled;
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            mCaptureUncaughtExceptions = capture;
            return this;
        }

        public Builder withContinueSessionMillis(long millis) {
            mContinueSessionMillis = millis;
            return this;
        }

        public Builder withListener(FlurryAgentListener listener) {
            mListener = listener;
            return this;
        }

        public void build(Context context, String apiKey) {
            sApiKey = apiKey;
            sListener = mListener;
            sContinueSessionMillis = mContinueSessionMillis;
            Log.d(TAG, "build key " + apiKey + " log " + mLogEnabled + " captureExceptions "
                    + mCaptureUncaughtExceptions + " continueSessionMillis " + mContinueSessionMillis);
        }
    }
}
