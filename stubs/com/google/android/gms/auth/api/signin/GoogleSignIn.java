/*
 * Stand-in for Google Play services sign-in, which is not served by the registries here: a plain
 * stand-in. Nobody is signed in until a sign-in result names the account. The sign-in screen
 * (GoogleSignInClient.getSignInIntent, action "com.google.android.gms.auth.GOOGLE_SIGN_IN") is the
 * device's part; its result intent carries the account's display name or email as the String
 * extra "googleSignInAccount". getSignedInAccountFromIntent reads it and remembers the account as
 * the last signed-in one; a null intent or a missing/empty extra gives a failed task with
 * ApiException 12501 (sign-in cancelled).
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    private static final String TAG = "GoogleSignIn";
    private static final String EXTRA_ACCOUNT = "googleSignInAccount";
    private static final int SIGN_IN_CANCELLED = 12501;

    private static GoogleSignInAccount sLastAccount = null;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        Log.d(TAG, "getClient for " + activity.getClass().getName());
        return new GoogleSignInClient(activity);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        // Held in memory only, so lost on restart; the real one is stored on the device.
        return sLastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        if (name == null || name.isEmpty()) {
            Log.d(TAG, "sign-in result without an account: cancelled");
            return new Task<GoogleSignInAccount>(null, new ApiException(SIGN_IN_CANCELLED, "sign-in cancelled"));
        }
        sLastAccount = new GoogleSignInAccount(name);
        Log.d(TAG, "signed in as " + name);
        return new Task<GoogleSignInAccount>(sLastAccount, null);
    }
}
