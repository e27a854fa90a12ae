/*
 * Hashes UTF-8 text or a whole file with MD5 and renders the digest through hex, which SHA1 also
 * uses. Each call gets a fresh MessageDigest, so calls share no digest state.
 */
package com.qualerel.lib.core.encode.md5;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex.
 */
public class MD5 {

    /** Lower-case hex MD5 of the UTF-8 text; null for null text. */
    public static String getMD5(String text) {
        if (text == null) {
            return null;
        }
        MessageDigest md = digest();
        return hex(md.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String getFileMD5String(File file) throws IOException {
        MessageDigest md = digest();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            // Reads 8 KB at a time until read returns -1; the finally block closes the stream even
            // when a read throws.
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return hex(md.digest());
    }

    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // MD5 must exist on every Java platform, so its absence is turned into an unchecked
            // error.
            throw new IllegalStateException(e);
        }
    }

    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xf undoes sign extension: byte -1 gives 15 and 15, so "ff", and 0x0a
            // gives "0a", which keeps two digits per byte.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
