package com.qualerel.netframe.exception;

import com.qualerel.net.exception.HttpException;

/**
 * An answer or request that can't be parsed (-30); content is the text that failed.
 */
public class ParseException extends HttpException {

    private final String mContent;

    public ParseException(int errorCode, String detailMessage) {
        this(errorCode, null, detailMessage);
    }

    public ParseException(int errorCode, String content, String detailMessage) {
        super(errorCode, detailMessage);
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }
}
