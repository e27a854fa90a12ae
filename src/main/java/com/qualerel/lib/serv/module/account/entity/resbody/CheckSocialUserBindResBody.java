/*
 * Response whose isBind string reports whether the social account is bound.
 */
package com.qualerel.lib.serv.module.account.entity.resbody;

public class CheckSocialUserBindResBody {
    public String isBind;
}
