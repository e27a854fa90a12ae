/*
 * Handles invoice titles for a user who is not logged in, keeping the history as a JSON string
 * array in InvoiceDiscCache. A query parses the cache and sends every title to the CHECK_INVOICE
 * service, and the page sees only the titles the service returns. Adding a title checks that one
 * title with the same service, puts the returned value at the front and saves. Deleting removes by
 * index and rewrites the cache. All results go back through InvoiceUI.
 */
package com.qualerel.lib.serv.module.invoice.invoicetitle;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.module.invoice.entity.reqbody.CheckInvoiceReqBody;
import com.qualerel.lib.serv.module.invoice.entity.resbody.CheckInvoiceResBody;
import com.qualerel.lib.serv.module.invoice.entity.webservice.InvoiceParameter;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.dialog.CommonDialogFactory;
import com.qualerel.lib.serv.utils.ListUtils;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 未登录用户控制器
 */
public class LocalInvoice implements Invoice {
    private InvoiceDiscCache cache;
    private BaseActivity mActivity;
    private InvoiceUI mInvoiceUI;
    private static final String LOG_TAG = LocalInvoice.class.getSimpleName();
    /**
     * Starts empty but can be replaced by the Gson result in queryInvoice. After filterInvoice
     * succeeds, the same object is handed to the page.
     */
    private ArrayList<String> invoiceTitles = new ArrayList<>();

    public LocalInvoice(BaseActivity ctx, InvoiceUI ui) {
        this.mActivity = ctx;
        cache = new InvoiceDiscCache();
        this.mInvoiceUI = ui;
    }

    @Override
    public void queryInvoice() {
        String content = cache.load();
        // A null or empty cache reports an empty history without any network call.
        if (!TextUtils.isEmpty(content)) {
            Gson gson = JsonHelper.getInstance().getGson();
            // The anonymous TypeToken subclass captures ArrayList<String>, so Gson builds a list
            // of strings.
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            try {
                invoiceTitles = gson.fromJson(content, type);
                if (invoiceTitles != null && invoiceTitles.size() > 0) {
                    filterInvoice(invoiceTitles);
                } else {
                    mInvoiceUI.onQueryEmpty();
                }
            } catch (Exception e) {
                mInvoiceUI.onQueryEmpty();
                cache.delete();
            }
        } else {
            mInvoiceUI.onQueryEmpty();
        }
    }


    private void filterInvoice(List<String> list) {
        // The whole history is checked in one request. Network and business errors only hide the
        // history, so this class never calls onQueryConnectionError.
        final CheckInvoiceReqBody reqBody = new CheckInvoiceReqBody();
        reqBody.invoiceTitleList.addAll(list);
        Requester requester = RequesterFactory.create(mActivity, new WebService(InvoiceParameter.CHECK_INVOICE), reqBody);
        mActivity.sendRequestWithDialog(requester, null, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                CheckInvoiceResBody resBody = jsonResponse.getResponseBody(CheckInvoiceResBody.class);
                if (resBody != null) {
                    if (!ListUtils.isEmpty(resBody.list)) {
                        // The list is refilled in place rather than replaced. The filtered list is
                        // not written back to the cache here; the file changes only through
                        // save().
                        invoiceTitles.clear();
                        invoiceTitles.addAll(resBody.list);
                        // the page shares this list so that deletions stay in sync
                        mInvoiceUI.onQueryComplete(invoiceTitles);
                    } else {
                        mInvoiceUI.onQueryEmpty();
                    }
                } else {
                    mInvoiceUI.onQueryEmpty();
                }
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                super.onError(err, requestInfo);
                mInvoiceUI.onQueryEmpty();
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                super.onBizError(jsonResponse, requestInfo);
                mInvoiceUI.onQueryEmpty();
            }
        });
    }

    @Override
    public void addInvoice(String invoiceTitle) {
        // Gson can yield null for the cached content, so the list is recreated before use.
        if (invoiceTitles == null) {
            invoiceTitles = new ArrayList<>();
        }
        // An exact match with a saved title skips the server check. If "ABC" is already saved,
        // adding "ABC" returns it at once.
        if (invoiceTitles.contains(invoiceTitle)) {
            mInvoiceUI.onAddComplete(invoiceTitle);
        } else {
            checkAddTitle(invoiceTitle);
        }
    }

    @Override
    public void deleteInvoice(int position) {
        if (this.invoiceTitles != null) {
            // Size 3 with position 3 fails this test (3 < 4), so the index is logged and ignored.
            if (invoiceTitles.size() < position + 1) {
                LogCat.i(LOG_TAG, "index error");
            } else {
                this.invoiceTitles.remove(position);
                // The cache is rewritten before the page is told, so the file matches the list the
                // page redraws.
                save();
                mInvoiceUI.onRemoveComplete(position);
                // Removing the last entry also switches the page to its empty state.
                if (invoiceTitles.size() < 1) {
                    mInvoiceUI.onQueryEmpty();
                }
            }
        }
    }

    /**
     * The old file is always deleted first, and a new one is written only when titles remain. An
     * emptied history therefore leaves no file, and the next query reports empty.
     */
    private void save() {
        cache.delete();
        if (invoiceTitles.size() >= 1) {
            Gson gson = JsonHelper.getInstance().getGson();
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            String content = gson.toJson(invoiceTitles, type);
            cache.save(content);
        }
    }

    private void checkAddTitle(final String invoiceTitle) {
        final CheckInvoiceReqBody reqBody = new CheckInvoiceReqBody();
        reqBody.invoiceTitleList.add(invoiceTitle);
        Requester requester = RequesterFactory.create(mActivity, new WebService(InvoiceParameter.CHECK_INVOICE), reqBody);
        // The loading dialog can be cancelled by the user.
        mActivity.sendRequestWithDialog(requester, new DialogConfig.Builder().cancelable(true).loadingMessage(R.string.invoice_checking).build(), new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                CheckInvoiceResBody resBody = jsonResponse.getResponseBody(CheckInvoiceResBody.class);
                if (resBody != null) {
                    // An empty result means the title was not accepted. The server's notice is
                    // shown, no UI callback runs, and the page stays open.
                    if(ListUtils.isEmpty(resBody.list)){
                        CommonDialogFactory.createConfirm(mActivity, resBody.noticeText).show();

                    }else{
                        // Stores and returns the server's version of the title, which may differ
                        // from the typed one, at the front of the history.
                        invoiceTitles.add(0, resBody.list.get(0));
                        save();
                        mInvoiceUI.onAddComplete(resBody.list.get(0));
                    }

                }
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                super.onError(err, requestInfo);
                // A network failure goes back to the page as a toast of the error description.
                mInvoiceUI.onAddError(err.getDesc());
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
               super.onBizError(jsonResponse, requestInfo);
                // A business failure shows the server's response description in a confirm dialog.
                CommonDialogFactory.createConfirm(mActivity, jsonResponse.getRspDesc()).show();
            }
        });

    }
}
