/*
 * Collects a travel card recharge code and redeems it for the signed-in member. The code may be
 * prefilled from the constructor argument. A text watcher keeps the recharge button enabled only
 * while the field holds text, and shows or hides a clear button. Pressing recharge sends the
 * member id, login name and trimmed code as a card activation request through the hosting
 * activity. A success flag of "1" hands the returned jump URL to the activity through
 * RechargedListener, and other outcomes are shown as toasts.
 */
package com.qualerel.lib.serv.module.payment.travelcard;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.payment.entity.CardActivationReqBody;
import com.qualerel.lib.serv.module.payment.entity.CardActivationResBody;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentWebService;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.ui.view.DivisionEditText;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

public class RechargeView extends RelativeLayout implements View.OnClickListener {

    private BaseActionBarActivity mActivity;
    private DivisionEditText mDivisionEditText;
    private RechargedListener rechargedListener;
    private Button mRechargeBtn;

    /**
     * The context must be a BaseActionBarActivity that implements RechargedListener, or the casts
     * fail with ClassCastException. An empty or null rechargeCode leaves the field empty and the
     * button disabled.
     */
    public RechargeView(Context context, String rechargeCode) {
        super(context);
        mActivity = (BaseActionBarActivity) context;
        rechargedListener = (RechargedListener) context;
        View view = inflate(context, R.layout.recharge_view, this);
        mRechargeBtn = (Button) view.findViewById(R.id.recharge_btn);
        mRechargeBtn.setOnClickListener(this);
        mDivisionEditText = (DivisionEditText) view.findViewById(R.id.recharge_number);
        // The prefill runs before editClearSetter adds its watcher, so the watcher does not react
        // to it; the button state is therefore set here directly.
        if(!TextUtils.isEmpty(rechargeCode)) {
            mDivisionEditText.setText(rechargeCode);
            mRechargeBtn.setEnabled(true);
        }else {
            mRechargeBtn.setEnabled(false);
        }
        // This call must come after mRechargeBtn is assigned, because the watcher enables and
        // disables that field.
        editClearSetter(mDivisionEditText, findViewById(R.id.edit_clear));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.recharge_btn) {
            recharge();
        }
    }

    private void rechargeTest() {
        String test = "http://h5.travel.example/internal/h5/file/44/main.html?wvc1=1&wvc2=1#/accountBalance";
        rechargedListener.onRecharged(test);
    }

    private void recharge() {
        CardActivationReqBody reqBody = new CardActivationReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.memberName = MemoryCache.Instance.getLoginName();
        // The code is taken from DivisionEditText's getResult rather than getText, with
        // surrounding whitespace trimmed before sending.
        reqBody.cardPassword = mDivisionEditText.getResult().trim();

        Requester request = RequesterFactory.create(mActivity, new CommunalPaymentWebService(CommunalPaymentParameter.CARD_ACTIVATION), reqBody);
        mActivity.sendRequestWithDialog(request, new DialogConfig.Builder().build(), new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                CardActivationResBody resBody = jsonResponse.getResponseBody(CardActivationResBody.class);
                // A success response whose body does not parse is dropped silently, with no
                // callback and no toast.
                if (resBody != null) {
                    // flag 为 "1" 表示成功
                    if ("1".equals(resBody.flag)) {
                        rechargedListener.onRecharged(resBody.sucJumpUrlNew);
                    } else {
                        // A failure that has a body is tracked under event a_1249 with the server
                        // message appended to the label, so a message "X" gives
                        // lyk_recharge_fail_X.
                        TravelCardTrack.track(mActivity, "a_1249",
                                "lyk_recharge_fail_" + resBody.message);
                        UiKit.showToast(resBody.message, mActivity);
                    }
                }
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                UiKit.showToast(jsonResponse.getRspDesc(), mActivity);
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                UiKit.showToast(errorInfo.getDesc(), mActivity);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
            }
        });
    }

    /**
     * Wires a clear button to an EditText. Clicking the button empties the text. Every text change
     * toggles the clear button and the recharge button together: hidden and disabled at length 0,
     * visible and enabled at length 1 or more. Clearing through the button therefore also disables
     * recharge.
     */
    public void editClearSetter(final EditText editText, final View clearBtn) {
        clearBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() < 1) {
                    clearBtn.setVisibility(GONE);
                    mRechargeBtn.setEnabled(false);
                } else {
                    clearBtn.setVisibility(View.VISIBLE);
                    mRechargeBtn.setEnabled(true);
                }
            }
        });
    }

    /**
     * Implemented by the hosting activity; it receives the success jump URL from the activation
     * response.
     */
    interface RechargedListener {
        void onRecharged(String url);
    }
}
