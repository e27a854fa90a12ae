package com.qualerel.lib.serv.module.payment.entity;

import java.io.Serializable;
import java.util.ArrayList;

//国内版 支付请求
public class PaymentReq implements Serializable{
    /**
     * The class is Serializable without a serialVersionUID, so changing fields breaks old
     * serialized copies.
     */
    public String orderId;//所属订单id
    public String goodsId;//商品id
    public String totalAmount;//总金额
    public String orderSerialId;//流水号
    public String orderMemberId;//下单人id
    public String selectNum;
    public String mobile;
    /**
     * 02 means pay at the hotel. With 02 and a total of 0, the pay request needs special handling.
     */
    public String hotelGuanranteeType;//担保的code 02到店支付的code 01（当酒店选中到店支付并且金额为0元时，调支付请求接口时要特殊处理）
    public String projectTag;//项目标识
    public String payInfo;
    public String memberId;
    public String goodsDesc;
    public String goodsName;
    public String extendOrderType;
    public String orderFrom;
    public String batchOrderId;//批量订单号
    public String priorityPayWay; //连连支付时的优先支付方式
    public ArrayList<String> serialIdList;//流水号 list
    public ArrayList<String> orderIdList;//订单号 list
    public String travelCardTotalAmount;//使用旅游卡后的总实付
}
