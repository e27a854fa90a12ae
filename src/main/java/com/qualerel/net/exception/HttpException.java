package com.qualerel.net.exception;

/**
 * A failed HTTP exchange, with the framework's error code (-1 invalid service, -2 I/O failure,
 * -30 parse failure, -40/-41 security check, -50 no network, -51 bad status, -100 unexpected).
 */
public class HttpException extends Exception {

    private final int mErrorCode;

    public HttpException(int errorCode) {
        this(errorCode, "Http error code : " + errorCode);
    }

    public HttpException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
