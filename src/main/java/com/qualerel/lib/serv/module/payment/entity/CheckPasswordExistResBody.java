/*
 * Response whose hasSetPwd value is text and tells whether a password is set.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class CheckPasswordExistResBody {
    public String hasSetPwd;//1 已设置密码
}
