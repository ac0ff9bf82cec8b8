/*
 * Runs MKGooglePay's purchase and query paths and checks what reaches the game through the native
 * calls recorded in CALLS. A launch first queries the SKU, which is why QUERY_FAILED comes before
 * any purchase answer. It then starts an intent sender with request code 10001, whose result is
 * delivered by hand through onActivityResult. With Device.start the setup succeeds; after
 * Device.reset with a bare activity it fails.
 */
package com.mk.plugin;

import static AdSdk.NativeCalls.CALLS;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MKGooglePayTest {
    /**
     * The answer a query gives for an item that is not owned; launching a purchase produces it
     * too.
     */
    private static final String QUERY_FAILED = "nativeOnResponseQueryIsPurchase[coins, failed]";

    private static AppActivity launch(String sku) {
        AppActivity activity = Device.start().get();
        MKGooglePay.launchPurchaseFlow(sku);
        Device.settle();
        return activity;
    }

    /**
     * onActivityResult is protected, so it is reached by reflection with the request and result
     * codes of the billing flow. The call then settles before the caller reads CALLS.
     */
    private static void result(Activity activity, int requestCode, int resultCode, Intent data) throws Exception {
        java.lang.reflect.Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        method.setAccessible(true);
        method.invoke(activity, requestCode, resultCode, data);
        Device.settle();
    }

    @Test
    public void setupWithTheBillingServiceMakesPayAvailable() {
        Device.start();
        assertTrue(MKGooglePay.m_googlePay_available);
    }

    @Test
    public void withoutBillingServiceSetupFailsAndPurchaseDoesNothing() {
        // Without the billing service, setup leaves pay unavailable. A purchase then starts no
        // intent sender and makes no native call.
        Device.reset();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        MKGooglePay.launchPurchaseFlow("coins");
        Device.settle();
        assertFalse(MKGooglePay.m_googlePay_available);
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
        assertEquals(0, CALLS.size());
    }

    @Test
    public void queryOfAnItemNotOwnedAnswersFailed() {
        Device.start();
        MKGooglePay.queryPurchaseItem("coins");
        Device.settle();
        assertEquals(asList(QUERY_FAILED), CALLS);
    }

    @Test
    public void cancelledPurchaseReachesTheGameAsCancel() throws Exception {
        AppActivity activity = launch("coins");
        // The purchase flow uses request code 10001.
        assertEquals(10001, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        result(activity, 10001, Activity.RESULT_CANCELED, null);
        // A cancelled result reports cancel with empty purchase data and an empty signature.
        assertEquals(asList(QUERY_FAILED, "nativeOnGooglePayPurchase[coins, cancel, , ]"), CALLS);
    }

    @Test
    public void resultsOfOtherRequestsLeaveThePurchasePending() throws Exception {
        AppActivity activity = launch("coins");
        // A result under another request code is ignored. The pending purchase still completes
        // when 10001 is answered, adding the second call.
        result(activity, 10002, Activity.RESULT_CANCELED, null);
        assertEquals(asList(QUERY_FAILED), CALLS);
        result(activity, 10001, Activity.RESULT_CANCELED, null);
        assertEquals(2, CALLS.size());
    }

    @Test
    public void unverifiedPurchasesAreRefused() throws Exception {
        AppActivity activity = launch("coins");
        Intent data = Device.billing.completedBuy("coins");
        // The completed buy is refused: the game gets failed together with the purchase data and
        // signature, and Flurry logs purchaseFailed for the SKU.
        result(activity, 10001, Activity.RESULT_OK, data);
        assertEquals("nativeOnGooglePayPurchase" + asList("coins", "failed", data.getStringExtra("INAPP_PURCHASE_DATA"),
                data.getStringExtra("INAPP_DATA_SIGNATURE")), CALLS.get(1));
        Device.assertEventLogged("FlurryAgent", "sku[coins]purchaseFailed");

        // An owned remove_ads item also queries as failed and leaves the remove-ads flag false.
        Device.billing.own(activity.getPackageName(), "remove_ads");
        MKGooglePay.queryPurchaseItem("remove_ads");
        Device.settle();
        assertEquals("nativeOnResponseQueryIsPurchase[remove_ads, failed]", CALLS.get(2));
        assertFalse(MKGooglePay.ProduceId_removeAds_hasPurchase);
    }
}
