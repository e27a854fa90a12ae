package com.qualerel.lib.serv.module.invoice.entity.reqbody;

import java.util.ArrayList;

public class CheckInvoiceReqBody {
    public ArrayList<String> invoiceTitleList = new ArrayList<String>();
}
