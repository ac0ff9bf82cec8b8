/*
 * Stand-in for the Facebook SDK's callback manager, which is not served by the registries here:
 * a plain stand-in. LoginManager and ShareDialog register for their request codes; an activity
 * result with such a code goes to them (LoginManager's top says what a login result carries).
 */
package com.facebook;

import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {

    private static final String TAG = "CallbackManager";

    private final Map<Integer, Callback> mCallbacks = new HashMap<Integer, Callback>();

    private CallbackManager() {
    }

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    // What a registered request code is handed.
    public interface Callback {

        void onActivityResult(int resultCode, Intent data);
    }

    public void registerCallback(int requestCode, Callback callback) {
        mCallbacks.put(requestCode, callback);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = mCallbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        Log.d(TAG, "result " + resultCode + " for request " + requestCode);
        callback.onActivityResult(resultCode, data);
        return true;
    }
}
