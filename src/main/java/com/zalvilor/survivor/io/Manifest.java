/*
 * Holds this package's permission name as a compile-time string constant.
 */
package com.zalvilor.survivor.io;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zalvilor.survivor.io.permission.C2D_MESSAGE";
    }
}
