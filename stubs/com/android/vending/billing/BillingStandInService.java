/*
 * Stand-in for Google Play's billing service (package com.android.vending, action
 * com.android.vending.billing.InAppBillingService.BIND), which is the device's part and not served by the
 * registries here: a plain stand-in. A test or the start hands its binder to Robolectric's bindService
 * (ShadowApplication.setComponentNameAndServiceForBindService), e.g. the onBind of
 * Robolectric.setupService(BillingStandInService.class).
 * It answers unpaid: nothing is owned, and the buy screen it hands out (a PendingIntent for the action
 * com.android.vending.billing.PURCHASE that nothing here answers) cannot be paid; on a device its result
 * would come back cancelled. Only a test's own call makes an item owned (own) or completes a handed-out buy
 * screen (completedBuy); its state is per service instance, so each test's service starts with nothing
 * owned. It has no Google key, so the signatures it gives are empty.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BillingStandInService extends Service {
    private static final String TAG = "BillingStandIn";
    private static final String UNSIGNED = "";
    // purchaseToken -> purchase JSON
    private final Map<String, JSONObject> mOwned = new LinkedHashMap<String, JSONObject>();
    // sku -> {packageName, developerPayload} of a buy screen handed out
    private final Map<String, String[]> mBuyScreens = new HashMap<String, String[]>();
    private int mNextToken;

    /** Test call: records an owned purchase of sku for packageName. */
    public synchronized void own(String packageName, String sku) {
        record(packageName, sku, "");
    }

    /** Test call: completes the buy screen handed out for sku and returns the buy result's data. */
    public synchronized Intent completedBuy(String sku) {
        String[] screen = mBuyScreens.remove(sku);
        if (screen == null) {
            throw new IllegalStateException("no buy screen was handed out for " + sku);
        }
        Intent data = new Intent();
        data.putExtra("RESPONSE_CODE", 0);
        data.putExtra("INAPP_PURCHASE_DATA", record(screen[0], sku, screen[1]).toString());
        data.putExtra("INAPP_DATA_SIGNATURE", UNSIGNED);
        return data;
    }

    private JSONObject record(String packageName, String sku, String payload) {
        String token = "standin-token-" + (++mNextToken);
        JSONObject purchase = new JSONObject();
        try {
            purchase.put("productId", sku).put("purchaseToken", token).put("packageName", packageName)
                    .put("purchaseState", 0).put("developerPayload", payload);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mOwned.put(token, purchase);
        Log.d(TAG, "owned: " + purchase);
        return purchase;
    }

    private JSONObject ownedItem(String packageName, String sku) {
        for (JSONObject purchase : mOwned.values()) {
            if (purchase.optString("packageName").equals(packageName) && purchase.optString("productId").equals(sku)) {
                return purchase;
            }
        }
        return null;
    }

    private final IInAppBillingService.Stub mBinder = new IInAppBillingService.Stub() {
        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            // Answers 3, billing unavailable, for "subs" too, where Play supports subscriptions.
            int response = apiVersion >= 3 && "inapp".equals(type) ? 0 : 3;
            Log.d(TAG, "isBillingSupported(" + apiVersion + ", " + packageName + ", " + type + ") = " + response);
            return response;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle bundle = new Bundle();
            synchronized (BillingStandInService.this) {
                // type is ignored here, so a subscription is handed out like an in-app item.
                if (ownedItem(packageName, sku) != null) {
                    bundle.putInt("RESPONSE_CODE", 7); // item already owned
                } else {
                    mBuyScreens.put(sku, new String[]{packageName, developerPayload});
                    Intent buyScreen = new Intent("com.android.vending.billing.PURCHASE");
                    buyScreen.setPackage("com.android.vending");
                    buyScreen.putExtra("sku", sku);
                    bundle.putInt("RESPONSE_CODE", 0);
                    bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(BillingStandInService.this, 0,
                            buyScreen, PendingIntent.FLAG_UPDATE_CURRENT));
                }
            }
            Log.d(TAG, "getBuyIntent(" + packageName + ", " + sku + ", " + developerPayload + ") = "
                    + bundle.getInt("RESPONSE_CODE"));
            return bundle;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            // type and continuationToken are ignored: every owned item comes back in one page,
            // with no continuation token as Play may give.
            ArrayList<String> skus = new ArrayList<String>();
            ArrayList<String> data = new ArrayList<String>();
            ArrayList<String> signatures = new ArrayList<String>();
            synchronized (BillingStandInService.this) {
                for (JSONObject purchase : mOwned.values()) {
                    if (purchase.optString("packageName").equals(packageName)) {
                        skus.add(purchase.optString("productId"));
                        data.add(purchase.toString());
                        signatures.add(UNSIGNED);
                    }
                }
            }
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 0);
            bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            Log.d(TAG, "getPurchases(" + packageName + ", " + type + ") = " + skus);
            return bundle;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            int response;
            synchronized (BillingStandInService.this) {
                response = mOwned.remove(purchaseToken) != null ? 0 : 8; // 8: item not owned
            }
            Log.d(TAG, "consumePurchase(" + packageName + ", " + purchaseToken + ") = " + response);
            return response;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
