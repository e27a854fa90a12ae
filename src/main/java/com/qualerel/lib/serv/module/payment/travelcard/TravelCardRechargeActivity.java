/*
 * Recharge flow for a travel card that first makes sure the member has a payment password before
 * showing the recharge form. On start it asks the server whether a password is set. If so, it asks
 * whether this is the first activation and shows either a password-check view or the recharge
 * view. If not, it checks for a bound mobile number and prompts the user to bind one or to set a
 * password. Each step's view replaces the previous one in a single container, and the activity
 * implements the views' listener interfaces, whose callbacks switch to the recharge view. After a
 * recharge it posts a data-changed event, waits one second, opens the returned URL if there is
 * one, and closes.
 */
package com.qualerel.lib.serv.module.payment.travelcard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.account.MobileBindActivity;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.payment.entity.CheckFirstActivationReqBody;
import com.qualerel.lib.serv.module.payment.entity.CheckFirstActivationResBody;
import com.qualerel.lib.serv.module.payment.entity.CheckPasswordExistReqBody;
import com.qualerel.lib.serv.module.payment.entity.CheckPasswordExistResBody;
import com.qualerel.lib.serv.module.payment.event.TravelCardDataNotifyEvent;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentWebService;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import de.greenrobot.event.EventBus;

/**
 * 旅游卡充值
 */
public class TravelCardRechargeActivity extends BaseActionBarActivity implements SetPasswordView.PasswordSetListener, ConfirmPasswordView.PasswordConfirmListener, RechargeView.RechargedListener {

    /**
     * Request code for the mobile-binding screen, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_BIND_MOBILE = 7;

    /**
     * Recharge code from the launching intent, passed on unchanged to RechargeView; it is null if
     * the extra is absent.
     */
    private String mRechargeCode;
    private LinearLayout mContentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_card_recharge);

        mRechargeCode = getIntent().getStringExtra("rechargeCode");
        mContentContainer = (LinearLayout) findViewById(R.id.content_container);
        checkPasswordExist();
    }

    /**
     * Reached only when no password is set. Without a cached mobile number the user must bind one
     * first; with one, they go straight to setting a password. Each branch records its own
     * tracking label.
     */
    private void checkBindPhone() {
        String mobile = MemoryCache.Instance.getMobile();
        if(TextUtils.isEmpty(mobile)) {
            TravelCardTrack.track(mActivity, "a_1249", "lyk_recharge_state_4");
            showBindAlertDialog();
        } else {
            TravelCardTrack.track(mActivity, "a_1249", "lyk_recharge_state_3");
            showSetPasswordAlertDialog();
        }
    }

    /**
     * The right button starts mobile binding for a result, and the left button closes the screen.
     * Touching outside does not dismiss the dialog.
     */
    private void showBindAlertDialog() {
        CommonShowInfoDialog dialog = new CommonShowInfoDialog(mActivity, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                if (sType.equals("BTN_RIGHT")) {
                    TravelCardTrack.track(mActivity, "a_1249", "lyk_recharge_4_set");
                    startActivityForResult(new Intent(mActivity, MobileBindActivity.class), REQUEST_CODE_BIND_MOBILE);
                } else if(sType.equals("BTN_LEFT")) {
                    TravelCardTrack.track(mActivity, "a_1249", "lyk_recharge_4_qx");
                    finish();
                }
            }
        }, 0, "为了保证您的账户安全，须绑定手机号码和设置同程支付密码后才能使用同程旅游卡充值", "取消", "立即设置");
        dialog.setCanceledOnTouchOutside(false);
        dialog.showdialog();
    }

    /**
     * Same layout as the binding prompt, but the right button shows the set-password view in place
     * rather than opening another screen.
     */
    private void showSetPasswordAlertDialog() {
        CommonShowInfoDialog dialog = new CommonShowInfoDialog(mActivity, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                if (sType.equals("BTN_RIGHT")) {
                    TravelCardTrack.track(mActivity, "a_1249", "lyk_recharge_3_set");
                    showSetPasswordView();
                } else if(sType.equals("BTN_LEFT")) {
                    TravelCardTrack.track(mActivity, "a_1249", "lyk_recharge_3_qx");
                    finish();
                }
            }
        }, 0, "为了保证您的账户安全，须设置同程支付密码后才能使用同程旅游卡充值", "取消", "立即设置");
        dialog.setCanceledOnTouchOutside(false);
        dialog.showdialog();
    }

    /**
     * Called only once a password is known to exist. An isFirst of "1" asks the user to confirm
     * the password before recharging. Any other value, a business error or a network error goes
     * straight to the recharge view. A null body leaves the container unchanged.
     */
    private void checkFirstActivation() {
        CheckFirstActivationReqBody reqBody = new CheckFirstActivationReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();

        CommunalPaymentWebService webService =  new CommunalPaymentWebService(CommunalPaymentParameter.CHECK_FIRST_ACTIVATION);
        Requester request = RequesterFactory.create(mActivity, webService, reqBody);
        sendRequestWithDialog(request, new DialogConfig.Builder().build(), new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                CheckFirstActivationResBody body = jsonResponse.getResponseBody(CheckFirstActivationResBody.class);
                if(body != null) {
                    String isFirst = body.isFirst;
                    if("1".equals(isFirst)) {
                        showPasswordView();
                    } else {
                        showRechargeView();
                    }
                }
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                showRechargeView();
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                showRechargeView();
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }
        });
    }


    /**
     * First request of the flow, shown with a progress dialog. A hasSetPwd of "1" moves on to the
     * activation check, and any other value starts the bind-phone or set-password path. A null
     * body closes the screen. A business or network error closes it after a toast of the server or
     * error description.
     */
    private void checkPasswordExist() {
        CheckPasswordExistReqBody reqBody = new CheckPasswordExistReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();

        CommunalPaymentWebService webService =  new CommunalPaymentWebService(CommunalPaymentParameter.GET_STATUS);
        Requester request = RequesterFactory.create(mActivity, webService, reqBody);
        sendRequestWithDialog(request, new DialogConfig.Builder().build(), new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                CheckPasswordExistResBody body = jsonResponse.getResponseBody(CheckPasswordExistResBody.class);
                if(body != null) {
                    String exist = body.hasSetPwd;
                    if("1".equals(exist)) {
                        TravelCardTrack.track(mActivity, "a_1249", "lyk_recharge_state_1");
                        checkFirstActivation();
                    } else {
                        checkBindPhone();
                    }
                } else {
                    finish();
                }
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                UiKit.showToast(jsonResponse.getRspDesc(), mActivity);
                finish();
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                UiKit.showToast(errorInfo.getDesc(), mActivity);
                finish();
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }
        });
    }

    /**
     * After binding, RESULT_OK with a cached mobile number opens the set-password view. RESULT_OK
     * without a number leaves the screen as it was, and any other result code closes it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_BIND_MOBILE :
                if(resultCode == RESULT_OK) {
                    if (!TextUtils.isEmpty(MemoryCache.Instance.getMobile())) {
                        showSetPasswordView();
                    }
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Each show method resets the title and replaces whatever view the container holds, so only
     * one step is visible at a time.
     */
    private void showRechargeView() {
        setActionBarTitle("账户充值");
        mContentContainer.removeAllViews();
        mContentContainer.addView(new RechargeView(this, mRechargeCode));
    }

    private void showPasswordView() {
        setActionBarTitle("校验同程支付密码");
        mContentContainer.removeAllViews();
        mContentContainer.addView(new ConfirmPasswordView(mActivity));
    }

    private void showSetPasswordView() {
        setActionBarTitle("设置同程支付密码");
        mContentContainer.removeAllViews();
        mContentContainer.addView(new SetPasswordView(mActivity));
    }

    @Override
    public void onPasswordSet() {
        showRechargeView();
    }

    @Override
    public void onPasswordConfirmed() {
        showRechargeView();
    }

    /**
     * The event tells subscribers that card data changed. The URL is stored in a field because the
     * delayed runnable reads it one second later.
     */
    @Override
    public void onRecharged(String jumpUrl) {
        EventBus.getDefault().post(new TravelCardDataNotifyEvent());
        UiKit.showToast("恭喜您，同程旅游卡充值成功！", mActivity);
        this.jumpUrl = jumpUrl;
        handler.postDelayed(command, 1000);
    }

    /**
     * Set by onRecharged and read by command.
     */
    private String jumpUrl;
    private Handler handler = new Handler();
    /**
     * Delayed step after a recharge: opens jumpUrl through the URL parser when it is not empty,
     * then finishes in every case.
     */
    Runnable command = new Runnable() {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(jumpUrl)) {
                URLPaserUtils.parseURL(mActivity, jumpUrl);
            }
            finish();
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable keeps it from running on a destroyed activity if the
        // screen closes within the one-second delay.
        handler.removeCallbacks(command);
    }
}
