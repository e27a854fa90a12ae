/*
 * Response holding a result code and message, plus the actual amount, a bear amount and an
 * activity name.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class JiaohangPayResponse {
    public String code;//00 成功
    public String msg;
    public String actualAmount;
    public String bearAmount;
    public String activityName;
}
