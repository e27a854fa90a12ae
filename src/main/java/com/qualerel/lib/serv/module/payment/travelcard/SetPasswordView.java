/*
 * Has the member choose a six-digit payment password in two entries and saves it on the server.
 * When the first SimplePasswordView reaches full length, its digits are checked for all-same and
 * consecutive runs. Only a valid entry hides that view and reveals the second view for
 * confirmation. A matching confirmation sends the encrypted password through the hosting activity,
 * and success is reported through PasswordSetListener. A mismatch or a failed request calls reset,
 * which starts again from the first entry.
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
import com.qualerel.lib.serv.module.payment.entity.SetPasswordReqBody;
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

public class SetPasswordView extends RelativeLayout {

    private BaseActionBarActivity mActivity;
    private PasswordSetListener mPasswordSetListener;

    private TextView mPasswordHint;

    private SimplePasswordView mPasswordView;
    private SimplePasswordView mPasswordViewConfirm;

    /**
     * Holds the first full entry. It is stored before the validity check, so it is set by the time
     * the confirmation view appears and is compared with mPasswordConfirm.
     */
    private String mPassword;

    private String mPasswordConfirm;

    public SetPasswordView(Context context) {
        super(context);
        // The context must be a BaseActionBarActivity implementing PasswordSetListener, or these
        // casts throw ClassCastException.
        mPasswordSetListener = (PasswordSetListener) context;
        mActivity = (BaseActionBarActivity) context;
        View view = inflate(context, R.layout.set_password_view, this);
        mPasswordHint = (TextView)view.findViewById(R.id.password_hint);
        mPasswordView = (SimplePasswordView) view.findViewById(R.id.password_view1);
        mPasswordView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPasswordView.forceInputViewGetFocus();
            }
        }, 200);
        // This listener uses mPasswordViewConfirm, which is assigned only further down in the
        // constructor, so no full-length entry may arrive before construction ends.
        mPasswordView.setOnPasswordChangedListener(new SimplePasswordView.OnPasswordChangedListener() {
            @Override
            public void onChanged(String psw) {
            }

            @Override
            public void onMaxLength(String psw) {
                mPassword = psw;
                // 密码正确则显示确认密码
                if (checkPasswordValid()){
                    mPasswordView.setVisibility(GONE);
                    mPasswordViewConfirm.setVisibility(VISIBLE);
                    mPasswordViewConfirm.forceInputViewGetFocus();
                    mPasswordHint.setText("请再次输入你的支付密码进行确认");
                    mPasswordHint.setTextColor(getResources().getColor(R.color.main_hint));
                } else {
                    // An invalid entry is cleared after 500 ms rather than at once, so the full
                    // entry stays visible briefly while the orange rule hint appears.
                    mPasswordView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPasswordView.clearPassword();
                        }
                    }, 500);
                    mPasswordHint.setText("密码不能为连续或相同的六位数字");
                    mPasswordHint.setTextColor(getResources().getColor(R.color.main_orange));
                }
            }
        });
        mPasswordViewConfirm = (SimplePasswordView) view.findViewById(R.id.password_view2);
        mPasswordViewConfirm.setOnPasswordChangedListener(new SimplePasswordView.OnPasswordChangedListener() {
            @Override
            public void onChanged(String psw) {
            }

            @Override
            public void onMaxLength(String psw) {
                mPasswordConfirm = psw;
                // 两次密码一致调用设置密码接口
                    if (mPassword.equals(mPasswordConfirm)) {
                        setPassword();
                    } else {
                        // reset clears both fields and returns to the first view, so the member
                        // must enter and confirm the password again from the beginning.
                        reset();
                        mPasswordHint.setText("两次输入的密码不一致，请重新输入");
                        mPasswordHint.setTextColor(getResources().getColor(R.color.main_orange));
                    }
            }
        });
    }

    /**
     * Returns false when the six digits are all equal, when each digit is exactly 1 less than the
     * one before, or when each is exactly 1 more; anything else returns true. For example, 111111,
     * 654321 and 123456 are rejected, while 123457 passes because its last step is 2. Each digit
     * string is parsed into nums, which has room for six values; if there are fewer strings, the
     * remaining slots stay 0.
     */
    private boolean checkPasswordValid(){
        boolean result = false;
        String[] strs = mPasswordView.getOriginPassword();
        int[] nums = new int[6];
        for (int i = 0; i < strs.length; i++)
            nums[i] = Integer.valueOf(strs[i]);
        if ((nums[0] != nums[1] || nums[0] != nums[2] || nums[0] != nums[3] || nums[0] != nums[4] || nums[0] != nums[5]) &&
                ((nums[0] - nums[1] != 1) || ((nums[1] - nums[2]) != 1) || (nums[2] - nums[3] != 1) || (nums[3] - nums[4] != 1) || (nums[4] - nums[5]) != 1) &&
                ((nums[0] - nums[1] != -1) || ((nums[1] - nums[2]) != -1) || (nums[2] - nums[3] != -1) || (nums[3] - nums[4] != -1) || (nums[4] - nums[5]) != -1)){
            result = true;
        }
        return result;
    }


    private void setPassword() {
        SetPasswordReqBody reqBody = new SetPasswordReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        // mPassword is sent here; the two entries were equal at this point, so either one would
        // give the same request.
        reqBody.password = PayHelper.encrypt(mPassword);

        Requester request = RequesterFactory.create(mActivity, new CommunalPaymentWebService(CommunalPaymentParameter.SET_PASSWORD), reqBody);
        mActivity.sendRequestWithDialog(request, new DialogConfig.Builder().build(), new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                mPasswordSetListener.onPasswordSet();
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // On a business or network failure both entries are discarded so the member starts
                // over, and the server's description is toasted.
                reset();
                UiKit.showToast(jsonResponse.getRspDesc(), mActivity);
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                reset();
                UiKit.showToast(errorInfo.getDesc(), mActivity);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
            }
        });
    }

    private void reset() {
        mPasswordView.clearPassword();
        mPasswordView.setVisibility(VISIBLE);
        mPasswordViewConfirm.clearPassword();
        mPasswordViewConfirm.setVisibility(GONE);
    }

    /**
     * Implemented by the hosting activity and called after the server accepts the new password.
     */
    interface PasswordSetListener {
        void onPasswordSet();
    }
}
