/*
 * Response that carries a single link string, orderRecUrl.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class GetRecUrlResBody {
    public String orderRecUrl;//推荐页链接
}
