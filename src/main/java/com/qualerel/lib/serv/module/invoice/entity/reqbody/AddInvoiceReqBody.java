package com.qualerel.lib.serv.module.invoice.entity.reqbody;

public class AddInvoiceReqBody {
    public String memberId;
    public String invoiceTitle;
}
