package com.qualerel.lib.serv.module.payment.entity;

//同同币
public class TTB {
    public String balance; //同同币余额
    public String fundBalance;//同同币余额基金里的余额
    /**
     * Pay with this balance only when status equals "1"; otherwise show textForOpen.
     */
    public String status; //1.只有在1的状态下用户才能使用同同币支付。
    public String textForOpen;//同同币状态非1时的提示文案
    public String linkForOpen;//去激活的链接
    public String buttonForOpen; //去激活按钮文案
}
