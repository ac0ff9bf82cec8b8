// Stand-in for the cocos2d-x engine's Cocos2dxHelper, which is not rebuilt here: it keeps the
// running Cocos2dxActivity and answers from it.
package org.cocos2dx.lib;

import android.app.Activity;
import android.util.Log;

public class Cocos2dxHelper {
    private static final String TAG = "Cocos2dxHelper";
    private static Activity sActivity;

    public static void init(Activity activity) {
        sActivity = activity;
        Log.d(TAG, "init with " + activity);
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static String getCocos2dxPackageName() {
        return sActivity.getPackageName();
    }
}
