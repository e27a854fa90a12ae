/*
 * Adapts the shared invoice screen to travel card purchases. It supplies the two invoice content
 * choices and a default choice, and hands the edited title, content and receiver back to the
 * caller as an activity result.
 */
package com.qualerel.lib.serv.module.payment.travelcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qualerel.lib.serv.module.address.entity.reqbody.GetReciverListObject;
import com.qualerel.lib.serv.module.invoice.BaseInvoiceActivity;
import com.qualerel.lib.serv.module.invoice.InvoiceContentInfo;

import java.util.ArrayList;

public class TravelCardInvoiceActivity extends BaseInvoiceActivity {

    /**
     * Packs the receiver, title and content into extras under recieverObj, invoiceTitle and
     * invoiceContentObj. checkButton returns its result under the same three keys, so the caller
     * reads the values back by the names it sent.
     */
    public static void runActivityForResult(Activity mActivity, GetReciverListObject mEmailAddressObject,
                                            InvoiceContentInfo mInvoiceContentObj, String mInvoiceTitle, int requestCode) {
        Intent intent = new Intent(mActivity, TravelCardInvoiceActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("recieverObj", mEmailAddressObject);
        b.putString("invoiceTitle", mInvoiceTitle);
        b.putSerializable("invoiceContentObj", mInvoiceContentObj);
        intent.putExtras(b);
        mActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public ArrayList<InvoiceContentInfo> createData() {
        ArrayList<InvoiceContentInfo> list = new ArrayList<>();

        InvoiceContentInfo invoiceContentInfo0 = new InvoiceContentInfo();
        // Type 3 with this label is also the default that initProjectData applies.
        invoiceContentInfo0.invoiceContentType = "3";
        invoiceContentInfo0.invoiceContent = "服务费";
        list.add(invoiceContentInfo0);

        InvoiceContentInfo invoiceContentInfo1 = new InvoiceContentInfo();
        invoiceContentInfo1.invoiceContentType = "1";
        invoiceContentInfo1.invoiceContent = "旅游服务费";
        list.add(invoiceContentInfo1);
        return list;
    }

    @Override
    public void checkButton() {
        Intent obj = new Intent();
        obj.putExtra("invoiceTitle", tv_invoice_title.getText().toString());
        obj.putExtra("invoiceContentObj", invoiceContent);
        obj.putExtra("recieverObj", recieverObj);
        setResult(Activity.RESULT_OK, obj);
        finish();
    }

    @Override
    public void initProjectData() {
        // When the caller passed no content, type 3 is used, matching the first entry of
        // createData, so the content text below is never read from a null object.
        if (invoiceContent == null) {
            invoiceContent = new InvoiceContentInfo();
            invoiceContent.invoiceContent = "服务费";
            invoiceContent.invoiceContentType = "3";
        }
        tv_invoice_content.setText(invoiceContent.invoiceContent);
    }
}
