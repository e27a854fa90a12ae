package com.qualerel.lib.serv.module.payment.entity;

public class BankCardPayResBody {
    public String serialId; // 流水号  必填
    public String payStatus;  // 支付状态 必填
    public String payTime; //  必填
    /**
     * A String flag, so test its value with equals, not as a boolean.
     */
    public String needValidCode;  //是否需要校验码 必填
    public String result; //结果
}
