package com.qualerel.net;

import com.qualerel.net.exception.HttpException;

/**
 * An HTTP engine.
 */
public interface IHttpTask {
    /** Sends asynchronously; returns the request key (null when nothing was sent). */
    String sendRequest(IRequest request, IHttpTaskCallback callback);

    /** Sends on the calling thread. */
    IResponse sendRequest(IRequest request) throws HttpException;

    void cancelRequest(String requestKey);

    void destroyRequests();
}
