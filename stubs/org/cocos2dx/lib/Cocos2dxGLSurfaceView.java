// Stand-in for the cocos2d-x engine's GL surface view, which is not rebuilt here. There is no
// renderer, so queued events run in order on the UI thread (posted to the main looper).
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Cocos2dxGLSurfaceView {
    private static final String TAG = "Cocos2dxGLSurfaceView";
    private static Cocos2dxGLSurfaceView sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized Cocos2dxGLSurfaceView getInstance() {
        // Created on demand; cocos2d-x keeps the activity's view.
        if (sInstance == null) {
            sInstance = new Cocos2dxGLSurfaceView();
        }
        return sInstance;
    }

    public void queueEvent(Runnable runnable) {
        Log.d(TAG, "queueEvent " + runnable);
        mHandler.post(runnable);
    }
}
