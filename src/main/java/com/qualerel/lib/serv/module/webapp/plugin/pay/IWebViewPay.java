/*
 * A page starts a payment for a project and order serial on a chosen platform.
 */
package com.qualerel.lib.serv.module.webapp.plugin.pay;

/**
 * 可由网页链接发起支付的页面
 */
public interface IWebViewPay {
    void startPay(WebPayPlatform payPlatform, String projectId, String orderSerialId);

    /**
     * 微信支付回调的Tag
     */
    String getPayTag();
}
