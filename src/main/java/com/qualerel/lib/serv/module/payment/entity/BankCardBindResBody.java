/*
 * Response whose serialId identifies this bind in the requests that follow.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class BankCardBindResBody {
    public String actionType;//1、2 去验证 3 已绑定
    public String serialId;
}
