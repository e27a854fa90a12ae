// Stand-in for the native crypto library of lib.biz.openssl (libutility), which can't be had here.
// A plain reversible cipher: AES-128/ECB/PKCS5Padding over the UTF-8 text with one fixed demo key
// (DEMO_KEY below). The stand-in server (stubs/server) decrypts with the same key.
package com.qualerel.lib.biz.openssl;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {

    /** The demo key (16 ASCII bytes) of this stand-in; not a secret of any real service. */
    public static final String DEMO_KEY = "QualerelDemoKey1";

    private static byte[] run(int mode, byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(DEMO_KEY.getBytes(StandardCharsets.US_ASCII), "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] enc(String text) {
        return run(Cipher.ENCRYPT_MODE, text == null ? null : text.getBytes(StandardCharsets.UTF_8));
    }

    /** Sensitive fields (passwords, card numbers). */
    public static byte[] encrypt(String text) {
        return enc(text);
    }

    /** Request bodies of SecureStrategyV2. */
    public static byte[] encryptHttp(String text) {
        return enc(text);
    }

    public static byte[] decryptHttp(byte[] data) {
        return run(Cipher.DECRYPT_MODE, data);
    }

    /** Tracking events (NTrack). */
    public static byte[] encryptTrack(String text) {
        return enc(text);
    }

    /** Train hybrid signed data (GetDataTools). */
    public static byte[] encryptTrainHy(String text) {
        return enc(text);
    }
}
