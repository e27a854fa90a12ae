/*
 * Request that deletes the member's saved card with the named type.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class DeleteCommonCreditCardReqBody {
    public String productTag;
    public String memberId;
    public String hotelGuanranteeType;
    public String cardTypeName;
}
