package com.qualerel.net;

import java.nio.charset.StandardCharsets;

/**
 * A fully buffered response body, so it can be read any number of times.
 */
public class IResponseBody {

    private final String mString;

    private IResponseBody(String string) {
        mString = string;
    }

    public static IResponseBody create(String string) {
        return new IResponseBody(string);
    }

    public static IResponseBody create(byte[] bytes) {
        return new IResponseBody(bytes == null ? null : new String(bytes, StandardCharsets.UTF_8));
    }

    public String string() {
        return mString;
    }
}
