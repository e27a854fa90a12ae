/*
 * Checks the red packets the server keeps for the member. In the first test, adding a card by code
 * refuses a wrong code, binds the seeded code to the member and then refuses the same code for a
 * second member. In the second test, a member with no usable packet is shown the receive dialog.
 * Sharing leads to a WXEntryActivity Intent, and building that activity completes the share. The
 * chooser then opens with the received packet bound to the member.
 */
package com.qualerel.lib.serv.module.redpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.qualerel.diary.user.login.AccountTestSupport;
import com.qualerel.diary.wxapi.WXEntryActivity;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.redpackage.entity.obj.RedPackage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;
import stubs.server.StubServer;

/** Red packets the stand-in keeps: a card added by its code, a campaign packet received by a WeChat share. */
@RunWith(RobolectricTestRunner.class)
public class RedPackageStoreTest {
    private StubServer server;
    private String memberId;

    @Before
    public void setUp() {
        // The server from AccountTestSupport carries the seeded card and campaign data these tests
        // use.
        server = AccountTestSupport.startServer();
        memberId = Store.str(server.store.register("13500006666", "abc123"), "memberId");
        MemoryCache.Instance.setMemberId(memberId);
        MemoryCache.Instance.setMobile("13500006666");
    }

    @After
    public void tearDown() {
        MemoryCache.Instance.setMemberId(null);
        MemoryCache.Instance.setMobile(null);
        server.stop();
    }

    @Test
    public void aWrongCodeIsRefusedAndTheCardsCodeBindsIt() throws Exception {
        AddRedPackageActivity add = Robolectric.buildActivity(AddRedPackageActivity.class).setup().get();
        EditText code = add.findViewById(R.id.edt_red_package_num);
        code.setText("12345");
        add.findViewById(R.id.menu_item_right).performClick();
        // Waits for any toast, since the refusal arrives asynchronously.
        AccountTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("红包券号错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        code.setText("2026121401");                                   // the card seeded in the store
        add.findViewById(R.id.menu_item_right).performClick();
        AccountTestSupport.waitFor(add::isFinishing);
        // A successful add finishes the screen with result code 1003.
        assertEquals(1003, shadowOf(add).getResultCode());
        assertEquals(memberId, Store.str(server.store.find("redpackages", "couponNo", "2026121401"), "memberId"));

        // a bound card is no one else's to add
        MemoryCache.Instance.setMemberId(Store.str(server.store.register("13500007777", "abc123"), "memberId"));
        AddRedPackageActivity other = Robolectric.buildActivity(AddRedPackageActivity.class).setup().get();
        ((EditText) other.findViewById(R.id.edt_red_package_num)).setText("2026121401");
        other.findViewById(R.id.menu_item_right).performClick();
        // The latest toast already holds the same refusal text, so waiting for a non-null toast
        // would pass at once; waiting for the third toast makes sure the new answer has arrived.
        AccountTestSupport.waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("红包券号错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(other.isFinishing());
        // The refused attempt leaves the card with the first member.
        assertEquals(memberId, Store.str(server.store.find("redpackages", "couponNo", "2026121401"), "memberId"));
    }

    @Test
    public void withNoneToUseTheCampaignPacketIsReceivedAndOffered() throws Exception {
        // Reuses the bare host activity from RedPackageChooseTest.
        RedPackageChooseTest.OrderPage page = Robolectric.buildActivity(RedPackageChooseTest.OrderPage.class).setup().get();
        RedPackageChooseHelper helper = new RedPackageChooseHelper();
        helper.initView(page, "r1", "youji", 100f, 1242);
        ReceiveRedPacDialog[] receive = new ReceiveRedPacDialog[1];
        AccountTestSupport.waitFor(() -> {
            helper.chooseRedPackages();
            // The assignment inside the condition keeps the dialog; the cast throws if the latest
            // dialog is of another type.
            return (receive[0] = (ReceiveRedPacDialog) ShadowDialog.getLatestDialog()) != null;
        });
        assertNotNull(receive[0]);
        assertTrue(receive[0].isShowing());

        receive[0].findViewById(R.id.ll_share).performClick();       // shares the campaign to Moments
        Intent[] answer = new Intent[1];                              // WeChat's answer: shared
        AccountTestSupport.waitFor(() -> (answer[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(WXEntryActivity.class.getName(), answer[0].getComponent().getClassName());
        // Building WXEntryActivity with that Intent delivers the share result, which is what leads
        // the helper to open the chooser.
        Robolectric.buildActivity(WXEntryActivity.class, answer[0]).setup();
        Intent[] chooser = new Intent[1];
        AccountTestSupport.waitFor(() -> (chooser[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertNotNull(chooser[0]);
        assertEquals(ChoseRedPackageActivity.class.getName(), chooser[0].getComponent().getClassName());
        ChoseRedPackageActivity list = Robolectric.buildActivity(ChoseRedPackageActivity.class, chooser[0]).setup().get();
        ListView lv = list.findViewById(R.id.list);
        // Reads the first row after the headers, which holds the packet just received.
        RedPackage offered = (RedPackage) lv.getItemAtPosition(lv.getHeaderViewsCount());
        assertEquals(10, offered.amount);
        assertEquals("8793", offered.batchNo);
        // The received packet's row in the store is bound to this member.
        assertEquals(memberId, Store.str(server.store.find("redpackages", "couponNo", offered.couponNo), "memberId"));
    }
}
