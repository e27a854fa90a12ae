/*
 * Response whose code is text, so leading zeros are kept; msg holds the message text.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class JiaohangGetMessageCodeResponseBody {
    public String code;//00 成功
    public String msg;
}
