package com.qualerel.lib.serv.module.payment.entity;

import java.util.ArrayList;

/**
 * Amounts and codes are Strings, so parse totalAmount before doing arithmetic.
 */
public class BankCardPayReqBody {
    public String payInfo;
    public String memberId;
    public String mobile;//ios 主要用这个，原来是移动端传本地 存的tongtong 的memberid
    public String orderId;//所属订单id
    public String totalAmount;//总金额
    public String orderSerialId;//流水号
    public String projectTag;//项目标识
    public String goodsName;//商品名称
    public String goodsDesc;//商品描述
    public String batchOrderId;//批量订单号
    public String bindCardId;//绑定卡id ： 绑定信用卡的id
    public String cardHolderName;//持卡人姓名:
    public String cardNo;//持卡人证件号码
    public String cardHolderId;//持卡人证件类型
    public String idTypeInfo;// 身份证类型编码 可不传
    /**
     * The comment gives 1 for debit and 2 for credit, with credit as the default. The field itself
     * has no default and starts null.
     */
    public String cardTypeInfo;//银行卡类型 1借记卡 2信用卡 默认为信用卡
    public String custormMobile;//手机号码
    public String cvv2; //卡背面3位安全码
    public String expiredDate; //卡有效期
    public ArrayList<String> serialIdList;//流水号 list
    public ArrayList<String> orderIdList;//订单号 list
}
