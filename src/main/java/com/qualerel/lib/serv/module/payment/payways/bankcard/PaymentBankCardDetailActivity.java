/*
 * Shows one bound bank card's transaction limits and lets the member unbind it. The card arrives
 * as the serializable "bankCard" intent extra. The delete button asks for confirmation, and only
 * the confirm button sends the unbind request. On success the screen finishes with RESULT_OK,
 * which the card list uses to drop the row it opened; failures are shown as toasts and leave the
 * screen open.
 */
package com.qualerel.lib.serv.module.payment.payways.bankcard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.payment.entity.BankCard;
import com.qualerel.lib.serv.module.payment.entity.BankCardUnBindReqBody;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentWebService;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

public class PaymentBankCardDetailActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_bank_card_detail);

        // Read under the same "bankCard" key that the list screen puts it in.
        final BankCard bankCard = (BankCard) getIntent().getSerializableExtra("bankCard");

        TextView tv1 = (TextView) findViewById(R.id.money1);
        TextView tv2 = (TextView) findViewById(R.id.money2);
        TextView tv3 = (TextView) findViewById(R.id.money3);

        // Each limit shows "--" when null or empty, otherwise the RMB label string followed by the
        // raw amount; for example a txnLimitAmt of "5000" becomes the label plus "5000".
        tv1.setText(TextUtils.isEmpty(bankCard.txnLimitAmt) ? "--" : getResources().getString(R.string.label_rmb) + bankCard.txnLimitAmt);
        tv2.setText(TextUtils.isEmpty(bankCard.dailyLimitAmt) ? "--" : getResources().getString(R.string.label_rmb) + bankCard.dailyLimitAmt);
        tv3.setText(TextUtils.isEmpty(bankCard.monthLimitAmt) ? "--" : getResources().getString(R.string.label_rmb) + bankCard.monthLimitAmt);

        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event name carries the card type code as a suffix.
                Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1201", "jf_delete_" + bankCard.cardTypeInfo);
                showConfirmDialog(bankCard);
            }
        });
        setActionBarTitle("银行卡详情");
    }

    private void showConfirmDialog(final BankCard bankCard) {
        CommonShowInfoDialog dialog = new CommonShowInfoDialog(mActivity, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                // refreshUI receives which button was pressed; "BTN_RIGHT" is the one labelled 确定,
                // so pressing 暂不 sends no request.
                if (sType.equals("BTN_RIGHT")) {
                    delete(bankCard);
                }
            }
        }, 0, "确定删除该银行卡吗？", "暂不", "确定");
        dialog.showdialog();
    }

    private void delete(BankCard bankCard) {
        BankCardUnBindReqBody body = new BankCardUnBindReqBody();
        body.memberId = MemoryCache.Instance.getMemberId();
        // The unbind is keyed by the member id and the card's bindCradCode, not by the card
        // number.
        body.bindCradCode = bankCard.bindCradCode;

        CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.JIN_FU_UN_BIND);
        Requester request = RequesterFactory.create(mActivity, webService, body);
        // The dialog is not cancelable, so the user waits for the unbind outcome instead of
        // leaving mid-request.
        sendRequestWithDialog(request, new DialogConfig.Builder().cancelable(false).build(), new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // RESULT_OK tells the list screen to remove this card locally rather than reload.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                // Both failure paths only show a toast and keep the activity open, so the user can
                // try again.
                UiKit.showToast(err.getDesc(), mActivity);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                UiKit.showToast(jsonResponse.getRspDesc(), mActivity);
            }
        });
    }
}
