/*
 * Lists the payment channels a web page can request; only WEIXIN exists.
 */
package com.qualerel.lib.serv.module.webapp.plugin.pay;

/**
 * 网页发起的支付渠道
 */
public enum WebPayPlatform {
    WEIXIN
}
