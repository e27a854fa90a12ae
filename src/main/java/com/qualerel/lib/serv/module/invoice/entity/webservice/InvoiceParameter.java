/*
 * Defines the four invoice web-service calls. Each entry pairs a service name with the same
 * handler path and a cache-options value, and the request framework reads these three values
 * through the IParameter accessors.
 */
package com.qualerel.lib.serv.module.invoice.entity.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

public enum InvoiceParameter implements IParameter {
    QUERY_INVOICE("queryinvoice","memberextend/membership/InvoiceHandler.ashx", 16),
    ADD_INVOICE("addinvoice", "memberextend/membership/InvoiceHandler.ashx",16),
    REMOVE_INVOICE("removeinvoice", "memberextend/membership/InvoiceHandler.ashx",16),
    /**
     * The check call used by LocalInvoice is the only entry passing 32 as its cache option; the
     * other three pass 16.
     */
    CHECK_INVOICE("checkinvoice", "memberextend/membership/InvoiceHandler.ashx", 32);
    /**
     * All three values are fixed per constant and are returned unchanged by the accessors below.
     */
    final String mServiceName;
    final String mAction;
    final int mCache;

    InvoiceParameter(String serviceName, String action ,int cache) {
        this.mServiceName = serviceName;
        this.mAction = action;
        this.mCache = cache;
    }

    @Override
    public String serviceName() {
        return mServiceName;
    }

    @Override
    public String action() {
        return mAction;
    }

    @Override
    public int cacheOptions() {
        return mCache;
    }
}
