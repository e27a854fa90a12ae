package com.qualerel.lib.serv.net.frame.req;

/**
 * The request envelope's header: the service name the server dispatches on and the client's
 * send time (epoch ms).
 */
public class RequestHeader {

    private final String serviceName;
    private final String reqTime;

    public RequestHeader(String serviceName) {
        this.serviceName = serviceName;
        this.reqTime = String.valueOf(System.currentTimeMillis());
    }
}
