/*
 * Stand-in for the Facebook SDK's Sharer, which is not served by the registries here: a plain
 * stand-in; a share's success carries nothing the project reads.
 */
package com.facebook.share;

public interface Sharer {

    class Result {
    }
}
