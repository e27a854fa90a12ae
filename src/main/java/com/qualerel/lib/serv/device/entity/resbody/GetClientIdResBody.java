package com.qualerel.lib.serv.device.entity.resbody;

/**
 * Answer of getclientid.
 */
public class GetClientIdResBody {
    public String clientId;
}
