/*
 * Request body held as a content type and UTF-8 bytes. A null content becomes an empty byte array,
 * so buffer never returns null for a body made through create.
 */
package com.qualerel.net;

import java.nio.charset.StandardCharsets;

/**
 * A request body: its content type and bytes.
 */
public class IRequestBody {

    private final String mContentType;
    private final byte[] mBuffer;

    private IRequestBody(String contentType, byte[] buffer) {
        mContentType = contentType;
        mBuffer = buffer;
    }

    public static IRequestBody create(String contentType, String content) {
        return new IRequestBody(contentType, content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8));
    }

    public String contentType() {
        return mContentType;
    }

    public byte[] buffer() {
        // Returns the stored array itself, so changes the caller makes show in the body.
        return mBuffer;
    }
}
