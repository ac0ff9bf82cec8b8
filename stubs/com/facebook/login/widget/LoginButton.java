/*
 * Stand-in for the Facebook SDK's login button, which is not served by the registries here: a
 * plain stand-in; a click logs in through LoginManager with the read permissions it was given.
 */
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {

    private static final String TAG = "LoginButton";

    private List<String> mReadPermissions = new ArrayList<String>();

    public LoginButton(Context context) {
        super(context);
        setText("Log in with Facebook");
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance().logInWithReadPermissions((Activity) getContext(), mReadPermissions);
            }
        });
    }

    public void setReadPermissions(List<String> permissions) {
        Log.d(TAG, "read permissions " + permissions);
        mReadPermissions = permissions;
    }
}
