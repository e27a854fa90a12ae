package com.qualerel.lib.serv.module.payment.entity;

public class GetPayListReq {
    public String memberId;//会员id
    public String goodsId;//商品id
    public String batchOrderId;//批量订单号
    public String orderId;//订单id
    public String totalAmount;//总金额
    public String projectTag;//项目标识
    public String selectNum;
    public String mobile;
    public String lianUserBankCard;//用户连连绑定的银行卡（作为一个参数传给连连信息页面）
    public String payInfo;//payInfo
    /**
     * The last chosen pay type as a String code; 00 selects the first entry.
     */
    public String lastPayType; //上次支付选择的方式  选中第一的code 00
}
