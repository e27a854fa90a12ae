/*
 * Holds a header and a fresh body map copied from the caller's, plus the client info under
 * "clientInfo", overwriting any such entry; a null body throws.
 */
package com.qualerel.lib.serv.net.frame.req;

import java.util.HashMap;
import java.util.Map;

public class RequestObject {
    private final RequestHeader header;
    private final Map body;

    public RequestObject(RequestHeader header, Map body, ClientInfoObject clientInfo) {
        this.header = header;
        this.body = new HashMap();
        this.body.putAll(body);
        this.body.put("clientInfo", clientInfo);
    }

}
