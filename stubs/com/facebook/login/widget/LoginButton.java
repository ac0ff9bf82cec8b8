/*
 * Stand-in for the Facebook SDK's login button, which is not served by the registries here: a
 * plain stand-in; the project only adds it hidden and sets its read permissions.
 */
package com.facebook.login.widget;

import android.content.Context;
import android.util.Log;
import android.widget.Button;

import java.util.List;

public class LoginButton extends Button {

    private static final String TAG = "LoginButton";

    public LoginButton(Context context) {
        super(context);
        setText("Log in with Facebook");
    }

    public void setReadPermissions(List<String> permissions) {
        // Ignored here, unlike the real button.
        Log.d(TAG, "read permissions " + permissions);
    }
}
