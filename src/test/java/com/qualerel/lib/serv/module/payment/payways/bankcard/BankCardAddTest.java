package com.qualerel.lib.serv.module.payment.payways.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.PaymentServices;
import stubs.server.Store;
import stubs.server.StubServer;

/** Adding a bank card: the number typed goes (encrypted) to canbind; a supported card opens the info form. */
@RunWith(RobolectricTestRunner.class)
public class BankCardAddTest {
    private StubServer server;

    @Before
    public void setUp() {
        String named = PaymentServices.class.getName();
        server = StubServer.start();
        Config.hostName = server.baseUrl();
        MemoryCache.Instance.setMemberId(Store.str(server.store.register("13500003333", "abc123"), "memberId"));
    }

    @After
    public void tearDown() {
        MemoryCache.Instance.setMemberId(null);
        server.stop();
    }

    @Test
    public void supportedCardOpensInfoFormWithItsBank() throws Exception {
        String bin = Store.str(server.store.table("cardBins").get(0), "bin");
        PaymentBankCardAddNoActivity screen = Robolectric.buildActivity(PaymentBankCardAddNoActivity.class)
                .setup().get();
        ((EditText) screen.findViewById(R.id.card_no)).setText(bin + "1234567890");
        screen.findViewById(R.id.next).performClick();
        Intent next = null;
        long end = System.currentTimeMillis() + 20000;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(PaymentBankCardWriteInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Store.str(server.store.find("cardBins", "bin", bin), "bankName"),
                next.getStringExtra("bank_name"));
    }
}
