/*
 * Stand-in for Google Play's in-app billing interface (AIDL com.android.vending.billing.IInAppBillingService,
 * API 3), which Play ships as an .aidl file that is not served by the registries here: a plain stand-in.
 * Only the calls IabHelper makes. The Stub serves an in-process binder only (no transact marshalling).
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

public interface IInAppBillingService extends IInterface {
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IInAppBillingService) {
                return (IInAppBillingService) local;
            }
            // A binder from another process gives null here, where generated AIDL code would wrap
            // it in a Proxy.
            Log.w("IInAppBillingService", "not an in-process billing binder, no service: " + obj);
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
