/*
 * Credit card payment tests that share a 700 order and its PaymentReq, made fresh in setUp for
 * each test. form() opens CreditCardPayActivity, checks each hint and that every input comes
 * before the pay button, then fills in everything: a bank picked from its list, fixed personal
 * fields and expiry month 12. Only the card number varies. An accepted number sends one attempt
 * marked "kq", posts the unpaid result and finishes the form. A refused number sends nothing. A
 * saved card is chosen on its list screen, whose result is handed back by hand.
 */
package com.qualerel.lib.serv.module.payment.payways;

import static com.qualerel.lib.serv.module.payment.PaymentTestSupport.FINISHED;
import static com.qualerel.lib.serv.module.payment.PaymentTestSupport.next;
import static com.qualerel.lib.serv.module.payment.PaymentTestSupport.settle;
import static com.qualerel.lib.serv.module.payment.PaymentTestSupport.tap;
import static com.qualerel.lib.serv.module.payment.PaymentTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.payment.CardIntroduceActivity;
import com.qualerel.lib.serv.module.payment.PayCreditCardListActivity;
import com.qualerel.lib.serv.module.payment.PaymentTestSupport;
import com.qualerel.lib.serv.module.payment.entity.PaymentReq;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubs.server.StubServer;

/** Credit cards: the form with its expiry calendar, the card number checks, the saved card; never paid here. */
@RunWith(RobolectricTestRunner.class)
public class CreditCardPayTest {
    private StubServer server;
    private PaymentReq req;

    @Before
    public void setUp() {
        server = PaymentTestSupport.startServer(PaymentTestSupport.MEMBER);
        String order = PaymentTestSupport.order(server, "700");
        req = PaymentTestSupport.request(order, "700");
    }

    @After
    public void tearDown() {
        PaymentTestSupport.stop(server);
    }

    /**
     * Returns a fully filled form, so each test only has to tap pay; the picker taps reach the
     * dialog on top because tap looks there first.
     */
    private CreditCardPayActivity form(String cardNo) throws Exception {
        CreditCardPayActivity form = PaymentTestSupport.open(CreditCardPayActivity.class,
                new Intent().putExtra(CreditCardPayActivity.EXTRA_PAYMENT, req));
        // settle runs the looper for 1.5 s, so whatever the form handles after opening is done
        // before its views are checked.
        settle();
        // each picker shows what it asks for till it is chosen
        assertEquals("请选择信用卡所属银行", String.valueOf(((TextView) form.findViewById(R.id.tv_creditcard)).getHint()));
        assertEquals("请选择证件类型", String.valueOf(((TextView) form.findViewById(R.id.tv_idcard)).getHint()));
        assertEquals("请选择有效期", String.valueOf(((TextView) form.findViewById(R.id.tv_yxq)).getHint()));
        // each input says what it takes, and 立即支付 follows the form
        View pay = form.findViewById(R.id.btn_pay);
        // Comparing indices within the pay button's parent checks that each input is placed before
        // the button in the form.
        ViewGroup fields = (ViewGroup) pay.getParent();
        int[] inputs = {R.id.et_creditcard_no, R.id.et_code, R.id.et_name, R.id.et_idcard_no, R.id.et_phone};
        String[] hints = {"卡号", "卡背面末三位", "姓名", "证件号", "手机号"};
        for (int i = 0; i < inputs.length; i++) {
            assertEquals(hints[i], String.valueOf(((TextView) form.findViewById(inputs[i])).getHint()));
            assertTrue(fields.indexOfChild(form.findViewById(inputs[i])) < fields.indexOfChild(pay));
        }
        tap(form, R.id.ll_creditcard);
        tap(form, "招商银行信用卡");
        type(form, R.id.et_creditcard_no, cardNo);
        type(form, R.id.et_code, "123");
        type(form, R.id.et_name, "张三");
        type(form, R.id.et_idcard_no, "110105199003071239");
        type(form, R.id.et_phone, "13800000000");
        tap(form, R.id.ll_date);
        tap(form, "12月");
        tap(form, R.id.btn_ok);
        return form;
    }

    @Test
    public void expiryFromTheCalendarAndTheUnpaidAnswerEndsTheForm() throws Exception {
        CreditCardPayActivity form = form("6225881234567898");
        // substring(2) keeps the last two digits of the four-digit current year, so choosing 12月
        // must show "12/" followed by them.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR)).substring(2);
        assertEquals("12/" + year, ((TextView) form.findViewById(R.id.tv_yxq)).getText().toString());
        tap(form, R.id.btn_pay);
        settle();
        // where() filters the stored attempts by payMark "kq"; exactly one means a single pay
        // request reached the server.
        assertEquals(1, server.store.where("payAttempts", "payMark", "kq").size());
        // FINISHED was cleared in setUp, so get(0) is the first event this test posted: result
        // code 3 with the unpaid message.
        assertEquals(3, FINISHED.get(0).paymentResult);
        assertEquals("信用卡支付未完成，请稍后查询订单", FINISHED.get(0).retMsg);
        assertTrue(form.isFinishing());
    }

    @Test
    public void aWrongCardNumberIsRefusedBeforeAnyRequest() throws Exception {
        CreditCardPayActivity form = form("6225881234567890");
        tap(form, R.id.btn_pay);
        settle();
        assertEquals("请输入正确的信用卡号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.where("payAttempts", "payMark", "kq").isEmpty());
        tap(form, "信用卡安全说明");
        assertTrue(next(form) instanceof CardIntroduceActivity);
    }

    @Test
    public void aSavedCardPaysByItsLastFourDigits() throws Exception {
        // This screen takes the request under the literal key "paymentReq", not under an
        // EXTRA_PAYMENT constant.
        FavoriteCreditCardPayActivity favorite = PaymentTestSupport.open(FavoriteCreditCardPayActivity.class,
                new Intent().putExtra("paymentReq", req));
        tap(favorite, R.id.ll_choose_common_card);
        Activity list = next(favorite);
        assertTrue(list instanceof PayCreditCardListActivity);
        settle();
        tap(list, "招商银行信用卡");
        assertTrue(list.isFinishing());
        // Robolectric does not deliver a finished activity's result on its own; receiveResult
        // passes the list's result code and intent to favorite's onActivityResult.
        shadowOf(favorite).receiveResult(list.getIntent(), shadowOf(list).getResultCode(),
                shadowOf(list).getResultIntent());
        // "1111" matches no saved card, so the toast shows and nothing is posted; "4321" then
        // matches the chosen card and posts result 3.
        type(favorite, R.id.et_common_card, "1111");
        tap(favorite, R.id.btn_common_order_fill_next);
        settle();
        assertEquals("该常用信用卡不存在，请核对卡号后四位", ShadowToast.getTextOfLatestToast());
        type(favorite, R.id.et_common_card, "4321");
        tap(favorite, R.id.btn_common_order_fill_next);
        settle();
        assertEquals(3, FINISHED.get(0).paymentResult);
    }
}
