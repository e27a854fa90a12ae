/*
 * Request asking, by memberId, whether this is the member's first activation.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class CheckFirstActivationReqBody {
    public String memberId;
}
