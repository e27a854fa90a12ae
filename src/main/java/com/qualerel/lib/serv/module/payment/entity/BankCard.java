package com.qualerel.lib.serv.module.payment.entity;

import java.io.Serializable;

public class BankCard implements Serializable {
    public String bankName;//银行名称
    public String cardName;//卡名称
    public String cardNo;//卡号
    public String icon;//银行图标
    public String bindCradCode;//绑卡的id
    public String bankCode;//银行代码
    public String mobile;//预留手机号
    /**
     * Card type here is 1 or 2, not the 10/11 of AddCommonCardReqBody.payType.
     */
    public String cardTypeInfo; //1借记卡 2信用卡
    public String txnLimitAmt;   //单笔限额 可不判断
    public String dailyLimitAmt; //单日限额 可不判断
    public String monthLimitAmt; //单月限额 可不判断
}
