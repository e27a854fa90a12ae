/*
 * Level 1 signs requests only, using version 1 and its own request key.
 */
package com.qualerel.netframe.strategy;

public class SecureStrategyV1 extends RequestSecureStrategy {
    @Override
    protected int secureVersion() {
        return 1;
    }

    @Override
    protected String requestKey() {
        return "REQUEST_KEY_V1_PLACEHOLDER";
    }
}
