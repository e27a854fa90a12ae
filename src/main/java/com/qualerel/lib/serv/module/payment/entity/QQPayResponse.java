/*
 * Response holding the actual amount plus the app, merchant, serial, URL, nonce, time and
 * signature fields the pay call needs.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class QQPayResponse {
    public String actualAmount;
    public String appId;
    public String serialId;
    public String payUrl;//tokenId
    public String nonce;
    public String timeStamp;
    public String merchantId;
    public String sig;
    public String sigType;
}
