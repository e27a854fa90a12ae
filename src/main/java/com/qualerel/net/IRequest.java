/*
 * Immutable HTTP request made through Builder: url, method, optional headers and body, plus a
 * random UUID key made at build time. Two builds from the same builder therefore get different
 * keys. isValid only requires a non-empty url.
 */
package com.qualerel.net;

import android.text.TextUtils;

import java.util.UUID;

/**
 * An HTTP request: url, method, headers, body and a key that identifies it.
 */
public class IRequest implements IVerification {

    private final String mKey;
    private final String mUrl;
    private final String mMethod;
    private final IHeaders mHeaders;
    private final IRequestBody mBody;

    private IRequest(Builder builder) {
        mKey = UUID.randomUUID().toString();
        mUrl = builder.url;
        mMethod = builder.method;
        // Null when the builder was given no headers.
        mHeaders = builder.headers;
        mBody = builder.body;
    }

    public String key() {
        return mKey;
    }

    public String url() {
        return mUrl;
    }

    public String method() {
        return mMethod;
    }

    public IHeaders headers() {
        return mHeaders;
    }

    public IRequestBody body() {
        return mBody;
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(mUrl);
    }

    public static class Builder {
        private String url;
        /**
         * GET unless post is called.
         */
        private String method = "GET";
        private IHeaders headers;
        private IRequestBody body;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder headers(IHeaders headers) {
            this.headers = headers;
            return this;
        }

        public Builder get() {
            this.method = "GET";
            // Switching back to GET drops any body set by an earlier post.
            this.body = null;
            return this;
        }

        public Builder post(IRequestBody body) {
            this.method = "POST";
            // get and post each replace both method and body, so the last call wins.
            this.body = body;
            return this;
        }

        public IRequest build() {
            return new IRequest(this);
        }
    }
}
