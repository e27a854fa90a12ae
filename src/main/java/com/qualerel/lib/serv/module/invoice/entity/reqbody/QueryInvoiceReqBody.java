package com.qualerel.lib.serv.module.invoice.entity.reqbody;

public class QueryInvoiceReqBody {
    public String memberId;
}
