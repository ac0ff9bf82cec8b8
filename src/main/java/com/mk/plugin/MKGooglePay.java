/*
 * Runs Google Play in-app billing through IabHelper and reports each outcome back to native game
 * code via NativeApi. initGooglePay builds the helper from the key resource and sets
 * m_googlePay_available when asynchronous setup finishes. Queries and purchases do nothing while
 * that flag is false. launchPurchaseFlow first queries ownership of the sku, then starts the
 * purchase on the UI thread. Remove-ads products are kept owned, while other bought products are
 * consumed so they can be bought again, and results reach the native side on the GL thread as sku
 * and status strings.
 */
package com.mk.plugin;

import AdSdk.NativeApi;

import android.util.Log;

import com.zalvilor.survivor.io.R;
import com.mk.common.MKActivity;
import com.mk.common.MKSystem;
import com.mk.common.MKUtils;
import com.mk.utils.google_pay_util.IabHelper;
import com.mk.utils.google_pay_util.IabResult;
import com.mk.utils.google_pay_util.Inventory;
import com.mk.utils.google_pay_util.Purchase;

public class MKGooglePay {
    /**
     * Shared helper created by initGooglePay and set back to null by dispose; every billing call
     * goes through it.
     */
    public static IabHelper mGooglePayHelper;
    public static boolean m_googlePay_available = false;
    /**
     * Passed unchanged as the data and signature arguments of every nativeOnGooglePayPurchase
     * call; nothing in this class assigns either field.
     */
    public static String m_googkePayData = "";
    public static String m_googlePaySIGNATURE = "";
    /**
     * Request code passed to launchPurchaseFlow for the purchase screen.
     */
    public static int m_requestCode = 10001;
    /**
     * Set to true once a query finds either remove-ads product owned; this class never sets it
     * back to false.
     */
    public static boolean ProduceId_removeAds_hasPurchase = false;
    public static String TAG = "Match3 MKGooglePay";
    public static void initGooglePay() {
        String key = connectBase64Key();
        mGooglePayHelper = new IabHelper(MKActivity.getInstance(), key);
        mGooglePayHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override public void onIabSetupFinished(IabResult result) {
                // Any setup failure leaves billing unavailable, so later queries and purchases are
                // skipped.
                if (!result.isSuccess()) {
                    MKSystem.showToast("MKGooglePay startSetup Problem setting up In-app Billing: "+false);
                    Log.d(TAG, "MKGooglePay startSetup =" + result.getMessage());
                    m_googlePay_available = false;
                    return;
                }
                MKSystem.showToast("MKGooglePay startSetup Problem setting up In-app Billing: "+true);
                m_googlePay_available = true;
            }
        });
    }

    public static void dispose() throws IabHelper.IabAsyncInProgressException {
        if (mGooglePayHelper != null) {
            mGooglePayHelper.dispose();
        }
        // The field is cleared even when it was already null, so the next purchase call rebuilds
        // the helper.
        mGooglePayHelper = null;
    }

    public static String connectBase64Key() {
        return MKActivity.getInstance().getString(R.string.google_pay_app_id);
    }


    /**
     * Consumption runs on the UI thread and only logs success or failure per sku; the native side
     * is not told.
     */
    private static void consumeSku(final String sku,final Purchase purchase) {
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                mGooglePayHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
                    @Override public void onConsumeFinished(Purchase purchase, IabResult result) {
                        if (result.isSuccess()) {
                            MKUtils.logEvent(MKActivity.getInstance(), "sku["+purchase.getSku()+"]consumeAsyncSuccess");
                        } else {
                            MKUtils.logEvent(MKActivity.getInstance(), "sku["+purchase.getSku()+"]consumeAsyncFailed");
                        }
                    }
                });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void launchPurchaseFlow(final String sku) {
        Log.d(TAG, "Freecell launchPurchaseFlow,sku = " + sku);

        // The ownership query runs first so that an owned consumable gets consumed. Both calls
        // post to the UI thread, so the query is started before the purchase.
        queryPurchaseItem(sku);

        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override public void run() {
                IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener =
                        new IabHelper.OnIabPurchaseFinishedListener() {
                            @Override
                            public void onIabPurchaseFinished(IabResult result, final Purchase purchase) {
                                // -1005: the user cancelled the purchase
                                if (purchase == null && result != null && result.getResponse() == -1005) {
                                    ((MKActivity) MKActivity.getInstance()).runOnGLThread(new Runnable() {
                                        @Override public void run() {
                                            NativeApi.nativeOnGooglePayPurchase(sku,"cancel",m_googkePayData, m_googlePaySIGNATURE);
                                        }
                                    });
                                }
                                    // A failure with a null purchase sends no further report. Only
                                    // a failure that carries a purchase reports "failed" and logs
                                    // a purchaseFailed event.
                                    if (result.isFailure()) {
                                        if(purchase != null)
                                        {

                                            ((MKActivity) MKActivity.getInstance()).runOnGLThread(new Runnable() {
                                                @Override public void run() {
                                                    Log.d(TAG, "Error purchasing: "+ "pass " + m_googkePayData+" "+m_googlePaySIGNATURE);
                                                    MKUtils.logEvent(MKActivity.getInstance(),"sku["+purchase.getSku()+"]purchaseFailed");
                                                    NativeApi.nativeOnGooglePayPurchase(purchase.getSku(), "failed",m_googkePayData, m_googlePaySIGNATURE);
                                                }

                                            });
                                        }
                                    } else if(purchase.getSku().equals(MKActivity.getInstance().getString(R.string.freecell_RemoveAds))
                                            || purchase.getSku().equals(MKActivity.getInstance().getString(R.string.freecell_RemoveAdsCoin2299)))
                                    {
                                        ((MKActivity) MKActivity.getInstance()).runOnGLThread(new Runnable() {
                                            @Override public void run() {
                                                // Remove-ads products are reported as "success"
                                                // without being consumed, so they stay owned and
                                                // later queries still find them.
                                                NativeApi.nativeOnGooglePayPurchase(purchase.getSku(), "success",m_googkePayData, m_googlePaySIGNATURE);

                                            }

                                        });
                                    }
                                    else {
                                        // Any other product is consumed before success is
                                        // reported, so it can be bought again. Consumption is
                                        // posted to the UI thread, and its outcome does not change
                                        // the success report.
                                        consumeSku(sku,purchase);

                                        ((MKActivity) MKActivity.getInstance()).runOnGLThread(new Runnable() {
                                            @Override public void run() {
                                                NativeApi.nativeOnGooglePayPurchase(purchase.getSku(), "success",m_googkePayData, m_googlePaySIGNATURE);

                                            }

                                        });
                                    }

                }
        };

                try {
                    // initGooglePay only starts setup, and its listener sets availability later. A
                    // purchase in this same call therefore proceeds only if setup had already
                    // succeeded.
                    if (mGooglePayHelper == null) {
                        initGooglePay();
                    }
                    if (m_googlePay_available) {
                        mGooglePayHelper.flagEndAsync();
                        // The developer payload names the product, so sku coins_100 gives "product
                        // = coins_100".
                        String payload = "product = " + sku;
                        mGooglePayHelper.launchPurchaseFlow(MKActivity.getInstance(), sku, m_requestCode
                                , mPurchaseFinishedListener, payload);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public static void queryPurchaseItem(final String sku) {
        MKSystem.showToast("查询商品是否购买:  sku = "+sku);
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override public void run() {
                IabHelper.QueryInventoryFinishedListener mQueryInventoryFinishedListener =
                        new IabHelper.QueryInventoryFinishedListener() {
                            @Override
                            public void onQueryInventoryFinished(IabResult result, Inventory inv) {

                                // Native code gets "success" only when the sku is owned. Query
                                // failures and unowned skus report "failed", and a successful
                                // query with a null inventory reports nothing.
                                if ( result.isFailure()) {
                                    ((MKActivity) MKActivity.getInstance()).runOnGLThread(new Runnable() {
                                        @Override public void run() {
                                        NativeApi.nativeOnResponseQueryIsPurchase(sku,"failed");
                                        }

                                    });
                                }
                                else if (inv!=null){
                                    if(inv.hasPurchase(sku))
                                    {
                                        if(sku.equals(MKActivity.getInstance().getString(R.string.freecell_RemoveAds))
                                                || sku.equals(MKActivity.getInstance().getString(R.string.freecell_RemoveAdsCoin2299)))
                                        {
                                            // Remove-ads ownership is only recorded in the flag
                                            // and never consumed, so it persists.
                                            ProduceId_removeAds_hasPurchase = true;
                                        }
                                        else{
                                            // An owned consumable is consumed here so the
                                            // following purchase of the same sku is not rejected
                                            // as already owned.
                                            consumeSku(sku,inv.getPurchase(sku));
                                        }

                                        ((MKActivity) MKActivity.getInstance()).runOnGLThread(new Runnable() {
                                            @Override public void run() {
                                                NativeApi.nativeOnResponseQueryIsPurchase(sku,"success");
                                            }

                                        });
                                    }
                                    else{
                                        ((MKActivity) MKActivity.getInstance()).runOnGLThread(new Runnable() {
                                            @Override public void run() {
                                                NativeApi.nativeOnResponseQueryIsPurchase(sku,"failed");
                                            }

                                        });
                                    }
                                }
                            }
                        };

                try {
                    // Without successful setup the query is skipped, and no callback reaches
                    // native code.
                    if (m_googlePay_available) {
                        mGooglePayHelper.queryInventoryAsync(mQueryInventoryFinishedListener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
