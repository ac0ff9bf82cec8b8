/*
 * Stand-in for the Facebook SDK's FacebookCallback, which is not served by the registries here:
 * a plain stand-in.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
