/*
 * Request body that asks for one member's common cards by member id.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class GetCommonCardReqBody {
    public String memberId;
}
