package com.qualerel.lib.serv.module.payment.entity;

import java.util.ArrayList;

public class TcCardPayReqBody {
    /**
     * Holds the MD5 of a 6-digit password, per its comment, so set the hash, not the digits.
     */
    public String password; //同程卡密码（6位数字 MD5加密）
    public String memberId;
    public String totalAmount;//总金额
    public String orderId;//所属订单id
    public String orderSerialId;//流水号
    public String payInfo;
    public String mobile;
    public String projectTag;//项目标识
    public String batchOrderId;//批量订单号
    public String goodsDesc;//商品描述
    public ArrayList<String> serialIdList;//流水号 list
    public ArrayList<String> orderIdList;//订单号 list
    public String goodsName;

}
