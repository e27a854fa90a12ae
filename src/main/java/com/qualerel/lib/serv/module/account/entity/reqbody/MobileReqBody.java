/*
 * Request body that carries only a mobile number.
 */
package com.qualerel.lib.serv.module.account.entity.reqbody;

public class MobileReqBody {
    public String mobile;
}
