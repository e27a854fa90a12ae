/*
 * Asks the signed-in member to re-enter the payment password and checks it with the server. Once
 * the password field reports full length, the view sends the member id and the encrypted password
 * through the hosting activity's dialog-backed request. On success it tells the activity through
 * PasswordConfirmListener. The hosting context must be a BaseActionBarActivity that also
 * implements that listener, because the constructor casts it to both.
 */
package com.qualerel.lib.serv.module.payment.travelcard;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.payment.entity.VerifyPasswordReqBody;
import com.qualerel.lib.serv.module.payment.util.PayHelper;
import com.qualerel.lib.serv.module.payment.view.SimplePasswordView;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentWebService;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

public class ConfirmPasswordView extends RelativeLayout {

    private BaseActionBarActivity mActivity;
    private PasswordConfirmListener mPasswordConfirmListener;

    private SimplePasswordView mPasswordView;
    private TextView mPasswordTipView;

    public ConfirmPasswordView(Context context) {
        super(context);
        // Both casts throw ClassCastException unless the context is the activity implementing
        // PasswordConfirmListener, and the view keeps both references for its whole life.
        mPasswordConfirmListener = (PasswordConfirmListener) context;
        mActivity = (BaseActionBarActivity) context;
        View view = inflate(context, R.layout.confirm_password_view, this);
        mPasswordView = (SimplePasswordView) view.findViewById(R.id.password_view);
        // Focus is requested 200 ms later instead of now, because during the constructor the view
        // is still being built and is not yet attached to a window.
        mPasswordView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPasswordView.forceInputViewGetFocus();
            }
        }, 200);
        mPasswordView.setOnPasswordChangedListener(new SimplePasswordView.OnPasswordChangedListener() {
            @Override
            public void onChanged(String psw) {
            }

            @Override
            public void onMaxLength(String psw) {
                checkPassword(psw);
            }
        });
        mPasswordTipView = (TextView) findViewById(R.id.password_hint);
    }

    private void checkPassword(final String psw) {
        VerifyPasswordReqBody reqBody = new VerifyPasswordReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        // Only the PayHelper.encrypt result of the entered digits is put in the request body.
        reqBody.password = PayHelper.encrypt(psw);

        Requester request = RequesterFactory.create(mActivity, new CommunalPaymentWebService(CommunalPaymentParameter.VERIFY_PASSWORD), reqBody);
        mActivity.sendRequestWithDialog(request, new DialogConfig.Builder().build(), new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                mPasswordConfirmListener.onPasswordConfirmed();
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                mPasswordTipView.setText("密码不正确，请重新输入");
                mPasswordTipView.setTextColor(getResources().getColor(R.color.main_orange));
                mPasswordView.clearPassword();
                UiKit.showToast(jsonResponse.getRspDesc(), mActivity);
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                mPasswordView.clearPassword();
                UiKit.showToast(errorInfo.getDesc(), mActivity);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
            }
        });
    }

    /**
     * Implemented by the hosting activity and called once the server accepts the password.
     */
    interface PasswordConfirmListener {
        void onPasswordConfirmed();
    }
}
