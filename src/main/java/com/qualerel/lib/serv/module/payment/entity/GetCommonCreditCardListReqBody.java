/*
 * Request for a member's saved card types, under a product tag and guarantee type.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class GetCommonCreditCardListReqBody {
    public String productTag;
    public String memberId;
    public String hotelGuanranteeType;
}
