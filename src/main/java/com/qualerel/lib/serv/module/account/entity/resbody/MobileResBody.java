/*
 * Response that carries a single mobile number string.
 */
package com.qualerel.lib.serv.module.account.entity.resbody;

public class MobileResBody {
    public String mobile;
}
