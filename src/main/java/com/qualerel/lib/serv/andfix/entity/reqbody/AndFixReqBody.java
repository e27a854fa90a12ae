/*
 * Request body of public fields: API level as an int, VM and app versions as strings.
 */
package com.qualerel.lib.serv.andfix.entity.reqbody;

public class AndFixReqBody {
    public int androidApiVersion;
    public String vmVersion;
    public String appVersion;
}
