/*
 * Response that wraps a single PurchaseOrderInfo, which stays null unless filled.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class PurchaseGetOrderResBody {
    public PurchaseOrderInfo orderInfo;
}
