/*
 * Stand-in for Google Play services' OnCompleteListener, which is not served by the registries
 * here: a plain stand-in.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
