package com.qualerel.lib.serv.module.payment.event;

/**
 * 旅游卡数据变化（激活、充值后）通知刷新
 */
public class TravelCardDataNotifyEvent {
}
