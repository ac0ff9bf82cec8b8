/*
 * Stand-in for Google Play services' signed-in account, which is not served by the registries
 * here: a plain stand-in holding the name the sign-in result gave (see GoogleSignIn).
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String mDisplayName;

    GoogleSignInAccount(String displayName) {
        mDisplayName = displayName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
