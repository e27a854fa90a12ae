/*
 * Entry screen of the quick payment flow: onCreate loads PayInfo and starts PluginInfoTask, whose
 * success fills basicInfo and calls startPayFlow. That method either pays with a bound card
 * matched by agreement number or looks up a bank by number, handing over to PayMain. Card payments
 * branch on mod_passwd: password mode runs PluginPayTask, SMS mode runs PluginVerifyTask, whose
 * verification request opens AuthCodeDialog; the code entered there goes through verifySms to
 * PluginSmsPayTask, which may loop back to startSmsCheck. End states are written into payInfo as a
 * PayResult.
 */
package com.zenbevio.pay.sdk.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenbevio.pay.sdk.dialog.AuthCodeDialog;
import com.zenbevio.pay.sdk.model.BankCard;
import com.zenbevio.pay.sdk.model.BasicInfo;
import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.model.PayRequest;
import com.zenbevio.pay.sdk.model.PayResult;
import com.zenbevio.pay.sdk.store.PayInfoStore;
import com.zenbevio.pay.sdk.util.StringUtils;
import com.zenbevio.pay.sdk.util.TimerManager;

import java.util.List;

/**
 * 快捷插件的入口Activity
 */
public class Plugin extends BaseActivity {
    private PayRequest payRequest;
    PayInfo payInfo;
    /**
     * Set only by PluginInfoTask on success; startPayFlow and the card task methods read it, so
     * they must not run before that.
     */
    BasicInfo basicInfo;

    /**
     * 开始支付流程
     */
    final void startPayFlow() {
        // A pre-selected agreement number from basic info is used only when the request carries
        // none, so a request value always takes precedence.
        String agreeNo = payRequest.agree_no;
        if (!StringUtils.isEmpty(basicInfo.pre_card_agreeno)
                && StringUtils.isEmpty(payRequest.agree_no)) {
            agreeNo = basicInfo.pre_card_agreeno;
        }
        // When neither agreeNo nor bank_no is set, neither branch runs and no result is recorded.
        if (!TextUtils.isEmpty(agreeNo)) {
            /*
             * 通过协议号支付
             */
            BankCard card = null;
            List<BankCard> cards = basicInfo.bindcards;
            // The first card whose agreementno equals agreeNo is chosen; with no list or no match,
            // card stays null and result 1007 is reported.
            if (cards != null && !cards.isEmpty()) {
                for (int i = 0; i < cards.size(); i++) {
                    if (cards.get(i).agreementno.equals(agreeNo)) {
                        card = cards.get(i);
                        break;
                    }
                }
            }

            if (card != null) {
                /*
                 * 找到绑定的卡，判断支持的密码模式，开始密码验证流程
                 */
                String passwordType = basicInfo.mod_passwd;
                // Mode 1 goes straight to the password payment, mode 4 starts timer 2 before the
                // SMS request, and any other mode yields result 9999.
                if (passwordType.equals("1")) {
                    startPasswordCheck(card);
                } else if (passwordType.equals("4")) {
                    TimerManager.get(2).start();
                    startSmsCheck(card);
                } else {
                    payInfo.setPayResult(new PayResult(
                            "{'ret_code':'9999','ret_msg':'交易异常，请联系客服!'}"));
                }
            } else {
                payInfo.setPayResult(new PayResult(
                        "{'ret_code':'1007','ret_msg':'不存在绑定的卡'}"));
            }
        } else if (!TextUtils.isEmpty(payRequest.bank_no)) {
            /*
             * 按银行编号查询，成功后跳到银行界面
             */
            BankItemTask bankTask = new BankItemTask(this, this, payInfo,
                    getStringId("ll_pay_loading_wait"));
            bankTask.execute(new String[]{payRequest.bank_no});
        }
    }

    /**
     * 密码校验流程
     */
    private void startPasswordCheck(BankCard card) {
        PluginPayTask payTask = new PluginPayTask(this, this, payInfo, card,
                getStringId("ll_pay_request_msg"), card);
        payTask.execute(new String[]{basicInfo.mod_passwd, "", "", ""});
    }

    /**
     * 提交短信验证码
     */
    final void verifySms(BankCard card, String smsCode) {
        PluginSmsPayTask smsPayTask = new PluginSmsPayTask(this, this, payInfo,
                card, getStringId("ll_pay_request_msg"), card);
        // The SMS code travels in the third argument slot, while the first carries mod_passwd as
        // in the other card tasks.
        smsPayTask.execute(new String[]{basicInfo.mod_passwd, "", smsCode, ""});
    }

    /**
     * 开始短信校验流程
     */
    void startSmsCheck(BankCard card) {
        PluginVerifyTask verifyTask = new PluginVerifyTask(this, this, payInfo,
                card, 0, card);
        // Passes message id 0, unlike the other tasks started here.
        verifyTask.execute(new String[]{basicInfo.mod_passwd, "", "", ""});
    }

    /**
     * 弹出支付确认对话框
     */
    void showConfirmDialog(BankCard card) {
        AuthCodeDialog codeDialog = new AuthCodeDialog(this, card, payInfo,
                basicInfo);
        codeDialog.setCallback(new PluginSmsCallback(this, card));
        codeDialog.setCanceledOnTouchOutside(false);
        codeDialog.show();
    }

    /**
     * 创建之初
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payInfo = PayInfoStore.get(payInfoKey);
        // Timers are reset before any task runs, so countdowns from an earlier payment do not
        // carry over.
        TimerManager.reset();
        payRequest = payInfo.getPayRequest();
        PluginInfoTask infoTask = new PluginInfoTask(this, this,
                payInfo.getPayRequest(), getStringId("ll_pay_loading"));
        infoTask.execute(new String[]{});
    }

}
