/*
 * Result of third-party sign-in: user id, token and a code.
 */
package com.qualerel.lib.serv.module.webapp.entity.user.cbdata;

/**
 * 第三方授权回调
 */
public class SocialLoginAuthCBData {

    public String userId;

    public String token;

    public String socialCode;
}
