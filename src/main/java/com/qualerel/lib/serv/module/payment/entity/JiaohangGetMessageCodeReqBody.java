/*
 * Request for an SMS code ahead of a Jiaohang card payment. It carries the same fields as
 * JiaohangPayReqBody except validCode. Both single order and serial ids and lists of them are
 * present, so one order or several can be named.
 */
package com.qualerel.lib.serv.module.payment.entity;

import java.util.ArrayList;

public class JiaohangGetMessageCodeReqBody {
    public String batchId;
    public String cardHolderName;
    public String cardNo;
    public String expiryDate;
    public String goodsDesc;
    public String goodsName;
    public String memberId;
    public String mobile;
    public String orderId;
    public ArrayList<String> orderIdList;
    public String orderSerialId;
    public ArrayList<String> serialIdList;
    public String payInfo;
    public String projectTag;
    public String totalAmount;
}
