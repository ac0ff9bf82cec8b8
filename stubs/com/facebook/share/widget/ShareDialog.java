/*
 * Stand-in for the Facebook SDK's share dialog, which is not served by the registries here: a
 * plain stand-in. show starts the share screen (the device's part): an Intent with action
 * "com.facebook.SHARE" and the link as the String extra "link", for result with request code
 * 64207. Its result, through CallbackManager.onActivityResult(64207, ...): a String extra "error"
 * -> onError, RESULT_OK -> onSuccess, otherwise onCancel.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    private static final String TAG = "ShareDialog";
    private static final String ACTION_SHARE = "com.facebook.SHARE";
    private static final int REQUEST_CODE = 64207;

    private final Activity mActivity;

    public ShareDialog(Activity activity) {
        mActivity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                String error = data == null ? null : data.getStringExtra("error");
                if (error != null) {
                    callback.onError(new FacebookException(error));
                } else if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new Sharer.Result());
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    // Only link content is known here.
    public static boolean canShow(Class<?> contentType) {
        return ShareLinkContent.class.isAssignableFrom(contentType);
    }

    public void show(ShareLinkContent content) {
        Log.d(TAG, "share " + content.getContentUrl());
        Intent intent = new Intent(ACTION_SHARE);
        intent.putExtra("link", String.valueOf(content.getContentUrl()));
        mActivity.startActivityForResult(intent, REQUEST_CODE);
    }
}
