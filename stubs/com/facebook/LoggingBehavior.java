/*
 * Stand-in for the Facebook SDK's logging behaviours, which are not served by the registries
 * here: a plain stand-in.
 */
package com.facebook;

public enum LoggingBehavior {
    REQUESTS
}
