/*
 * Request envelope pairing a RequestHeader with a body map; the constructor copies the given
 * entries into a new HashMap, then puts the client info under "clientInfo", overwriting any entry
 * of that name.
 */
package com.qualerel.diary.net.entity;

import com.qualerel.diary.net.frame.DiaryClientInfoObject;
import com.qualerel.lib.serv.net.frame.req.RequestHeader;

import java.util.HashMap;
import java.util.Map;

public class DiaryRequestObject {
    private final RequestHeader header;
    private final Map body;

    public DiaryRequestObject(RequestHeader header, Map body, DiaryClientInfoObject clientInfraObj) {
        this.header = header;
        this.body = new HashMap();
        this.body.putAll(body);
        this.body.put("clientInfo", clientInfraObj);
    }
}
