/*
 * A caller constructs the helper with the app's public key, calls startSetup, and may use the
 * other operations only after the setup listener reports response 0. launchPurchaseFlow,
 * queryInventoryAsync and consumeAsync each claim one shared busy flag through flagStartAsync, so
 * only one of them runs at a time; a second one throws IabAsyncInProgressException until the first
 * ends. A purchase holds the flag until handleActivityResult receives the buy screen's result,
 * while queries and consumes release it on the UI thread just before their listener is answered.
 * dispose unbinds the service and refuses while an operation runs, whereas disposeWhenFinished
 * defers the unbinding until the flag is released.
 */
package com.mk.utils.google_pay_util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * In-app billing (API 3) over Google Play's billing service. The purchase flow ends in handleActivityResult;
 * inventory queries and consumes run on a thread and answer on the UI thread. Every purchase's signature is
 * checked against the app's public key: an unverified purchase fails the flow and stays out of the inventory.
 */
public class IabHelper {
    private static final String TAG = "IabHelper";
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final String RESPONSE_CODE = "RESPONSE_CODE";

    /**
     * Play's own response code, reused here when the billing service cannot be bound; the negative
     * codes below are produced only by this class, so their sign tells them apart from Play's
     * codes.
     */
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    private static final int IABHELPER_BAD_RESPONSE = -1002;
    private static final int IABHELPER_VERIFICATION_FAILED = -1003;
    private static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    private static final int IABHELPER_USER_CANCELLED = -1005;
    private static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    private static final int IABHELPER_MISSING_TOKEN = -1007;

    /**
     * The setup listener is answered from the service connection callback, or directly from
     * startSetup when binding fails. Query and consume listeners are answered on the UI thread.
     * The purchase listener is answered inside launchPurchaseFlow on failure, and otherwise inside
     * handleActivityResult.
     */
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * Checked, so every caller of an async operation or of dispose must handle the case where
     * another operation still runs.
     */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    /**
     * The application context keeps the helper from holding an Activity, so the binding can
     * outlive the activity that started it.
     */
    private final Context mContext;
    private final String mSignatureBase64;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ServiceConnection mServiceConn;
    private IInAppBillingService mService;
    private boolean mSetupDone;
    private boolean mDisposed;
    /**
     * Set by disposeWhenFinished while busy; flagEndAsync reads it and then disposes.
     */
    private boolean mDisposeAfterAsync;
    private boolean mAsyncInProgress;
    /**
     * The name of the running operation, used only in log and exception messages; it is empty when
     * idle.
     */
    private String mAsyncOperation = "";
    private int mRequestCode;
    /**
     * Non-null only while a buy screen is open; handleActivityResult uses it, together with
     * mRequestCode, to recognise the result as its own.
     */
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.d(TAG, "Play billing connection lost.");
                // Only the binder is dropped here. If the system later reconnects,
                // onServiceConnected runs again, which repeats the support check and answers the
                // setup listener a second time.
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // A connection that arrives after dispose is ignored, and the listener is never
                // called.
                if (mDisposed) {
                    return;
                }
                mService = IInAppBillingService.Stub.asInterface(service);
                IabResult result;
                if (mService == null) {
                    result = new IabResult(BILLING_UNAVAILABLE, "Play billing is not on this device.");
                } else {
                    try {
                        int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
                        // Setup counts as done only for response 0; any other code is passed on to
                        // the listener unchanged.
                        mSetupDone = response == 0;
                        result = mSetupDone ? new IabResult(0, "Play billing ready.")
                                : new IabResult(response, "Play billing does not offer in-app items here.");
                    } catch (RemoteException e) {
                        result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Play billing failed during setup.");
                    }
                }
                Log.d(TAG, "Setup: " + result.getMessage());
                if (listener != null) {
                    listener.onIabSetupFinished(result);
                }
            }
        };
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // setPackage makes the intent explicit, which bindService requires from Android 5.0, and
        // it binds only to the Play Store package.
        serviceIntent.setPackage("com.android.vending");
        // When bindService returns false, no connection callback will follow, so the listener is
        // answered here instead.
        if (!mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            Log.d(TAG, "Play billing is not on this device.");
            if (listener != null) {
                listener.onIabSetupFinished(new IabResult(BILLING_UNAVAILABLE, "Play billing is not on this device."));
            }
        }
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        // checkReady throws an unchecked IllegalStateException before the busy flag is touched, so
        // a call made before setup leaves no flag behind.
        checkReady("launchPurchaseFlow");
        flagStartAsync("launchPurchaseFlow");
        IabResult failure;
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            int response = responseCode(buyIntentBundle);
            if (response == 0) {
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                // Both values are stored before the screen starts, because its result can only be
                // matched against them later.
                mRequestCode = requestCode;
                mPurchaseListener = listener;
                Log.d(TAG, "Starting the buy screen for sku " + sku);
                act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                // On success the busy flag stays set; handleActivityResult releases it.
                return;
            }
            failure = new IabResult(response, "No buy screen for " + sku);
        } catch (IntentSender.SendIntentException e) {
            failure = new IabResult(IABHELPER_SEND_INTENT_FAILED, "The buy screen could not be started.");
        } catch (RemoteException e) {
            failure = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Play billing failed while opening the buy screen.");
        }
        Log.e(TAG, failure.getMessage());
        // The listener is cleared first, so a late activity result finds no pending flow;
        // flagEndAsync may then carry out a deferred dispose before the listener hears of the
        // failure.
        mPurchaseListener = null;
        flagEndAsync();
        if (listener != null) {
            listener.onIabPurchaseFinished(failure, null);
        }
    }

    /** Ends a purchase flow started with requestCode; false for any other result. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with another request code, or one delivered again after the flow has ended,
        // returns false, so the caller can pass it elsewhere.
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // The flow is ended before the listener runs, so the listener can start consumeAsync
        // straight away without hitting the busy flag.
        mPurchaseListener = null;
        flagEndAsync();
        IabResult result;
        Purchase purchase = null;
        // The checks run in order: cancel, any other result code, missing data, Play's code,
        // missing fields, then the signature. For example, RESULT_OK with RESPONSE_CODE 7 in the
        // extras yields IabResult(7) and a null purchase.
        if (resultCode == Activity.RESULT_CANCELED) {
            result = new IabResult(IABHELPER_USER_CANCELLED, "Buy cancelled.");
        } else if (resultCode != Activity.RESULT_OK) {
            result = new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Buy screen ended with result " + resultCode);
        } else if (data == null) {
            result = new IabResult(IABHELPER_BAD_RESPONSE, "Buy screen returned no data.");
        } else {
            int response = responseCode(data.getExtras());
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            if (response != 0) {
                result = new IabResult(response, "Play refused the buy.");
            } else if (purchaseData == null || signature == null) {
                result = new IabResult(IABHELPER_BAD_RESPONSE, "Buy result lacks its data or signature.");
            } else {
                try {
                    // The purchase is kept even when the signature check fails, so the listener
                    // receives it together with the failure result; only bad JSON leaves it null.
                    purchase = new Purchase(purchaseData, signature);
                    result = verify(purchase) ? new IabResult(0, "Bought.")
                            : new IabResult(IABHELPER_VERIFICATION_FAILED, "Buy of " + purchase.getSku() + " is not signed with this app's key.");
                } catch (JSONException e) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Buy data is not valid JSON.");
                }
            }
        }
        Log.d(TAG, "Purchase finished: " + result.getResponse() + " " + result.getMessage());
        listener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        checkReady("queryInventory");
        flagStartAsync("refresh inventory");
        // The worker uses these local copies rather than the fields, which dispose sets to null.
        final IInAppBillingService service = mService;
        final String packageName = mContext.getPackageName();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The result stays success unless queryInventory throws; on failure the inventory
                // passed on is null.
                IabResult result = new IabResult(0, "Owned items read.");
                Inventory inv = null;
                try {
                    inv = queryInventory(service, packageName);
                } catch (IabException e) {
                    result = e.getResult();
                }
                final IabResult fResult = result;
                final Inventory fInv = inv;
                finishAsync(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onQueryInventoryFinished(fResult, fInv);
                        }
                    }
                });
            }
        }).start();
    }

    private Inventory queryInventory(IInAppBillingService service, String packageName) throws IabException {
        try {
            Bundle owned = service.getPurchases(API_VERSION, packageName, ITEM_TYPE_INAPP, null);
            int response = responseCode(owned);
            if (response != 0) {
                throw new IabException(response, "Play could not list the owned items.");
            }
            ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            // Data and signatures are paired by index, so lists of different lengths are rejected
            // as a whole.
            if (dataList == null || signatureList == null || dataList.size() != signatureList.size()) {
                throw new IabException(IABHELPER_BAD_RESPONSE, "Owned items came without their data or signatures.");
            }
            Inventory inv = new Inventory();
            // A purchase with a bad signature is left out, and the query still succeeds. A JSON
            // error in any entry, by contrast, fails the whole query. For example, three owned
            // items with one bad signature give an inventory of two.
            for (int i = 0; i < dataList.size(); i++) {
                Purchase purchase = new Purchase(dataList.get(i), signatureList.get(i));
                if (verify(purchase)) {
                    inv.addPurchase(purchase);
                } else {
                    Log.w(TAG, "Owned " + purchase.getSku() + " is not signed with this app's key; left out.");
                }
            }
            return inv;
        } catch (RemoteException e) {
            throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Play billing failed while listing owned items.", e);
        } catch (JSONException e) {
            throw new IabException(IABHELPER_BAD_RESPONSE, "An owned item's data is not valid JSON.", e);
        }
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        checkReady("consume");
        flagStartAsync("consume");
        final IInAppBillingService service = mService;
        final String packageName = mContext.getPackageName();
        new Thread(new Runnable() {
            @Override
            public void run() {
                IabResult result;
                String token = purchase.getToken();
                try {
                    // Purchase turns a missing purchaseToken into an empty string; in that case
                    // Play is not called at all.
                    if (token.isEmpty()) {
                        result = new IabResult(IABHELPER_MISSING_TOKEN, "No token to consume " + purchase.getSku());
                    } else {
                        int response = service.consumePurchase(API_VERSION, packageName, token);
                        result = response == 0 ? new IabResult(0, "Consumed " + purchase.getSku())
                                : new IabResult(response, "Play refused to consume " + purchase.getSku());
                    }
                } catch (RemoteException e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Play billing failed while consuming " + purchase.getSku());
                }
                Log.d(TAG, "Consume: " + result.getMessage());
                final IabResult fResult = result;
                finishAsync(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onConsumeFinished(purchase, fResult);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Public, so a caller can release the flag itself; it also performs any dispose that
     * disposeWhenFinished deferred.
     */
    public void flagEndAsync() {
        mAsyncInProgress = false;
        mAsyncOperation = "";
        if (mDisposeAfterAsync) {
            disposeWhenFinished();
        }
    }

    public void dispose() throws IabAsyncInProgressException {
        if (mAsyncInProgress) {
            throw new IabAsyncInProgressException("Cannot unbind while " + mAsyncOperation + " runs.");
        }
        Log.d(TAG, "Unbinding from Play billing.");
        if (mServiceConn != null) {
            mContext.unbindService(mServiceConn);
        }
        // After this, checkReady rejects every operation, and pending async answers are dropped by
        // finishAsync.
        mDisposed = true;
        mSetupDone = false;
        mServiceConn = null;
        mService = null;
        mPurchaseListener = null;
    }

    /** Disposes now, or when the async operation in progress ends. */
    public void disposeWhenFinished() {
        // The deferred dispose runs from flagEndAsync, when the current operation releases the
        // flag.
        if (mAsyncInProgress) {
            Log.d(TAG, "Unbinding once " + mAsyncOperation + " is done.");
            mDisposeAfterAsync = true;
            return;
        }
        try {
            dispose();
        } catch (IabAsyncInProgressException e) {
            // none is in progress here
        }
    }

    private void checkReady(String operation) {
        if (mDisposed || !mSetupDone) {
            throw new IllegalStateException("Play billing not ready for " + operation);
        }
    }

    /**
     * Each successful call here is paired with exactly one flagEndAsync: on a launch failure, in
     * handleActivityResult, or in finishAsync.
     */
    private void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (mAsyncInProgress) {
            throw new IabAsyncInProgressException("Cannot start " + operation + " while " + mAsyncOperation + " runs.");
        }
        mAsyncOperation = operation;
        mAsyncInProgress = true;
    }

    /** On the UI thread: ends the async operation and, unless disposed meanwhile, answers the listener. */
    private void finishAsync(final Runnable answer) {
        // The flag is released before the listener runs, so the listener may start the next
        // operation. If disposeWhenFinished was called during the operation, the flagEndAsync here
        // disposes, mDisposed becomes true, and the listener is not answered.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                flagEndAsync();
                if (!mDisposed) {
                    answer.run();
                }
            }
        });
    }

    // Play leaves RESPONSE_CODE out for OK and may send it as a long.
    private static int responseCode(Bundle bundle) {
        Object code = bundle == null ? null : bundle.get(RESPONSE_CODE);
        // Going through Number accepts both Integer and Long. Examples: a Long 0 gives 0, and a
        // missing key or a null bundle also gives 0.
        return code == null ? 0 : ((Number) code).intValue();
    }

    /** Play signs the purchase JSON with SHA1withRSA; the key is the app's base64 X.509 RSA public key. */
    private boolean verify(Purchase purchase) {
        try {
            // The key is decoded again on each check. Any exception on the way, such as a
            // malformed key, counts as a failed check, so a bad key rejects every purchase.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // The signature covers the exact bytes of the JSON string as received, which is why
            // the raw string is kept rather than the re-serialised JSON.
            sig.update(purchase.getOriginalJson().getBytes("UTF-8"));
            if (sig.verify(Base64.decode(purchase.getSignature(), Base64.DEFAULT))) {
                return true;
            }
            Log.w(TAG, "Signature and purchase data disagree.");
        } catch (Exception e) {
            Log.w(TAG, "Signature check failed: " + e);
        }
        return false;
    }
}
