/*
 * Shows a modal dialog where the user enters an SMS verification code for a bound bank card.
 * onCreate builds a resend countdown timer wired to CountdownListener and an SmsReader wired to
 * SmsCodeParser, which can fill the input from an incoming message. The resend button starts the
 * timer and fires an SmsRequestTask. The title button reports onCancel and closes, while the OK
 * button hands the trimmed code to the callback and leaves closing to it. The helper classes reach
 * directly into the package-private fields, so setCallback must be called before any button is
 * pressed.
 */
package com.zenbevio.pay.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.pay.sdk.model.BankCard;
import com.zenbevio.pay.sdk.model.BasicInfo;
import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.sms.SmsReader;
import com.zenbevio.pay.sdk.util.ResendTimer;
import com.zenbevio.pay.sdk.util.StringUtils;

/**
 * @ClassName: AuthCodeDialog
 * @Function: 验证码输入界面.
 *
 */
public class AuthCodeDialog extends Dialog implements View.OnClickListener {
    private Button titleButton, okButton;
    /**
     * Package-private so CountdownListener can change its label and enabled state on each tick.
     */
    Button resendButton;
    private AuthCodeCallback callback;
    EditText authCodeInput;
    TextView hintText;
    /**
     * Set to true by SmsRequestTask when the code request succeeds.
     */
    boolean paySucceeded = false;
    private BasicInfo basicInfo;
    BankCard bankCard;
    private PayInfo payInfo;
    private ResendTimer smsTimer;
    private SmsReader codeWatcher;
    final Context context;

    public AuthCodeDialog(Context context, BankCard bankCard,
                          PayInfo payInfo, BasicInfo basicInfo) {
        // The theme is looked up by resource name at runtime; if no style of that name exists,
        // getIdentifier yields 0 and the dialog falls back to the default dialog theme.
        super(context, context.getResources().
                getIdentifier("LLSDKDialog", "style", context.getPackageName()));
        this.context = context;
        this.bankCard = bankCard;
        this.payInfo = payInfo;
        this.basicInfo = basicInfo;
    }

    /**
     * Inflates the layout and finds every widget by resource name rather than by generated ids;
     * all three buttons route their clicks to onClick.
     */
    private View createView() {
        View contentView = LayoutInflater.from(context).inflate(
                context.getResources().getIdentifier("ll_agrnopay_dialog", "layout", context.getPackageName()), null);
        titleButton = (Button) contentView.findViewById(context.getResources().
                getIdentifier("ll_pay_dialog_title_btn", "id", context.getPackageName()));
        okButton = (Button) contentView.findViewById(context.getResources().
                getIdentifier("ll_btn_ok", "id", context.getPackageName()));
        resendButton = (Button) contentView.findViewById(context.getResources().
                getIdentifier("ll_pay_resend_button", "id", context.getPackageName()));
        authCodeInput = (EditText) contentView.findViewById(context.getResources().
                getIdentifier("ll_pay_enter_authcode", "id", context.getPackageName()));
        hintText = (TextView) contentView.findViewById(context.getResources().
                getIdentifier("ll_dialogbody_tv", "id", context.getPackageName()));
        resendButton.setOnClickListener(this);
        titleButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        return contentView;
    }

    /**
     * Usable only after onCreate has created smsTimer. The countdown starts before the request is
     * sent and runs whatever the request's outcome; the task gets retry count 0 and
     * basicInfo.mod_passwd followed by three empty strings as its parameters.
     */
    private void requestSmsCode() {
        smsTimer.start();
        new SmsRequestTask(this, context, payInfo, bankCard, 0).
                execute(basicInfo.mod_passwd, "", "", "");
    }

    public void setCallback(AuthCodeCallback callback) {
        this.callback = callback;
    }

    /**
     * The SMS reader is released after the window closes; it exists only once onCreate has run, so
     * dismiss relies on the dialog having been shown.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        codeWatcher.release();
    }

    @Override
    public void onClick(View v) {
        if (v == titleButton) {
            callback.onCancel();
            dismiss();
        } else if (v == okButton) {
            String inputCode = authCodeInput.getText().toString();
            // The dialog stays open after a confirm, so the callback decides when to dismiss; an
            // empty input only shows a toast.
            if (!StringUtils.isEmpty(inputCode)) {
                callback.onConfirm(authCodeInput.getText().
                        toString().trim());
            } else {
                Toast.makeText(context, "请输入验证码",
                        Toast.LENGTH_LONG).show();
            }
        } else if (v == resendButton) {
            requestSmsCode();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The timer and SMS reader are built before the view is set, so their listeners exist
        // before any button can be clicked.
        smsTimer = ResendTimer.create(2);
        smsTimer.setListener(new CountdownListener(this));
        codeWatcher = new SmsReader(context);
        codeWatcher.setHandler(new SmsCodeParser(this));
        setContentView(createView());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the dialog open, so pressing the title button is the only
        // path here that reports onCancel.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
