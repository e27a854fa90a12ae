/*
 * Display settings for one pay method in a list: its mark, tracking tag, display flag, name and
 * description with their colors, a logo URL and an icon URL.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class PaymentInfo {
    public String payMark;//支付方式标识
    public String tag;//埋点标签
    public String display;//1 直接显示，其他收在更多里
    public String payTypeName;
    public String payTypeNameColor;
    public String payTypeDesc;
    public String payTypeDescColor;
    public String payTypeLogoUrl;
    public String iconUrl;//优惠图标
}
