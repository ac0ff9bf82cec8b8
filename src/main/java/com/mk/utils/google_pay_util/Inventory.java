/*
 * Maps each sku to its purchase through the package-private addPurchase, so a second purchase with
 * the same sku replaces the first.
 */
package com.mk.utils.google_pay_util;

import java.util.HashMap;
import java.util.Map;

/** The verified purchases the user owns, by sku. */
public class Inventory {
    private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    public boolean hasPurchase(String sku) { return mPurchaseMap.containsKey(sku); }
    public Purchase getPurchase(String sku) { return mPurchaseMap.get(sku); }

    void addPurchase(Purchase p) { mPurchaseMap.put(p.getSku(), p); }
}
