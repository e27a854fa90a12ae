/*
 * Response to the confirm call: a payStatus code with notice text and mobile, plus the charged,
 * deductible and award amounts with their texts.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class ConfirmTongotongpayResponse {
    public String payStatus;//0 成功 2 需短信验证 3 密码错误 4 密码错误次数过多 5 验证码错误
    public String noticeText;
    public String mobile;
    public String actualAmount;
    public String travelFundDeductibleAmount;
    public String travelFundDeductibleText;
    public String awardAmount;
    public String awardText;
}
