package com.qualerel.lib.serv.module.payment.entity;

import java.util.ArrayList;

public class LianLianPayReq {
    public String goodsDesc;//例 " 酒店订单--酒店名称 "
    public String goodsName;//例 " 2015031118582407940,十一测试5
    public String orderSerialId;//流水号
    public String memberId;//会员id
    public String mobile;//手机号码(银联交易用)
    /**
     * 0 is debit and 1 is credit, unlike BankCard.cardTypeInfo, which uses 1 for debit and 2 for
     * credit. Map values instead of copying them.
     */
    public String payType;//0借记卡 1信用卡
    public String payInfo;
    public String cardNo;//银行卡卡号
    public String lastFourNo;//银行卡短卡号
    public String lianBankName;//银行名称
    /**
     * Named noAgree here but agreeNo in LianCard; both hold the card's agreement number.
     */
    public String noAgree;//银行卡协议号
    public String totalAmount;//总金额
    public String orderId;//所属订单id
    public String projectId;
    public String projectTag;//项目标识
    public String batchOrderId;//批量订单号
    public String isUseReserve;
    public ArrayList<String> serialIdList;//流水号 list
    public ArrayList<String> orderIdList;//订单号 list
}
