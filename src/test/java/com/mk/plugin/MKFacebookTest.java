/*
 * Shares a link through MKFacebook and checks that it starts the share activity for a result, with
 * the link as an extra. It then feeds back RESULT_OK and expects the success line as the second
 * entry logged under the "facebook share" tag.
 */
package com.mk.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MKFacebookTest {

    @Test
    public void shareOpensDialogWithLinkAndHearsResult() {
        AppActivity activity = Device.start().get();
        MKFacebook.share("https://example.com/game");
        Device.settle();
        IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.facebook.SHARE", share.intent.getAction());
        assertEquals("https://example.com/game", share.intent.getStringExtra("link"));
        // The result is delivered for the same intent that was started, so the handler waiting on
        // that request receives it.
        shadowOf(activity).receiveResult(share.intent, Activity.RESULT_OK, null);
        assertEquals("facebook share success", ShadowLog.getLogsForTag("facebook share").get(1).msg);
    }
}
