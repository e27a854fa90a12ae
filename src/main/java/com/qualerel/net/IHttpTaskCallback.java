package com.qualerel.net;

import com.qualerel.net.exception.HttpException;

/**
 * Result of an asynchronous request: exactly one of the three is called.
 */
public interface IHttpTaskCallback {
    void onResponse(IRequest request, IResponse response);

    void onError(IRequest request, HttpException e);

    void onCancel(IRequest request);
}
