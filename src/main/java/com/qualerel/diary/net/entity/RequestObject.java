/*
 * Request envelope holding a header and a fresh copy of the body map, to which the
 * ClientInfoObject is added under "clientInfo", replacing any existing entry.
 */
package com.qualerel.diary.net.entity;

import com.qualerel.diary.utils.device.ClientInfoObject;
import com.qualerel.lib.serv.net.frame.req.RequestHeader;

import java.util.HashMap;
import java.util.Map;

public class RequestObject {
    private final RequestHeader header;
    private final Map body;

    public RequestObject(RequestHeader header, Map body, ClientInfoObject clientInfraObj) {
        this.header = header;
        this.body = new HashMap();
        this.body.putAll(body);
        this.body.put("clientInfo", clientInfraObj);
    }
}
