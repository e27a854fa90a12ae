/*
 * Fills the BankComm credit card form and checks the rules it keeps: a card number it refuses
 * shows a snack bar message and stays on the form, an accepted one opens the code screen, and a
 * wrong code shows another snack bar message. The right code is the last one the stub server
 * stored as texted, and it ends in an unpaid toast with no PaymentFinishEvent posted.
 */
package com.qualerel.lib.serv.module.payment.payways;

import static com.qualerel.lib.serv.module.payment.PaymentTestSupport.next;
import static com.qualerel.lib.serv.module.payment.PaymentTestSupport.settle;
import static com.qualerel.lib.serv.module.payment.PaymentTestSupport.tap;
import static com.qualerel.lib.serv.module.payment.PaymentTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.payment.PaymentTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** BankComm credit cards: only its cards get a code; the code is checked; the pay stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BankCommCreditCardTest {
    private StubServer server;

    @After
    public void tearDown() {
        PaymentTestSupport.stop(server);
    }

    @Test
    public void onlyItsCardsGetACodeAndAWrongCodeIsRefused() throws Exception {
        server = PaymentTestSupport.startServer(PaymentTestSupport.MEMBER);
        Activity form = PaymentTestSupport.open(PaymentBankCommCreditCardActivity.class, new Intent().putExtra(
                PaymentBankCommCreditCardActivity.EXTRA_PAYMENT,
                PaymentTestSupport.request(PaymentTestSupport.order(server, "700"), "700")));
        type(form, R.id.card_no, "6225881234567898");
        assertEquals("请选择信用卡有效期", String.valueOf(((TextView) form.findViewById(R.id.indate)).getHint()));
        tap(form, R.id.indate);
        // The month label is found in the dialog on top that the expiry tap opened, and btn_ok is
        // looked up there as well, since tap by id also starts from the dialog on top.
        tap(form, "12月");
        tap(form, R.id.btn_ok);
        type(form, R.id.person_name, "张三");
        tap(form, R.id.next);
        settle();
        TextView snack = form.findViewById(R.id.snack_bar);
        assertEquals("卡号有误，仅支持交通银行信用卡", snack.getText().toString());
        // type() prefers the focused view with this id, so the same card number field is
        // overwritten before the form is sent again.
        type(form, R.id.card_no, "5201691234567891");
        tap(form, R.id.next);
        Activity verify = next(form);
        type(verify, R.id.validate_code, "000000");
        tap(verify, R.id.btn_pay);
        settle();
        assertEquals("验证码错误，请重新输入", ((TextView) verify.findViewById(R.id.snack_bar)).getText().toString());
        // lastSms reads the code from the newest row of the stub's sms table, which is the code
        // sent for this pay.
        type(verify, R.id.validate_code, PaymentTestSupport.lastSms(server));
        tap(verify, R.id.btn_pay);
        settle();
        assertEquals("支付未完成，请稍后查询订单", ShadowToast.getTextOfLatestToast());
        // FINISHED was cleared in startServer, so an empty list means the pay ways posted no
        // PaymentFinishEvent in this test.
        assertTrue(PaymentTestSupport.FINISHED.isEmpty());
    }
}
