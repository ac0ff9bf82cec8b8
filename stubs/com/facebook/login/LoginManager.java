/*
 * Stand-in for the Facebook SDK's login manager, which is not served by the registries here: a
 * plain stand-in. logInWithReadPermissions starts the login screen (the device's part): an Intent
 * with action "com.facebook.LOGIN" and the permissions as the String list extra "permissions",
 * started for result with request code 64206. Its result comes back through
 * CallbackManager.onActivityResult(64206, resultCode, data):
 *   String extra "error"                  -> onError(FacebookException(error))
 *   RESULT_OK, String extra "access_token" -> the token becomes current, onSuccess(LoginResult);
 *       optional String list extra "granted_permissions" (default: all requested; the rest of the
 *       requested are denied), optional long extra "expires_in" in seconds (default: never)
 *   RESULT_CANCELED                       -> onCancel
 *   anything else                         -> onError
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LoginManager {

    private static final String TAG = "LoginManager";
    private static final String ACTION_LOGIN = "com.facebook.LOGIN";
    private static final int REQUEST_CODE = 64206;

    private static LoginManager sInstance = null;

    private Set<String> mRequested = new HashSet<String>();

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void logOut() {
        Log.d(TAG, "logOut");
        // Only the token is cleared; the real logOut also clears the current Profile.
        AccessToken.setCurrentAccessToken(null);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.d(TAG, "login asking for " + permissions);
        mRequested = new HashSet<String>(permissions);
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                onLoginResult(resultCode, data, callback);
            }
        });
    }

    private void onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String error = data == null ? null : data.getStringExtra("error");
        String token = data == null ? null : data.getStringExtra("access_token");
        if (error != null) {
            Log.d(TAG, "login error: " + error);
            callback.onError(new FacebookException(error));
        } else if (resultCode == Activity.RESULT_OK && token != null && !token.isEmpty()) {
            List<String> grantedExtra = data.getStringArrayListExtra("granted_permissions");
            Set<String> granted = new HashSet<String>(grantedExtra != null ? grantedExtra : mRequested);
            Set<String> denied = new HashSet<String>(mRequested);
            denied.removeAll(granted);
            Date expires = data.hasExtra("expires_in")
                    ? new Date(System.currentTimeMillis() + data.getLongExtra("expires_in", 0) * 1000)
                    : new Date(Long.MAX_VALUE);
            AccessToken accessToken = new AccessToken(token, expires);
            AccessToken.setCurrentAccessToken(accessToken);
            Log.d(TAG, "logged in, granted " + granted + ", denied " + denied);
            callback.onSuccess(new LoginResult(accessToken, granted, denied));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Log.d(TAG, "login cancelled");
            callback.onCancel();
        } else {
            Log.d(TAG, "login result " + resultCode + " without an access token");
            callback.onError(new FacebookException("login result " + resultCode + " without an access token"));
        }
    }
}
