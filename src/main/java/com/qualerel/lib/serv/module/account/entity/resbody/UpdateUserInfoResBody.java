/*
 * Response that returns the head image string after a profile update.
 */
package com.qualerel.lib.serv.module.account.entity.resbody;

public class UpdateUserInfoResBody {
    public String headImg;
}
