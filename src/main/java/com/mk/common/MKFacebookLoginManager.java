/*
 * Runs Facebook login and reports its outcome to native C++ through nativeOnLoginIn, always on the
 * GL thread. MKActivity creates the CallbackManager and hands it in through
 * setCallBackManagerListener. On success two Graph requests fetch the profile and the friends list
 * into static strings; whichever finishes second sends both with the token and clears the state,
 * while a failed request reports failure once. Cancel and error go straight to native code, and
 * share reuses the same callback manager for its dialog.
 */
package com.mk.common;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.LoggingBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class MKFacebookLoginManager{

    private static String LOG_TAG = "MKFbLogin";
    private static MKFacebookLoginManager mkFbLoginManager = null;
    private static final String PERMISSION = "publish_actions";
    /**
     * Halves of one login result filled by the two Graph callbacks; an empty string means that
     * half has not arrived yet.
     */
    private static String userInfoStr = "";
    private static String friendInfoStr = "";
    /**
     * Non-empty from onSuccess until the result is sent or loginFailed runs; loginFailed uses that
     * to report a failure only once per login.
     */
    private static String token = "";
    // MKActivity
    private Activity m_activity = null;
    /**
     * Set once by setCallBackManagerListener; share registers its dialog on it too.
     */
    private CallbackManager m_callBackManager = null;

    public MKFacebookLoginManager() {
    }

    private MKFacebookLoginManager(Activity activity) {
        m_activity = activity;
    }

    /**
     * Lazy singleton with a double check under the class lock; the activity passed on later calls
     * is ignored, and Facebook request logging is turned on only at first creation.
     */
    public static MKFacebookLoginManager getInstance(Activity activity) {
        if (MKFacebookLoginManager.mkFbLoginManager == null) {
            synchronized (MKFacebookLoginManager.class) {
                if (MKFacebookLoginManager.mkFbLoginManager == null) {
                    FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS);
                    MKFacebookLoginManager.mkFbLoginManager = new MKFacebookLoginManager(activity);
                }
            }
        }

        return MKFacebookLoginManager.mkFbLoginManager;
    }

    //是否有token
    public static boolean getFacebookTokenStatus() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A token counts only when present and not yet expired.
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        Log.d("getFacebookTokenStatus", "getFacebookTokenStatus = " + isLoggedIn);
        return isLoggedIn;
    }

    public void setCallBackManagerListener(CallbackManager callbackManager) {
        // Later calls return at once, so the login callback is registered only on the first
        // manager handed in.
        if(m_callBackManager != null) {
            return;
        }
        m_callBackManager = callbackManager;
        LoginManager.getInstance().registerCallback(m_callBackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult result) {
                if (result == null) {
                    return;
                }
                MKUtils.logEvent(MKActivity.getInstance(), "fbloginsucc");
                Log.d("callbackManager 2", "onSuccess " + result.getRecentlyDeniedPermissions().toString() + " " + result.getRecentlyGrantedPermissions().toString());
                // Token is stored until both Graph requests finish, then sent and cleared in
                // nativeToCpp. A half left from an earlier failed login is dropped first.
                userInfoStr = "";
                friendInfoStr = "";
                // Set before the requests start, so loginFailed can tell a login is still pending.
                token = result.getAccessToken().getToken();
                // Both requests run at once and may finish in either order, so each callback
                // checks the other's string before sending.
                getUserInfo(result.getAccessToken());
                getFriendList(result.getAccessToken());
            }
            @Override
            public void onCancel() {
                // Cancel and error leave the stored strings alone and tell native code on the GL
                // thread with empty data.
                MKUtils.logEvent(MKActivity.getInstance(), "fblogincancel");
                ((Cocos2dxActivity)MKActivity.getInstance()).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeOnLoginIn("facebook", "cancel", "", "", "");
                    }
                });
            }
            @Override
            public void onError(FacebookException error) {
                MKUtils.logEvent(MKActivity.getInstance(), "fbloginfail");
                ((Cocos2dxActivity)MKActivity.getInstance()).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeOnLoginIn("facebook", "failed", "", "", "");
                    }
                });
            }
        });
    }
    //获取用户信息
    public static void getUserInfo(AccessToken accessToken) {
        Log.d(LOG_TAG, LOG_TAG + " getUserInfo1 ");
        // Asks /me for id, name, gender and picture.
        final GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // A failed request returns a null object, which ends this login as failed.
                        if(object == null) {
                            loginFailed();
                            return;
                        }
                        Log.d(LOG_TAG, LOG_TAG + " getUserInfo " + object.toString());
                        userInfoStr = object.toString();
                        // Example: if the friends request finished first, friendInfoStr is set and
                        // this callback sends both; otherwise the friends callback will.
                        if(!friendInfoStr.isEmpty()) {
                            nativeToCpp();
                        }
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,gender,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }
    //获取fb好友列表
    public static void getFriendList(AccessToken accessToken) {
        Log.d(LOG_TAG, LOG_TAG + " getFriendList1 ");
        // Also a /me request, asking only for the friends edge with the same four fields per
        // friend.
        final GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // Same failure rule as the profile request; loginFailed makes sure only
                        // one failure is reported.
                        if(object == null) {
                            loginFailed();
                            return;
                        }
                        Log.d(LOG_TAG, LOG_TAG + " getFriendList " + object.toString());
                        friendInfoStr = object.toString();
                        if(!userInfoStr.isEmpty()) {
                            nativeToCpp();
                        }
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "friends{id,name,gender,picture}");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Logout is posted to the GL thread, while login is started on the UI thread.
     */
    public static void logout() {
        ((Cocos2dxActivity)(MKActivity.getInstance())).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LoginManager.getInstance().logOut();
            }
        });
    }

    /**
     * The statics are read and cleared on the GL thread when the task runs, leaving them empty for
     * the next login.
     */
    private static void nativeToCpp() {
        ((Cocos2dxActivity)(MKActivity.getInstance())).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnLoginIn("facebook", "success", userInfoStr, token, friendInfoStr);
                userInfoStr = "";
                friendInfoStr = "";
                token = "";
            }
        });
    }

    /**
     * Tells the game once that this login failed: the first failed Graph request clears the token,
     * so a second one from the same login sends nothing.
     */
    private static void loginFailed() {
        if(token.isEmpty()) {
            return;
        }
        token = "";
        ((Cocos2dxActivity)MKActivity.getInstance()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnLoginIn("facebook", "failed", "", "", "");
            }
        });
    }

    /**
     * Shows a link-share dialog on the UI thread; outcomes are only logged.
     */
    public static void share(final String url) {
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareDialog shareDialog = new ShareDialog(MKActivity.getInstance());
                // Registered on the activity's callback manager, which MKActivity hands the share result.
                shareDialog.registerCallback(mkFbLoginManager.m_callBackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        Log.d("facebook share", "facebook share success");
                    }
                    @Override
                    public void onCancel() {
                        Log.d("facebook share", "facebook share cancel");

                    }
                    @Override
                    public void onError(FacebookException error) {
                        Log.d("facebook share", "facebook share error");

                    }
                });
                // When the dialog cannot show link content, nothing is shown and the call ends
                // silently.
                if(ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(url))
                            .build();
                    shareDialog.show(linkContent);
                }
            }
        });
    }

    /******************Native c++***************/
    public native static void nativeOnLoginIn(String channelName, String status, String userInfoStr, String token, String fbFriendInfo);
}
