/*
 * Holds a statistics event id and its parameter for sharing from the success page; isValid checks
 * both.
 */
package com.qualerel.lib.serv.module.payment.paysuccess;

import android.text.TextUtils;

/**
 * 支付成功页的分享信息（分享时记录的统计事件）
 */
public class PaySuccessShareInfo {
    public String umengEventId;
    public String umengParam;

    /**
     * Returns true only when both values are non-null and non-empty, because TextUtils.isEmpty
     * treats null as empty.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(umengEventId) && !TextUtils.isEmpty(umengParam);
    }
}
