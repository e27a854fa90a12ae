/*
 * Request for usable card types, filtered by product tag and guarantee type.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class GetPayBankReqBody {
    public String productTag;
    public String hotelGuanranteeType;
}
