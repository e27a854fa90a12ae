package com.qualerel.lib.serv.module.payment;

/**
 * 常用信用卡支付流程结束，通知常用卡支付页关闭
 */
public class NotifyFinishEvent {
}
