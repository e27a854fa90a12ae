/*
 * One instalment option row with period count, per-period payment, total fee, titles and labels;
 * it implements Serializable so it can be passed whole.
 */
package com.qualerel.lib.serv.module.payment.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class FenQiListObject implements Serializable {
    public String fenQiCount; //分期数
    public String needPay; //每期还款金额
    public String shouXuFee;//总手续费
    public String fenQiTitle;
    public String fenQiSubTitle;
    public ArrayList<String> fenQiLabel;
}
