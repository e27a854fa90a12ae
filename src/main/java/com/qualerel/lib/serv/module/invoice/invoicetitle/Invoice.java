package com.qualerel.lib.serv.module.invoice.invoicetitle;

/**
 * 发票抬头的查询、添加、删除（会员：MemberInvoice，非会员：LocalInvoice）
 */
public interface Invoice {

    void queryInvoice();

    void addInvoice(String invoiceTitle);

    void deleteInvoice(int position);
}
