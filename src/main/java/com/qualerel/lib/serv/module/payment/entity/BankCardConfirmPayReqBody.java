package com.qualerel.lib.serv.module.payment.entity;

import java.util.ArrayList;

public class BankCardConfirmPayReqBody {
    public String memberId;
    public String validCode;//短信验证码
    public String confirmSerialId;// 支付请求接口返回的流水号
    public String payInfo;
    public String payTime;
    /**
     * This is a String, so compare codes with equals, not ==. 1 confirms the payment and 2 resends
     * the SMS.
     */
    public String requestType;		//1 支付确认 2重发短信
    public String orderId;//订单id
    public String totalAmount;//总金额
    public String projectTag;//项目标识
    public String batchOrderId;//批量订单号
    public String goodsDesc;		//例 " 酒店订单--酒店名称 "
    public String goodsName;//例 " 2015031118582407940,十一测试5 "
    public String orderSerialId;//流水号
    public String mobile;//手机号码
    /**
     * Both lists start null.
     */
    public ArrayList<String> serialIdList;//流水号 list
    public ArrayList<String> orderIdList;//订单号 list
}
