package com.mk.utils.google_pay_util;

/** The outcome of a billing operation: a Play response code (0 = OK) or an IabHelper error (-1xxx). */
public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public int getResponse() { return mResponse; }
    public String getMessage() { return mMessage; }
    /**
     * Only 0 is success; every nonzero Play code and every negative IabHelper code is a failure.
     */
    public boolean isSuccess() { return mResponse == 0; }
    public boolean isFailure() { return !isSuccess(); }
}
