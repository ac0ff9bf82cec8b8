/*
 * Stand-in for Google Play services' ApiException, which is not served by the registries here:
 * a plain stand-in carrying a status code (4 sign-in required, 12501 sign-in cancelled).
 */
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    private final int mStatusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
