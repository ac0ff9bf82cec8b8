/*
 * Stand-in for the Facebook SDK's FacebookException, which is not served by the registries here:
 * a plain stand-in.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
