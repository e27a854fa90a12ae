package com.qualerel.lib.core.encode.base64;

import java.nio.charset.StandardCharsets;

/**
 * Standard Base64 (RFC 4648, with padding, no line breaks).
 */
public class Base64 {

    public static byte[] encode(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }

    public static String encode(String text) {
        return new String(encode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }

    /** Decodes, ignoring line breaks and other whitespace. */
    public static byte[] decode(byte[] data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }

    public static String decode(String text) {
        return new String(decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }
}
