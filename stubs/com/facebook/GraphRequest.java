/*
 * Stand-in for the Facebook SDK's Graph requests, which are not served by the registries here: a
 * plain stand-in. A me-request answers from its token and the "fields" parameter: "id" derived
 * from the token, every other top-level field asked for present with a null value, and "friends"
 * as {"data": []}. A null or expired token answers a null object and an error response.
 * executeAsync posts the callback to the main looper.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    private static final String TAG = "GraphRequest";

    private final AccessToken mAccessToken;
    private final GraphJSONObjectCallback mCallback;
    private Bundle mParameters = new Bundle();

    public interface GraphJSONObjectCallback {

        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        mAccessToken = accessToken;
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        mParameters = parameters;
    }

    public void executeAsync() {
        // Answered locally on the main looper; the real request goes over the network on a
        // background thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject object = null;
                String error = null;
                if (mAccessToken == null || mAccessToken.isExpired()) {
                    error = "no valid access token";
                } else {
                    try {
                        object = answerMe(mParameters.getString("fields", ""));
                    } catch (JSONException e) {
                        error = e.toString();
                    }
                }
                GraphResponse response = new GraphResponse(object, error);
                if (FacebookSdk.isLoggingBehaviorEnabled(LoggingBehavior.REQUESTS)) {
                    Log.d(TAG, "me?fields=" + mParameters.getString("fields", "") + " -> " + response);
                }
                if (mCallback != null) {
                    mCallback.onCompleted(object, response);
                }
            }
        });
    }

    private JSONObject answerMe(String fields) throws JSONException {
        JSONObject me = new JSONObject();
        me.put("id", mAccessToken.getUserId());
        // Split at the commas outside braces: "friends{id,name}" is one field.
        int depth = 0;
        int start = 0;
        for (int i = 0; i <= fields.length(); i++) {
            char c = i < fields.length() ? fields.charAt(i) : ',';
            if (c == '{') {
                depth++;
            } else if (c == '}') {
                depth--;
            } else if (c == ',' && depth == 0) {
                String name = fields.substring(start, i).split("[{.]")[0].trim();
                if (name.equals("friends")) {
                    me.put(name, new JSONObject().put("data", new JSONArray()));
                } else if (!name.isEmpty() && !me.has(name)) {
                    me.put(name, JSONObject.NULL);
                }
                start = i + 1;
            }
        }
        return me;
    }
}
