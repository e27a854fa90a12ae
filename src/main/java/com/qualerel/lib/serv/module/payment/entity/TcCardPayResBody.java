package com.qualerel.lib.serv.module.payment.entity;

public class TcCardPayResBody {
    /**
     * Only 1 allows another password attempt; 2 and 3 mean the card cannot be used.
     */
    public String result; //0，失败  1，密码错误，但未达锁卡标准，可以继续输入，显示输错次数   2 ，可用金账户被锁，不可继续使用 3，同程卡已被注销   5，其他错误，提示系统繁忙   9，可用金余额不足
    public String actualAmount; //同程卡的实付金额 用来跟实际优惠金额做对比
    public String payStatus; //支付状态：1：支付成功  2：支付失败
}
