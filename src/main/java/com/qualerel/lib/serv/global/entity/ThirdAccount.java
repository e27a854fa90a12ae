/*
 * One linked third-party account: the social platform type and the user id on that platform.
 */
package com.qualerel.lib.serv.global.entity;

/**
 * 绑定的第三方账户
 */
public class ThirdAccount {
    public String socialType;
    public String userId;
}
