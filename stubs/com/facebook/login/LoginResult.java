/*
 * Stand-in for the Facebook SDK's login result, which is not served by the registries here: a
 * plain stand-in (see LoginManager for what it is made from).
 */
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

public class LoginResult {

    private final AccessToken mAccessToken;
    private final Set<String> mGranted;
    private final Set<String> mDenied;

    public LoginResult(AccessToken accessToken, Set<String> granted, Set<String> denied) {
        mAccessToken = accessToken;
        mGranted = granted;
        mDenied = denied;
    }

    public AccessToken getAccessToken() {
        return mAccessToken;
    }

    public Set<String> getRecentlyGrantedPermissions() {
        return mGranted;
    }

    public Set<String> getRecentlyDeniedPermissions() {
        return mDenied;
    }
}
