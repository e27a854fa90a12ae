// Stand-in for lib.biz.openssl's native Generator (device profile), which can't be had here.
// The profile is Base64(Crypto.encryptHttp(deviceInfo)), so the stand-in server can read it back.
package com.qualerel.lib.biz.openssl;

public class Generator {

    public static String generateDeviceProfile(String deviceInfo) {
        return java.util.Base64.getEncoder().encodeToString(Crypto.encryptHttp(deviceInfo == null ? "" : deviceInfo));
    }
}
