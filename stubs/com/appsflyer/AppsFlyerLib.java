// Stand-in for the AppsFlyer attribution SDK, which is not served by the registries here: a plain
// tracker that logs what it is given. Install conversion data comes from AppsFlyer's servers, which
// nothing here reaches, so on startTracking the conversion listener hears that failure, as the
// real SDK reports it when offline.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static AppsFlyerLib sInstance;

    private String mDevKey;
    private String mAndroidId;
    private AppsFlyerConversionListener mConversionListener;

    public static synchronized AppsFlyerLib getInstance() {
        if (sInstance == null) {
            sInstance = new AppsFlyerLib();
        }
        return sInstance;
    }

    public void setAndroidIdData(String androidId) {
        mAndroidId = androidId;
        Log.d(TAG, "setAndroidIdData " + androidId);
    }

    public void init(String devKey, AppsFlyerConversionListener conversionListener) {
        mDevKey = devKey;
        mConversionListener = conversionListener;
        Log.d(TAG, "init key " + devKey);
    }

    public void startTracking(Application application, String devKey) {
        mDevKey = devKey;
        Log.d(TAG, "startTracking " + application.getPackageName() + " key " + devKey + " androidId " + mAndroidId);
        if (mConversionListener != null) {
            mConversionListener.onInstallConversionFailure("no connection to the AppsFlyer server for key " + devKey);
        }
    }

    public void reportTrackSession(Context context) {
        Log.d(TAG, "reportTrackSession " + context + " key " + mDevKey);
    }

    /**
     * Only logged here; the real SDK sends the event to AppsFlyer's servers.
     */
    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "trackEvent " + eventName + " " + eventValues + " key " + mDevKey);
    }
}
