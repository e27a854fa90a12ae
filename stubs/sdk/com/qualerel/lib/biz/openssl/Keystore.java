// Stand-in for lib.biz.openssl's native Keystore, which can't be had here: one fixed demo key.
package com.qualerel.lib.biz.openssl;

public class Keystore {

    public static String getSecureKey() {
        return "QualerelDemoSignKey";
    }
}
