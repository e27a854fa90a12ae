package com.qualerel.lib.serv.module.invoice.entity.resbody;

import java.util.ArrayList;

public class CheckInvoiceResBody {
    public ArrayList<String> list = new ArrayList<String>();
    public String noticeText;
}
