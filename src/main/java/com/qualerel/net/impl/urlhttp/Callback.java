package com.qualerel.net.impl.urlhttp;

import com.qualerel.net.IRequest;
import com.qualerel.net.IResponse;

/**
 * Result of a request run by UrlHttpEngine.
 */
public interface Callback {
    void onResponse(IRequest request, IResponse response);

    void onFailure(IRequest request, Exception e);
}
