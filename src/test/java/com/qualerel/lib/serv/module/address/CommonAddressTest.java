/*
 * Tests the address screens against a StubServer that holds two addresses, one for the signed-in
 * member and one for another member. Each test launches CommonAddressActivity through its static
 * starter from a blank host activity and builds the real screen from the captured intent. It then
 * selects, adds, edits or deletes an address, and checks both the screen's result and the rows in
 * the server store. Every wait goes through waitFor, which idles the main looper between checks so
 * posted callbacks run.
 */
package com.qualerel.lib.serv.module.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.AbsListView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.address.entity.reqbody.GetReciverListObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubs.server.OrdersServices;
import stubs.server.Store;
import stubs.server.StubServer;

/** H5 get_mailing_address (logged in): the address list in select mode returns the chosen address. */
@RunWith(RobolectricTestRunner.class)
public class CommonAddressTest {
    private StubServer server;
    private String memberId;

    @Before
    public void setUp() {
        String named = OrdersServices.class.getName();
        server = StubServer.start();
        Config.hostName = server.baseUrl();
        // The member is registered on the stub and set in MemoryCache, so list and save requests
        // are made as this member.
        memberId = Store.str(server.store.register("13500002222", "abc123"), "memberId");
        MemoryCache.Instance.setMemberId(memberId);
        server.store.add("recivers", Store.obj("memberId", memberId, "reciverName", "赵六", "reciverMobileNumber",
                "13700001111", "reciverProvinceName", "浙江", "reciverCityName", "杭州", "reciverDistrictName", "西湖区",
                "reciverStreetAddress", "文三路1号"));
        // This address belongs to a different member id, so the list must never show it.
        server.store.add("recivers", Store.obj("memberId", "other", "reciverName", "钱七"));
    }

    @After
    public void tearDown() {
        // MemoryCache is shared, so the member id is cleared here to keep this login out of other
        // tests.
        MemoryCache.Instance.setMemberId(null);
        server.stop();
    }

    @Test
    public void selectModeReturnsChosenAddress() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The list is launched through its own starter and the captured intent is replayed, so it
        // gets the same extras a caller would pass.
        CommonAddressActivity.startActivityForResult(host, "", 1243);
        Intent intent = shadowOf(host).getNextStartedActivity();
        CommonAddressActivity list = Robolectric.buildActivity(CommonAddressActivity.class, intent).setup().get();
        AbsListView lv = list.findViewById(R.id.common_address_lv);
        // The adapter appears only after the asynchronous list request, so the test polls instead
        // of reading it right after setup.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        ListAdapter adapter = lv.getAdapter();
        assertEquals(1, adapter.getCount());                 // only this member's address

        adapter.getView(0, null, lv).performClick();         // the row selects it
        list.findViewById(R.id.menu_item_right).performClick();   // "确定"
        assertEquals(223, shadowOf(list).getResultCode());
        GetReciverListObject chosen = (GetReciverListObject) shadowOf(list).getResultIntent()
                .getSerializableExtra("recieverObj");
        assertNotNull(chosen);
        assertEquals("赵六", chosen.reciverName);
        // The returned id must equal the store's id for the member's row, which shows the object
        // came from the server list.
        assertEquals(Store.str(server.store.where("recivers", "memberId", memberId).get(0), "id"), chosen.id);
    }

    @Test
    public void headerOpensNewAddressWhichSavesToTheServer() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommonAddressActivity.startActivityForResult(host, "", 1243);
        CommonAddressActivity list = Robolectric.buildActivity(CommonAddressActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        list.findViewById(R.id.ll_top).performClick();                  // "新增地址"
        Intent intent = shadowOf(list).getNextStartedActivity();
        NewAddressActivity form = Robolectric.buildActivity(NewAddressActivity.class, intent).setup().get();

        form.findViewById(R.id.rl_place).performClick();                // region wheels (assets/province_data.xml)
        // The region wheels open in a PopupWindow tracked by the application's shadow. tv_ok
        // accepts the wheels' current choice, which fills the province checked below.
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_ok).performClick();
        ((android.widget.EditText) form.findViewById(R.id.new_address_detail)).setText("文一路2号");
        ((android.widget.EditText) form.findViewById(R.id.new_address_name)).setText("孙八");
        ((android.widget.EditText) form.findViewById(R.id.new_address_phone)).setText("13712345678");
        // Saving sends the address to the server and the form finishes when it is done, so waiting
        // for isFinishing puts the store reads after the save.
        form.findViewById(R.id.new_address_btn).performClick();
        waitFor(form::isFinishing);

        // Index 1, because the member already had one address from setUp and the new one follows
        // it.
        com.google.gson.JsonObject saved = server.store.where("recivers", "memberId", memberId).get(1);
        assertEquals("孙八", Store.str(saved, "reciverName"));
        assertEquals("13712345678", Store.str(saved, "reciverMobileNumber"));
        assertNotNull(Store.str(saved, "reciverProvinceName"));
        // The form's result code is what the list screen receives when the form closes.
        assertEquals(3, shadowOf(form).getResultCode());
    }

    @Test
    public void editIconOpensAlterAddressWhichUpdatesTheServer() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommonAddressActivity.startActivityForResult(host, "", 1243);
        CommonAddressActivity list = Robolectric.buildActivity(CommonAddressActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        AbsListView lv = list.findViewById(R.id.common_address_lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.icon).performClick();   // the row's edit icon
        AlterAddressActivity form = Robolectric.buildActivity(AlterAddressActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((android.widget.EditText) form.findViewById(R.id.new_address_detail)).setText("文三路9号");
        // Only the street field was changed; the other fields keep the values the form was opened
        // with.
        form.findViewById(R.id.new_address_btn).performClick();
        com.google.gson.JsonObject row = server.store.where("recivers", "memberId", memberId).get(0);
        waitFor(form::isFinishing);

        assertEquals("文三路9号", Store.str(row, "reciverStreetAddress"));
        assertEquals("赵六", Store.str(row, "reciverName"));             // the rest is sent back as it was
        assertEquals(1, shadowOf(form).getResultCode());
    }

    @Test
    public void failedDeleteShowsTheListAgain() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommonAddressActivity.startActivityForResult(host, "", 1243);
        CommonAddressActivity list = Robolectric.buildActivity(CommonAddressActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        AbsListView lv = list.findViewById(R.id.common_address_lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        server.store.table("recivers").clear();                       // already deleted on another device
        // The long press is called directly on the activity's listener with the first row's view,
        // which opens the delete confirmation dialog.
        list.onItemLongClick(lv, lv.getAdapter().getView(0, null, lv), 0, 0);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_right).performClick();     // "确定"
        // When the delete fails the list must come back, so the test waits for it to be visible
        // again.
        waitFor(() -> lv.getVisibility() == android.view.View.VISIBLE);

        assertEquals(android.view.View.VISIBLE, lv.getVisibility());  // not a blank screen
        assertEquals("删除失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * Polls for up to 10 s, idling the main looper and sleeping 20 ms between checks so both
     * queued UI work and background answers can progress. On timeout it returns silently and
     * leaves the next assertion to report the failure.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs any callbacks posted by the work that made the condition true, before
        // the assertions read views.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
