/*
 * Response holding the purchase lines, which start empty, plus the card count, amounts per card
 * kind, totals and fees for both invoice options, a certificate flag and notice text.
 */
package com.qualerel.lib.serv.module.payment.entity;

import java.util.ArrayList;

public class PurchaseAreaListResBody {
    public ArrayList<PurchaseArea> purchaseAreas = new ArrayList<>();
    public String cardNum;
    public String subAmount;//实体卡金额
    public String elAmount;//电子卡金额
    public String totalAmountTwo;//总价（发票与卡同址）
    public String totalAmountThree;//总价（发票另寄）
    public String totalFeeTwo;
    public String totalFeeThree;
    public String isNeedCertificate;
    public String noticeText;
}
