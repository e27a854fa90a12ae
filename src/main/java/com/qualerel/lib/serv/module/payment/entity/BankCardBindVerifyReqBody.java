/*
 * Request that confirms a bind by pairing its serialId with the dynamic code.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class BankCardBindVerifyReqBody {
    public String serialId;
    public String dynamicCode;
}
