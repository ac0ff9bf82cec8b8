/*
 * Stand-in for the Facebook SDK's access token, which is not served by the registries here: a
 * plain stand-in holding the token a login result gave and its expiry. The current token is set by
 * a successful login and cleared by LoginManager.logOut.
 */
package com.facebook;

import android.util.Log;

import java.util.Date;

public class AccessToken {

    private static final String TAG = "AccessToken";

    private static AccessToken sCurrent = null;

    private final String mToken;
    private final Date mExpires;

    public AccessToken(String token, Date expires) {
        mToken = token;
        mExpires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        Log.d(TAG, accessToken == null ? "current token cleared" : "current token set, expires " + accessToken.mExpires);
        sCurrent = accessToken;
    }

    public boolean isExpired() {
        return new Date().after(mExpires);
    }

    public String getToken() {
        return mToken;
    }

    // The user id a me-request answers, derived from the token.
    String getUserId() {
        // Unlike the real token, which stores the login's user id.
        return Integer.toString(mToken.hashCode() & 0x7fffffff);
    }
}
