/*
 * Immutable HTTP response built through Builder from a status code, headers and body. Headers are
 * never null after building; code stays 0 and body stays null when the builder never set them.
 */
package com.qualerel.net;

/**
 * An HTTP response: status code, headers and the buffered body.
 */
public class IResponse {

    private final int mCode;
    private final IHeaders mHeaders;
    private final IResponseBody mBody;

    private IResponse(Builder builder) {
        mCode = builder.code;
        // An empty IHeaders stands in for null, so header() and headers() need no null checks.
        mHeaders = builder.headers == null ? new IHeaders() : builder.headers;
        mBody = builder.body;
    }

    public int code() {
        return mCode;
    }

    public IHeaders headers() {
        return mHeaders;
    }

    /** The first value of the named header (case ignored), or null. */
    public String header(String name) {
        return mHeaders.getHeader(name);
    }

    public IResponseBody body() {
        return mBody;
    }

    public static class Builder {
        private int code;
        private IHeaders headers;
        private IResponseBody body;

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder headers(IHeaders headers) {
            this.headers = headers;
            return this;
        }

        /**
         * Despite its name, this sets the body.
         */
        public Builder response(IResponseBody body) {
            this.body = body;
            return this;
        }

        public IResponse build() {
            return new IResponse(this);
        }
    }
}
