/*
 * Adds request signing on top of the pass-through base: every request carries a secver header with
 * the subclass's version number and a reqdata header with the MD5 of the request JSON followed by
 * the subclass's request key.
 */
package com.qualerel.netframe.strategy;

import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.net.IHeaders;
import com.qualerel.netframe.Requester;

public abstract class RequestSecureStrategy extends NoneSecureStrategy{
    public static final String HTTP_HEAD_SEC_VER = "secver";
    public static final String HTTP_HEAD_REQ_DATA = "reqdata";

    protected abstract int secureVersion();
    protected abstract String requestKey();

    @Override
    public IHeaders requestHeaderStrategy(Requester requester) {
        IHeaders headers = new IHeaders();
        headers.addHeader(HTTP_HEAD_SEC_VER, String.valueOf(secureVersion()));
        headers.addHeader(HTTP_HEAD_REQ_DATA, MD5.getMD5(requester.json() + requestKey()));
        return headers;
    }

}
