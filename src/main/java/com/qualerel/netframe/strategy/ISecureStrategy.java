/*
 * Declares the hooks around one request. The request-side hooks take the Requester or the body's
 * JSON text and throw no checked exception, while both response hooks get the Requester and may
 * reject the answer with HttpException.
 */
package com.qualerel.netframe.strategy;

import android.content.Context;

import com.qualerel.net.IHeaders;
import com.qualerel.net.IResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.Requester;

/**
 * How a request is encoded/signed and how its answer is checked/decoded.
 */
public interface ISecureStrategy {
    void attachBaseContext(Context context);

    IHeaders requestHeaderStrategy(Requester requester);

    String requestJsonStrategy(String json);

    IHeaders responseHeaderStrategy(Requester requester, IResponse response) throws HttpException;

    String responseJsonStrategy(Requester requester, String json) throws HttpException;
}
