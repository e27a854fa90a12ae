/*
 * Request body that carries just the member id.
 */
package com.qualerel.lib.serv.module.account.entity.reqbody;

public class TraceOutLoginReqBody {
    public String memberId;
}
