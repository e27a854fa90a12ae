package com.qualerel.lib.serv.module.payment.entity;

public class GetFenQiDetailReqBody {
    public String memberId;//会员id
    public String orderAmount;//订单实际支付金额*
    /**
     * Marked as not needed, while orderAmount and projectTag carry the * mark.
     */
    public String goodsId;//商品id  该字段接口不用传
    public String projectTag;//项目标识*
}
