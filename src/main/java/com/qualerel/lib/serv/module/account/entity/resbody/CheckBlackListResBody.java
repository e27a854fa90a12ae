/*
 * Response that carries a single isNewUser string.
 */
package com.qualerel.lib.serv.module.account.entity.resbody;

public class CheckBlackListResBody {
    public String isNewUser;
}
