// Stand-in for the cocos2d-x engine host activity, which is not rebuilt here: a plain Activity that
// makes the root FrameLayout, registers itself with Cocos2dxHelper and queues "GL thread" work.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private static final String TAG = "Cocos2dxActivity";
    private static Context sContext;

    protected FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        Cocos2dxHelper.init(this);
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
        Log.d(TAG, "onCreate: content view set for " + getPackageName());
    }

    public void runOnGLThread(Runnable runnable) {
        // Runs on the UI thread here, not cocos2d-x's GL thread.
        Cocos2dxGLSurfaceView.getInstance().queueEvent(runnable);
    }

    public static Context getContext() {
        return sContext;
    }
}
