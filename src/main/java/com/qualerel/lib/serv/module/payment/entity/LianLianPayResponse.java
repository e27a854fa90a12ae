/*
 * Response fields for a LianLian payment; only pay_type has a getter, and the other fields are
 * read directly.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class LianLianPayResponse {
    public String bank_code;//银行编码
    public String pay_type;//支付方式
    public String money_order;//交易金额
    public String bearAmount;//优惠金额
    public String activityName;//活动名称

    public String getPay_type() {
        return pay_type;
    }
}
