/*
 * Level 3 signs requests and verifies signed responses with version 3 keys, leaving bodies
 * unencrypted.
 */
package com.qualerel.netframe.strategy;

public class SecureStrategyV3 extends ResponseSecureStrategy {
    @Override
    protected int secureVersion() {
        return 3;
    }

    @Override
    protected String requestKey() {
        return "REQUEST_KEY_V3_PLACEHOLDER";
    }

    @Override
    protected String responseKey() {
        return "RESPONSE_KEY_V3_PLACEHOLDER";
    }
}
