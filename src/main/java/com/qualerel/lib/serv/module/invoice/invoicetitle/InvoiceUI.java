package com.qualerel.lib.serv.module.invoice.invoicetitle;

import com.qualerel.netframe.entity.ErrorInfo;

import java.util.ArrayList;

/**
 * Invoice 的结果回调（由发票抬头页实现）
 */
public interface InvoiceUI {

    void onQueryComplete(ArrayList<String> titles);

    void onQueryEmpty();

    void onQueryConnectionError(ErrorInfo err);

    void onAddComplete(String invoiceTitle);

    void onAddError(String msg);

    void onRemoveComplete(int position);

    void onRemoveError(String errorMsg);
}
