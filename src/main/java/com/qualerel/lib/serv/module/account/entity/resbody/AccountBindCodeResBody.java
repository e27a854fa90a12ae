/*
 * Response that carries a single regionOrLogin string.
 */
package com.qualerel.lib.serv.module.account.entity.resbody;

public class AccountBindCodeResBody {
    public String regionOrLogin;
}
