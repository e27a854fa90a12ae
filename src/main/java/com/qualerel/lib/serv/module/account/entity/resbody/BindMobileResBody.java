/*
 * Response that holds a single raw responseString.
 */
package com.qualerel.lib.serv.module.account.entity.resbody;

public class BindMobileResBody {
    public String responseString;
}
