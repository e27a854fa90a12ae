package com.qualerel.lib.serv.module.invoice.entity.resbody;

import com.qualerel.diary.user.feedback.obj.InvoiceTitleInfo;

import java.util.ArrayList;

public class QueryInvoiceResBody {
    public ArrayList<InvoiceTitleInfo> invoiceList = new ArrayList<InvoiceTitleInfo>();
}
