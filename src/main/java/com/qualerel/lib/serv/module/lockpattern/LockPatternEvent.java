/*
 * Carries one boolean result that is set in the constructor.
 */
package com.qualerel.lib.serv.module.lockpattern;

public class LockPatternEvent {
    public boolean mResult;

    public LockPatternEvent(boolean result) {
        this.mResult = result;
    }
}
