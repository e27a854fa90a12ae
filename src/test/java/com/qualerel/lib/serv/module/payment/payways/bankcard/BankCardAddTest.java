/*
 * Drives the bank card screens under Robolectric against a StubServer started for each test with a
 * registered member, and checks what the screens show against rows in the server's store. The
 * tests cover the card bin lookup, binding from the card list through the holder form and SMS code
 * back to the list, unbinding from the detail screen, paying with a new card, the credit card
 * expiry picker and the grouped bank list. The fillInfo and bind helpers chain screens through
 * PaymentTestSupport.next. Each step takes the activity the previous one started, so the steps
 * must follow the app's screen order.
 */
package com.qualerel.lib.serv.module.payment.payways.bankcard;

import static com.qualerel.lib.serv.module.payment.PaymentTestSupport.next;
import static com.qualerel.lib.serv.module.payment.PaymentTestSupport.settle;
import static com.qualerel.lib.serv.module.payment.PaymentTestSupport.tap;
import static com.qualerel.lib.serv.module.payment.PaymentTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.payment.PaymentTestSupport;
import com.qualerel.lib.serv.module.payment.entity.PaymentReq;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Store;
import stubs.server.StubServer;

/** Bank cards: the number typed goes (encrypted) to canbind; binding, listing, unbinding; paying with a new card. */
@RunWith(RobolectricTestRunner.class)
public class BankCardAddTest {
    /**
     * Set fresh in setUp and stopped in tearDown, so every test starts from the store's seeded
     * rows.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = PaymentTestSupport.startServer("13500003333");
    }

    @After
    public void tearDown() {
        PaymentTestSupport.stop(server);
    }

    @Test
    public void supportedCardOpensInfoFormWithItsBank() throws Exception {
        // Takes the first seeded bin so the typed number begins with a prefix the server knows;
        // ten digits are appended to make a full-length number.
        String bin = Store.str(server.store.table("cardBins").get(0), "bin");
        PaymentBankCardAddNoActivity screen = Robolectric.buildActivity(PaymentBankCardAddNoActivity.class)
                .setup().get();
        ((EditText) screen.findViewById(R.id.card_no)).setText(bin + "1234567890");
        screen.findViewById(R.id.next).performClick();
        // Polls for up to 20 s. Idling the main looper runs the posted response callbacks, and the
        // 20 ms sleep gives the server thread time to answer. If nothing starts before the
        // deadline, next stays null and the assert below fails.
        Intent next = null;
        long end = System.currentTimeMillis() + 20000;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(PaymentBankCardWriteInfoActivity.class.getName(), next.getComponent().getClassName());
        // The bank name must match the store row for the same bin, so the extra comes from the
        // server's answer.
        assertEquals(Store.str(server.store.find("cardBins", "bin", bin), "bankName"),
                next.getStringExtra("bank_name"));
    }

    /** Fills the card holder's form, each field by what it says, and sends it. */
    private static void fillInfo(Activity info) {
        // The three hints are joined with spaces so one assert checks both their text and their
        // field order.
        assertEquals("姓名 证件号 手机号", ((TextView) info.findViewById(R.id.person_name)).getHint() + " "
                + ((TextView) info.findViewById(R.id.id_card_number)).getHint() + " "
                + ((TextView) info.findViewById(R.id.phone_number)).getHint());
        type(info, R.id.person_name, "张三");
        type(info, R.id.id_card_number, "110105199003071239");
        type(info, R.id.phone_number, "13800003333");
        tap(info, R.id.agree);
        tap(info, R.id.next);
    }

    /** Adds the card from the list, binds it with the texted code: the list shown again. */
    private Activity bind(Activity list, String cardNo) throws Exception {
        tap(list, R.id.add_card);
        Activity addNo = next(list);
        type(addNo, R.id.card_no, cardNo);
        tap(addNo, R.id.next);
        Activity info = next(addNo);
        fillInfo(info);
        Activity verify = next(info);
        // The code the server last texted is the only one the verify screen accepts here.
        type(verify, R.id.validate_code, PaymentTestSupport.lastSms(server));
        tap(verify, R.id.submit);
        Activity listed = next(verify);
        settle();
        return listed;
    }

    @Test
    public void boundWithTheTextedCodeTheCardsAreListedShownAndUnbound() throws Exception {
        Activity list = PaymentTestSupport.open(PaymentBankCardListActivity.class, new Intent());
        Activity listed = bind(list, "6222021234567890");
        // The row shows the card's last four digits: 6222021234567890 gives 7890.
        assertEquals("尾号7890", ((TextView) listed.findViewById(R.id.card_number)).getText().toString());
        // The second bind starts from the list the first one returned, so both cards must then
        // appear as rows.
        listed = bind(listed, "6217001234565678");
        assertNotNull(PaymentTestSupport.find(listed.getWindow().getDecorView(), "尾号5678")); // both rows show
        // the list sits in the container the screen shows and hides as the list's
        assertSame(listed.findViewById(R.id.list_view_content), listed.findViewById(R.id.list_view).getParent());
        tap(listed, "尾号7890");
        Activity detail = next(listed);
        assertEquals("¥5000", ((TextView) detail.findViewById(R.id.money1)).getText().toString());
        tap(detail, R.id.delete);
        // Confirms the unbind in the dialog the delete button opens.
        tap(detail, "确定");
        settle();
        assertTrue(detail.isFinishing());
        // Two cards were bound and one was deleted, so one row is left in the table.
        assertEquals(1, server.store.table("bankcards").size());
    }

    @Test
    public void payingWithANewCardChecksTheTextedCode() throws Exception {
        // The order and the payment request both use the amount 700, so they agree.
        PaymentReq req = PaymentTestSupport.request(PaymentTestSupport.order(server, "700"), "700");
        // A plain activity stands in as the caller, so next(cashier) can pick up the screen that
        // runPayMode starts.
        Activity cashier = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentBankCardWriteInfoActivity.runPayMode(cashier, "工商银行", "6222021234567890", "1", req);
        Activity info = next(cashier);
        settle();
        fillInfo(info);
        Activity verify = next(info);
        // the code field comes before 提交, and the white countdown has a background of another colour under it
        ViewGroup form = (ViewGroup) verify.findViewById(R.id.submit).getParent();
        int code = form.indexOfChild(verify.findViewById(R.id.validate_code));
        assertTrue(code < form.indexOfChild(verify.findViewById(R.id.submit)));
        TextView countdown = verify.findViewById(R.id.sms_send);
        assertTrue(countdown.getText().toString().endsWith("s后可重发"));
        // Compares the text colour with the background colour, so the countdown stays readable.
        assertNotEquals(countdown.getCurrentTextColor(), ((ColorDrawable) countdown.getBackground()).getColor());
        tap(verify, "未收到验证码");
        settle();
        // The help dialog shows the first notice row's text, so the seed can change without
        // editing this test.
        assertEquals(Store.str(server.store.table("bankcardNotices").get(0), "noticeText"),
                PaymentTestSupport.dialogText(R.id.desc));
        tap(verify, R.id.close);
        // A wrong code first: the error dialog must appear, and it must be dismissed before the
        // right code is tried.
        type(verify, R.id.validate_code, "000000");
        tap(verify, R.id.submit);
        settle();
        assertEquals("验证码错误", PaymentTestSupport.dialogText(R.id.tv_dialog_content));
        tap(verify, "确定");
        type(verify, R.id.validate_code, PaymentTestSupport.lastSms(server));
        tap(verify, R.id.submit);
        settle();
        // Even with the right code the payment is reported as unfinished; the empty FINISHED list
        // shows that no completion was recorded.
        assertEquals("支付未完成，请稍后查询订单", PaymentTestSupport.dialogText(R.id.tv_dialog_content));
        assertTrue(PaymentTestSupport.FINISHED.isEmpty());
    }

    @Test
    public void aCreditCardAsksForItsExpiry() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentBankCardWriteInfoActivity.runAddCardMode(from, "招商银行", "6225881234567898", "2");
        Activity info = next(from);
        settle();
        TextView indate = info.findViewById(R.id.indate);
        // Only the hint is checked, because the field has no text until a date is picked.
        assertEquals("请选择信用卡有效期", String.valueOf(indate.getHint())); // what the empty picker shows
        tap(info, R.id.indate);
        tap(info, "12月");
        tap(info, R.id.btn_ok);
        // Picking month 12 and confirming puts the month first, followed by a slash.
        assertTrue(indate.getText().toString().startsWith("12/"));
    }

    @Test
    public void supportedBanksAreGroupedByTheirInitial() throws Exception {
        Activity banks = PaymentTestSupport.open(PaymentBankCardSupportListActivity.class, new Intent());
        settle();
        // Finding both a bank name and a letter header shows the list is grouped.
        assertNotNull(PaymentTestSupport.find(banks.getWindow().getDecorView(), "交通银行"));
        assertNotNull(PaymentTestSupport.find(banks.getWindow().getDecorView(), "G"));
    }
}
