/*
 * Single-method callback that AnimUtils.flip invokes after its whole flip finishes.
 */
package com.mk.common;

public interface AnimEndCallBack {
    public void animEndCallBack();
}
