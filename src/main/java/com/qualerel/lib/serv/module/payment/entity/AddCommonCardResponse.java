/*
 * Response from adding a common card, holding one token string.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class AddCommonCardResponse {
    public String token;//页面跳转时需要用到的参数
}
