/*
 * Response holding a flag, a message and a URL to open on success.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class CardActivationResBody {
    public String flag;
    public String message;
    public String sucJumpUrlNew;
}
