/*
 * Request asking whether a saved card with this type name and these last four digits exists.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class CheckCreditCardExistReqBody {
    public String productTag;
    public String memberId;
    public String hotelGuanranteeType;
    public String cardTypeName;
    public String cardLastFourNumber;
}
