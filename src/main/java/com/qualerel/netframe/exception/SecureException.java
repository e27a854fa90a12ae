package com.qualerel.netframe.exception;

import com.qualerel.net.exception.HttpException;

/**
 * An answer that fails the secure strategy's check (-40 secver, -41 reqdata); content is its body.
 */
public class SecureException extends HttpException {

    private final String mContent;

    public SecureException(int errorCode, String content, String detailMessage) {
        super(errorCode, detailMessage);
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }
}
