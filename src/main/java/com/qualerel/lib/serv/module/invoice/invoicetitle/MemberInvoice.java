/*
 * Manages a logged-in member's invoice titles through three server requests (query, add, delete)
 * and reports each outcome to the InvoiceUI callback. queryInvoice replaces the cached
 * InvoiceTitleInfo records with the server's and rebuilds a parallel list of title strings for the
 * UI. deleteInvoice takes a position that indexes both lists, so it depends on a prior successful
 * query and on the UI showing titles in that same order. addInvoice checks the cached records for
 * the title before sending anything. Every request carries the member id from MemoryCache.
 */
package com.qualerel.lib.serv.module.invoice.invoicetitle;

import com.qualerel.lib.serv.component.activity.BaseActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.diary.user.feedback.obj.InvoiceTitleInfo;
import com.qualerel.lib.serv.module.invoice.entity.reqbody.AddInvoiceReqBody;
import com.qualerel.lib.serv.module.invoice.entity.reqbody.QueryInvoiceReqBody;
import com.qualerel.lib.serv.module.invoice.entity.reqbody.RemoveInvoiceRequestBody;
import com.qualerel.lib.serv.module.invoice.entity.resbody.QueryInvoiceResBody;
import com.qualerel.lib.serv.module.invoice.entity.webservice.InvoiceParameter;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.dialog.CommonDialogFactory;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;

/**
 * 已登录后，对发票管理进行操作。
 */
public class MemberInvoice implements Invoice {

    /**
     * Server records from the last successful query, replaced as a whole rather than merged; it
     * becomes null if the response carries no list, which addInvoice checks for.
     */
    private ArrayList<InvoiceTitleInfo> invoiceTitleInfos = new ArrayList<InvoiceTitleInfo>();

    /**
     * Titles in the same order as invoiceTitleInfos, so index i in both refers to one record; this
     * same list object is handed to onQueryComplete.
     */
    private ArrayList<String> list = new ArrayList<String>();

    private BaseActivity mActivity;

    private InvoiceUI mInvoiceUI;

    public MemberInvoice(BaseActivity ctx, InvoiceUI ui) {
        mActivity = ctx;
        mInvoiceUI = ui;
    }

    @Override
    public void queryInvoice() {
        QueryInvoiceReqBody reqBody = new QueryInvoiceReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        WebService webService = new WebService(InvoiceParameter.QUERY_INVOICE);
        Requester requester = RequesterFactory.create(mActivity, webService, reqBody);
        mActivity.sendRequestWithNoDialog(requester, new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                QueryInvoiceResBody resBody = jsonResponse.getResponseBody(QueryInvoiceResBody.class);
                if (resBody != null) {
                    invoiceTitleInfos = resBody.invoiceList;
                    // Cleared before refilling so that repeated queries do not append titles
                    // twice.
                    list.clear();
                    // A null list and an empty list are both reported as onQueryEmpty, the same as
                    // a missing body or a business error.
                    if (invoiceTitleInfos != null && invoiceTitleInfos.size() > 0) {
                        for (InvoiceTitleInfo info : invoiceTitleInfos) {
                            list.add(info.title);
                        }
                        mInvoiceUI.onQueryComplete(list);
                    }else{
                        mInvoiceUI.onQueryEmpty();
                    }
                } else {
                    mInvoiceUI.onQueryEmpty();
                }
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                mInvoiceUI.onQueryEmpty();
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                mInvoiceUI.onQueryConnectionError(err);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
            }
        });
    }

    @Override
    public void addInvoice(final String invoiceTitle) {
        // An exact, case-sensitive title match counts as already added and reports success with no
        // request; for example, with cached titles "A" and "B", adding "A" calls
        // onAddComplete("A") at once.
        if (invoiceTitleInfos != null) {
            for (InvoiceTitleInfo info : invoiceTitleInfos) {
                if (invoiceTitle.equals(info.title)) {
                    mInvoiceUI.onAddComplete(invoiceTitle);
                    return;
                }
            }
        }
        AddInvoiceReqBody reqBody = new AddInvoiceReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.invoiceTitle = invoiceTitle;
        WebService webService = new WebService(InvoiceParameter.ADD_INVOICE);
        Requester requester = RequesterFactory.create(mActivity, webService, reqBody);
        // Success does not touch invoiceTitleInfos or list, so the duplicate check above only sees
        // this title after the next query.
        mActivity.sendRequestWithDialog(requester, new DialogConfig.Builder().cancelable(false).build(), new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                mInvoiceUI.onAddComplete(invoiceTitle);
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // Business errors are shown as a confirm dialog with the server's description
                // instead of going through the UI callback.
                CommonDialogFactory.createConfirm(mActivity, jsonResponse.getRspDesc()).show();
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                mInvoiceUI.onAddError("网络未开启，请检查网络设置");
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
            }
        });
    }

    @Override
    public void deleteInvoice(final int position) {
        RemoveInvoiceRequestBody  reqBody = new RemoveInvoiceRequestBody();
        // The position must be in range of the records from the last query.
        reqBody.invoiceTitleId = invoiceTitleInfos.get(position).invoiceid;
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        WebService webService = new WebService(InvoiceParameter.REMOVE_INVOICE);
        Requester requester = RequesterFactory.create(mActivity, webService, reqBody);
        mActivity.sendRequestWithDialog(requester, new DialogConfig.Builder().cancelable(false).build(), new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // The same index is removed from both lists to keep them aligned; for example,
                // deleting position 1 from [A, B, C] leaves [A, C] in each.
                invoiceTitleInfos.remove(position);
                list.remove(position);
                mInvoiceUI.onRemoveComplete(position);

                // Removing the last title also tells the UI the list is now empty.
                if(list.size() < 1){
                    mInvoiceUI.onQueryEmpty();
                }
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                mInvoiceUI.onRemoveError(jsonResponse.getRspDesc());
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                mInvoiceUI.onRemoveError(err.getDesc());
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
            }
        });
    }
}
