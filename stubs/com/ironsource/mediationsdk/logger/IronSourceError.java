// Stand-in for the ironSource mediation SDK, which is not served by the registries here:
// a plain stand-in for the error handed to the failure callbacks.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final int mCode;
    private final String mMessage;

    public IronSourceError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    @Override
    public String toString() {
        return "errorCode:" + mCode + ", errorMessage:" + mMessage;
    }
}
