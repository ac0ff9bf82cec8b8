/*
 * Robolectric tests of the Facebook login path. Each test starts a fresh AppActivity, triggers
 * MKActivity.startFacebookLoginIn, and answers the login activity that was started for a result
 * with a chosen result code and extras. It then checks the current access token, the analytics
 * event logged and the strings in NativeCalls.CALLS.
 */
package com.mk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import AdSdk.NativeCalls;

import com.facebook.AccessToken;

import java.util.Arrays;
import java.util.Date;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Device;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class MKFacebookLoginManagerTest {
    private AppActivity activity;

    @Before
    public void start() {
        activity = Device.start().get();
    }

    /**
     * Settles once so the login activity has been started, hands it the result, and settles again.
     * It returns the started intent so callers can inspect its extras.
     */
    private IntentForResult login(int resultCode, Intent data) {
        MKActivity.startFacebookLoginIn();
        Device.settle();
        IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(login.intent, resultCode, data);
        Device.settle();
        return login;
    }


    @Test
    public void loginHandsUserFriendsAndTokenToGame() {
        // An existing unexpired token "old" lets the test show that a successful login replaces it
        // with "tok".
        AccessToken.setCurrentAccessToken(new AccessToken("old", new Date(Long.MAX_VALUE)));
        IntentForResult login = login(Activity.RESULT_OK, new Intent().putExtra("access_token", "tok"));
        assertEquals(Arrays.asList("public_profile", "user_friends"), login.intent.getStringArrayListExtra("permissions"));
        assertEquals("tok", AccessToken.getCurrentAccessToken().getToken());
        Device.assertEventLogged("FirebaseAnalytics", "fbloginsucc");
        assertEquals(1, NativeCalls.CALLS.size());
        String call = NativeCalls.CALLS.get(0);
        // Any numeric id is accepted; the profile fields are expected to be null and the friends
        // list empty.
        assertTrue(call, call.matches("nativeOnLoginIn\\[facebook, success, \\{\"id\":\"\\d+\",\"name\":null,"
                + "\"gender\":null,\"picture\":null}, tok, \\{\"id\":\"\\d+\",\"friends\":\\{\"data\":\\[]}}]"));
    }

    @Test
    public void cancelAndErrorReachGame() {
        login(Activity.RESULT_CANCELED, null);
        Device.assertEventLogged("FirebaseAnalytics", "fblogincancel");
        login(Activity.RESULT_OK, new Intent().putExtra("error", "denied"));
        Device.assertEventLogged("FirebaseAnalytics", "fbloginfail");
        // An access token whose expires_in is -60, which expired a minute ago, is expected to be
        // reported as failed, just like an error extra.
        login(Activity.RESULT_OK, new Intent().putExtra("access_token", "old").putExtra("expires_in", -60L));
        assertEquals(Arrays.asList("nativeOnLoginIn[facebook, cancel, , , ]", "nativeOnLoginIn[facebook, failed, , , ]",
                "nativeOnLoginIn[facebook, failed, , , ]"), NativeCalls.CALLS);
    }

    @Test
    public void tokenStatusNeedsCurrentUnexpiredToken() {
        // The status becomes true only after a login that yields an unexpired token, and logout
        // makes it false again.
        assertFalse(MKFacebookLoginManager.getFacebookTokenStatus());
        login(Activity.RESULT_OK, new Intent().putExtra("access_token", "old").putExtra("expires_in", -60L));
        assertFalse(MKFacebookLoginManager.getFacebookTokenStatus());
        login(Activity.RESULT_OK, new Intent().putExtra("access_token", "tok").putExtra("expires_in", 3600L));
        assertTrue(MKFacebookLoginManager.getFacebookTokenStatus());
        MKFacebookLoginManager.logout();
        Device.settle();
        assertFalse(MKFacebookLoginManager.getFacebookTokenStatus());
    }
}
