/*
 * Response that carries a single sendFlag string.
 */
package com.qualerel.lib.serv.module.account.entity.resbody;

public class SendGradeResBody {
    public String sendFlag;
}
