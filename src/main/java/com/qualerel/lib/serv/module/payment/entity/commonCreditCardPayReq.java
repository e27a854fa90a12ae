package com.qualerel.lib.serv.module.payment.entity;

public class commonCreditCardPayReq {
	public String bankId; //银行ID
    public String cardLastFourNumber;//短卡号
    /**
     * 0 is debit and 1 is credit, not the 1/2 used by BankCard.cardTypeInfo.
     */
    public String cardType;//0是借记卡  1是信用卡
    public String cardPhone;//手机号
    public String projectId;//项目id
    public String payInfo;//lbs信息
    public String memberId;
    public String totalAmount;//总金额
    public String orderId;//所属订单id
    public String orderSerialId;//流水号
    public String mobile;
    /**
     * 0 means off and 1 means on, held as a String.
     */
    public String isUseReserveCreditCard;//是否使用储备信用卡  0为不使用  1为使用
    public String projectTag;//项目标识
    public String batchOrderId;//批量订单号
}
