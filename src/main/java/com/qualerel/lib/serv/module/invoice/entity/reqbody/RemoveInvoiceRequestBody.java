package com.qualerel.lib.serv.module.invoice.entity.reqbody;

public class RemoveInvoiceRequestBody {
    public String memberId;
    public String invoiceTitleId;
}
