/*
 * Starts AppActivity the way a device would and checks that startup wired the app up: the
 * application and activity singletons, Google billing reported as available, IronSource's init
 * logged, and both ad kinds ready.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ironsource.mediationsdk.IronSource;
import com.mk.common.MKActivity;
import com.mk.plugin.MKGooglePay;
import com.og.common.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsWithBillingAdsAndAnInterstitialLoaded() {
        AppActivity activity = Device.start().get();

        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getInstance());
        assertSame(activity, MKActivity.getInstance());
        assertTrue(MKGooglePay.m_googlePay_available);
        // Only the first line logged under the IronSource tag is checked, so init must be the
        // SDK's first logged call.
        assertTrue(ShadowLog.getLogsForTag("IronSource").get(0).msg.startsWith("init YOUR_IRONSOURCE_APP_ID"));
        assertTrue(IronSource.isInterstitialReady());
        assertTrue(IronSource.isRewardedVideoAvailable());
    }
}
