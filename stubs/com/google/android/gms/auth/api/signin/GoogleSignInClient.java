/*
 * Stand-in for Google Play services' sign-in client, which is not served by the registries here:
 * a plain stand-in. See GoogleSignIn for what the sign-in screen's result carries.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    private static final String TAG = "GoogleSignInClient";
    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private static final int SIGN_IN_REQUIRED = 4;

    private final Activity mActivity;

    GoogleSignInClient(Activity activity) {
        mActivity = activity;
    }

    // Succeeds only for an account already signed in; otherwise the sign-in screen is needed.
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mActivity);
        Log.d(TAG, "silentSignIn: " + (account == null ? "sign-in required" : account.getDisplayName()));
        if (account == null) {
            return new Task<GoogleSignInAccount>(null, new ApiException(SIGN_IN_REQUIRED, "sign-in required"));
        }
        return new Task<GoogleSignInAccount>(account, null);
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
