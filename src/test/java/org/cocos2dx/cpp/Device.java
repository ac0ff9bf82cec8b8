/*
 * Shared test harness. start runs reset, bindBilling, a full Robolectric activity setup and
 * settle, in that order, and tests also call these pieces on their own. reset and its helpers
 * reach static fields by a "package.Class.field" string through reflection, so a renamed or
 * removed field fails only at run time, with IllegalStateException.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;


import com.android.vending.billing.BillingStandInService;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The device's part for tests: Play's billing service, the main looper, and a clean start. Robolectric keeps
 * static fields between tests, so reset() puts back what the app and the stand-ins hold statically.
 */
public final class Device {
    /**
     * The service created by the latest bindBilling, kept so a test can call its own or
     * completedBuy; each bind replaces it.
     */
    public static BillingStandInService billing;

    /** Starts the app as Android does, with the billing stand-in bound, and runs what the start queued. */
    public static ActivityController<AppActivity> start() {
        // Runs first so statics left by earlier tests don't leak into the new activity's start.
        reset();
        bindBilling();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        settle();
        return controller;
    }

    public static void bindBilling() {
        // Registers the service's onBind(null) binder for Play's component name, so bindService to
        // that component is answered in-process, which IInAppBillingService.Stub.asInterface
        // requires.
        billing = Robolectric.setupService(BillingStandInService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", BillingStandInService.class.getName()), billing.onBind(null));
    }

    /** Runs the main looper until the background work of billing has answered too. */
    public static void settle() {
        // Ten rounds of idle plus a 20 ms sleep give background threads about 10 × 20 = 200 ms to
        // post results to the main looper; slower work is not waited for.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One last idle runs whatever was posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fails unless the analytics stand-in logged under tag has sent the event. */
    public static void assertEventLogged(String tag, String event) {
        boolean found = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // The trailing space makes the event name match exactly: "push_days_send" matches
            // "logEvent push_days_send {...}", but "push_days" would not match it.
            found |= item.msg.startsWith("logEvent " + event + " ");
        }
        // The event name doubles as the failure message.
        assertTrue(event, found);
    }

    public static void reset() {
        // Each entry is a fully qualified class name plus a field name; all are set to null.
        String[] nulls = {"AdSdk.caches.IS_Banner.mInstance", "AdSdk.TengXunAd.TengXunBannerAd.mInstance",
                "com.og.unite.db.OGSdkPushDataDao.mInstance", "com.og.unite.db.OGSdkDBManager.mInstance",
                "com.mk.common.MKFacebookLoginManager.mkFbLoginManager", "com.mk.plugin.MKGooglePay.mGooglePayHelper",
                "com.mk.common.MKProfile.instance", "com.mk.plugin.MKGoogleAnalytics.mFirebaseAnalytics",
                "com.ironsource.mediationsdk.IronSource.sInterstitialListener",
                "com.ironsource.mediationsdk.IronSource.sRewardedVideoListener",
                "com.google.android.gms.auth.api.signin.GoogleSignIn.sLastAccount", "com.facebook.AccessToken.sCurrent",
                "com.facebook.login.LoginManager.sInstance", "com.google.firebase.analytics.FirebaseAnalytics.sInstance",
                "com.appsflyer.AppsFlyerLib.sInstance", "com.flurry.android.FlurryAgent.sApiKey",
                "org.cocos2dx.lib.Cocos2dxGLSurfaceView.sInstance"};
        for (String name : nulls) {
            set(name, null);
        }
        // Passed as a boxed Boolean; Field.set unboxes it for primitive boolean fields.
        String[] falses = {"com.mk.plugin.MKGooglePay.m_googlePay_available",
                "com.mk.plugin.MKGooglePay.ProduceId_removeAds_hasPurchase",
                "com.ironsource.mediationsdk.IronSource.sInterstitialReady",
                "com.ironsource.mediationsdk.IronSource.sRewardedVideoAvailable"};
        for (String name : falses) {
            set(name, false);
        }
        // These are set to "" rather than null.
        String[] empties = {"com.mk.common.MKActivity.NtfResult", "com.mk.common.MKActivity.NtfJumpPos",
                "com.mk.common.MKActivity.NtfFromto", "com.mk.common.KeyBackActivity.m_languageType",
                "com.mk.common.MKFacebookLoginManager.userInfoStr", "com.mk.common.MKFacebookLoginManager.friendInfoStr",
                "com.mk.common.MKFacebookLoginManager.token", "com.mk.plugin.MKGooglePay.m_googkePayData",
                "com.mk.plugin.MKGooglePay.m_googlePaySIGNATURE"};
        for (String name : empties) {
            set(name, "");
        }
        set("com.flurry.android.FlurryAgent.sActiveContexts", 0);
        set("com.flurry.android.FlurryAgent.sSessionEndedAt", -1L);
        // Cleared in place rather than replaced, so other holders of the same object see it empty.
        // A null field throws NullPointerException, and one that is neither Map nor Collection
        // throws ClassCastException.
        String[] collections = {"com.og.common.BaseApplication.mList", "com.ironsource.mediationsdk.IronSource.sAdUnits",
                "com.google.android.gms.games.LeaderboardsClient.sScores", "AdSdk.NativeCalls.CALLS"};
        for (String name : collections) {
            Object value = get(name);
            if (value instanceof Map) {
                ((Map<?, ?>) value).clear();
            } else {
                ((Collection<?>) value).clear();
            }
        }
    }

    private static Field field(String name) {
        // Splits at the last dot: "com.mk.common.MKProfile.instance" gives the class
        // "com.mk.common.MKProfile" and the field "instance". A name with no dot gives -1, and
        // substring then throws.
        int dot = name.lastIndexOf('.');
        try {
            Field field = Class.forName(name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
            // Lets private static fields be read and written.
            field.setAccessible(true);
            return field;
        } catch (ReflectiveOperationException e) {
            // Wrapped unchecked so that reset, get and set need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    private static Object get(String name) {
        try {
            // The null receiver works only for static fields, which is all this harness touches.
            return field(name).get(null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(String name, Object value) {
        try {
            // A static final field makes set throw IllegalAccessException, which is wrapped like
            // the other reflective failures.
            field(name).set(null, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
