/*
 * Parses the purchase JSON once in the constructor, keeping the raw string unchanged for signature
 * checks and reading productId and purchaseToken. optString gives an empty string for either field
 * when it is absent, and malformed JSON throws JSONException to the caller.
 */
package com.mk.utils.google_pay_util;

import org.json.JSONException;
import org.json.JSONObject;

/** One in-app purchase as Play reports it: the purchase JSON and Play's signature of it. */
public class Purchase {
    private final String mOriginalJson;
    private final String mSignature;
    private final String mSku;
    private final String mToken;

    Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mOriginalJson = jsonPurchaseInfo;
        mSignature = signature;
        mSku = o.optString("productId");
        mToken = o.optString("purchaseToken");
    }

    public String getSku() { return mSku; }
    String getToken() { return mToken; }
    String getOriginalJson() { return mOriginalJson; }
    String getSignature() { return mSignature; }
}
