/*
 * Stand-in for the Facebook SDK's Graph response, which is not served by the registries here: a
 * plain stand-in holding the answered object or the error.
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject mObject;
    private final String mError;

    GraphResponse(JSONObject object, String error) {
        mObject = object;
        mError = error;
    }

    @Override
    public String toString() {
        return mError != null ? "error: " + mError : String.valueOf(mObject);
    }
}
