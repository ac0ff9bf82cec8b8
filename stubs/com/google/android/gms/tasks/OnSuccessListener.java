/*
 * Stand-in for Google Play services' OnSuccessListener, which is not served by the registries
 * here: a plain stand-in.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
