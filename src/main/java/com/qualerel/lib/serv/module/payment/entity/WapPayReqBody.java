package com.qualerel.lib.serv.module.payment.entity;

import java.util.ArrayList;

public class WapPayReqBody {
    public String memberId;
    /**
     * Its values are not defined in this class.
     */
    public String payTypeId;      //支付类型id  ;支付宝wap   银联wap    搜钱宝银联
    public String batchId;        //不填不影响 批量订单id
    public String totalAmount;    //总金额
    public String orderId;        //所属订单id
    /**
     * Fields marked as not affecting the result may stay null.
     */
    public String orderSerialId;  //不填不影响 流水号
    public String mobile;         //手机号码
    public String goodsName;      //商品名称        不填不影响
    public String goodsDesc ;     //商品描述        不填不影响
    public String projectTag;     //不填不影响 项目标识
    public String payInfo;        //lbs
    public ArrayList<String> serialIdList;//流水号 list
    public ArrayList<String> orderIdList;//订单号 list
}
