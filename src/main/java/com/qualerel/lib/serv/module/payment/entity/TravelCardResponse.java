/*
 * Response holding a state code as text and a findPwdUrl link.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class TravelCardResponse {
    public String state;//0 可用
    public String findPwdUrl;//找回密码链接
}
