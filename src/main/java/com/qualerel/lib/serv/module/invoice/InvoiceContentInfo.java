package com.qualerel.lib.serv.module.invoice;

import java.io.Serializable;

/**
 * 发票内容（类型与显示文字）
 */
public class InvoiceContentInfo implements Serializable {
	public String invoiceContentType;
	public String invoiceContent;
}
