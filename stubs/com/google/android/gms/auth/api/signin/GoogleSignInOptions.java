/*
 * Stand-in for Google Play services' sign-in options, which are not served by the registries
 * here: a plain stand-in; the games sign-in is the only kind asked for, so it holds nothing.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class Builder {

        /**
         * Ignored, unlike the real Builder.
         */
        public Builder(GoogleSignInOptions options) {
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
