/*
 * Runs the traveler screens in Robolectric against a fresh stub backend. The backend's linker
 * table holds one traveler for the registered member and one for another member. setUp registers
 * the member, points Config.hostName at the server and puts the member id in MemoryCache; tearDown
 * clears that id before stopping the server. The tests open the traveler list the way the H5
 * handler does, submit the editor and read the new linker back from the store, and feed a picked
 * phone contact into the editor. They also check SeparatedListAdapter's header rows and the
 * nationality list with and without server countries. waitFor idles the main looper until a
 * condition holds, since list contents and stored rows appear only after requests complete.
 */
package com.qualerel.lib.serv.module.traveler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.traveler.entity.TravelerConfig;
import com.qualerel.lib.serv.module.traveler.view.adapter.SeparatedListAdapter;
import com.qualerel.lib.serv.module.traveler.utils.TravelerUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import stubs.server.OrdersServices;
import stubs.server.Store;
import stubs.server.StubServer;

/** H5 pick_common_travelers: the traveler list the handler opens, and adding one through its editor. */
@RunWith(RobolectricTestRunner.class)
public class TravelerScreensTest {
    private StubServer server;
    private String memberId;

    @Before
    public void setUp() {
        String named = OrdersServices.class.getName();
        server = StubServer.start();
        Config.hostName = server.baseUrl();
        // register returns the new member's record, and its memberId keys both the cache and the
        // stored linkers.
        memberId = Store.str(server.store.register("13500001111", "abc123"), "memberId");
        // Set before any activity is built, so the screens' requests go out for this member.
        MemoryCache.Instance.setMemberId(memberId);
        // This member's only linker has a name and mobile but an empty certList, which the list is
        // expected to flag as incomplete.
        JsonObject saved = Store.obj("memberId", memberId, "linkerId", "L1", "chineseName", "李四",
                "mobile", "13900001111");
        saved.add("certList", new JsonArray());
        server.store.add("linkers", saved);
        // Stored under memberId "other", so it must not appear in this member's list or count in
        // the where() queries below.
        server.store.add("linkers", Store.obj("memberId", "other", "linkerId", "L2", "chineseName", "王五"));
    }

    @After
    public void tearDown() {
        // Cleared so a later test does not start with this member still set.
        MemoryCache.Instance.setMemberId(null);
        server.stop();
    }

    @Test
    public void listShowsOwnTravelersAndEditorAddsOne() throws Exception {
        // the intent UserCallBackHandler.pick_common_travelers builds (no certificate types asked)
        TravelerConfig config = new TravelerConfig();
        config.projectTag = "youji";
        config.dataSourceType = 0;
        config.identificationTypes = TravelerUtils.convertIdentificationTypes(null);
        Intent intent = new Intent().putExtra("travelerConfig", config);
        TravelerListActivity list = Robolectric.buildActivity(TravelerListActivity.class, intent).setup().get();
        ListView lv = list.findViewById(R.id.lv_traveler_list);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);   // header + own traveler
        assertEquals(2, lv.getAdapter().getCount());
        // 李四 has nothing this list can pick: the row says so and its tip opens the editor
        TextView tip = lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_traveler_item_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("信息不完整，点击补充", tip.getText().toString());
        tip.performClick();
        // getNextStartedActivity pops the queued intent, so the header check below sees only the
        // header's own start.
        assertEquals(TravelerEditorActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // the header's "add" text opens the editor
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_main).performClick();
        Intent editorIntent = shadowOf(list).getNextStartedActivity();
        assertNotNull(editorIntent);
        // Built from the exact intent the list sent, so the editor receives the list's extras.
        ActivityController<TravelerEditorActivity> c = Robolectric.buildActivity(TravelerEditorActivity.class,
                editorIntent).setup();
        TravelerEditorActivity editor = c.get();
        ((EditText) editor.findViewById(R.id.traveler_name_editor).findViewById(R.id.et_content)).setText("张三");
        ((EditText) editor.findViewById(R.id.traveler_mobile_editor).findViewById(R.id.et_content))
                .setText("13912345678");
        editor.mEditorBuilder.getSubmitButton().performClick();      // same package: the builder's own button
        // Done only when the store holds a second row for this member and the editor is finishing
        // after the save.
        waitFor(() -> server.store.where("linkers", "memberId", memberId).size() == 2 && editor.isFinishing());
        // Index 1 relies on where() returning rows in insertion order, with the setUp row first.
        JsonObject added = server.store.where("linkers", "memberId", memberId).get(1);
        assertEquals("张三", Store.str(added, "chineseName"));
        assertEquals("13912345678", Store.str(added, "mobile"));
        assertTrue(editor.isFinishing());
        // The editor is expected to report RESULT_OK to whatever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    @Test
    public void aPhoneContactFillsTheNameAndMobile() throws Exception {
        // The test's device contacts are installed before the editor is built.
        com.qualerel.diary.start.DeviceContacts.install();
        Intent add = new Intent().putExtra("travelerConfig", new TravelerConfig());
        TravelerEditorActivity editor = Robolectric.buildActivity(TravelerEditorActivity.class, add).setup().get();
        editor.findViewById(R.id.iv_contact).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the editor's own pick intent with RESULT_OK and the contact result, as a
        // contacts app would.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, com.qualerel.diary.start.DeviceContacts.pickResult());
        assertEquals("李四", ((EditText) editor.findViewById(R.id.traveler_name_editor).findViewById(R.id.et_content))
                .getText().toString());
        assertEquals("13912345601", ((EditText) editor.findViewById(R.id.traveler_mobile_editor)
                .findViewById(R.id.et_content)).getText().toString());   // the contact's own number, spaces gone
    }

    /** Opened with no extras at all, the editor adds the traveler it is given. */
    @Test
    public void editorWithNoExtrasAddsATraveler() throws Exception {
        // Built with no intent at all, so the editor must work from its defaults; the member id
        // still comes from setUp.
        TravelerEditorActivity editor = Robolectric.buildActivity(TravelerEditorActivity.class).setup().get();
        ((EditText) editor.findViewById(R.id.traveler_name_editor).findViewById(R.id.et_content)).setText("张三");
        ((EditText) editor.findViewById(R.id.traveler_mobile_editor).findViewById(R.id.et_content))
                .setText("13912345678");
        ((EditText) editor.findViewById(R.id.ll_traveler_identification_container).findViewById(R.id.et_content))
                .setText("11010519491231002X");
        editor.mEditorBuilder.getSubmitButton().performClick();
        // One setUp linker plus the new one makes two.
        waitFor(() -> server.store.where("linkers", "memberId", memberId).size() == 2);
        assertEquals("张三", Store.str(server.store.where("linkers", "memberId", memberId).get(1), "chineseName"));
    }

    /** Names added as plain lists: a header row where each section starts, the names under it. */
    @Test
    public void flatSectionsShowTheirHeadersAndNames() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SeparatedListAdapter adapter = new SeparatedListAdapter(screen);
        adapter.addSection("A", new ArrayList<String>(Arrays.asList("澳大利亚")));
        adapter.addSection("D", new ArrayList<String>(Arrays.asList("德国")));
        // Two sections of one name each give a header and a name per section: 1 + 1 + 1 + 1 = 4
        // rows.
        assertEquals(4, adapter.getIndexList());
        ListView lv = new ListView(screen);
        // Rows run A header, 澳大利亚, D header, 德国, so position 2 is the second header and 3 its
        // name.
        assertEquals("D", ((TextView) adapter.getView(2, null, lv).findViewById(R.id.list_header_title)).getText().toString());
        assertEquals("德国", ((TextView) adapter.getView(3, null, lv).findViewById(R.id.list_item_title)).getText().toString());
    }

    @Test
    public void nationalityListGroupsServerCountriesAndReturnsThePickedOne() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NationalitySelectActivity.class)
                .putExtra("nationality", "中国");
        NationalitySelectActivity screen = Robolectric.buildActivity(NationalitySelectActivity.class, intent)
                .setup().get();
        ListView lv = screen.findViewById(R.id.lv_nationality);
        // Counted from the stub's seeded countries table, so the expected count follows whatever
        // that table holds.
        int names = server.store.table("countries").size();
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        assertEquals(names + 8, lv.getAdapter().getCount());       // 8 first letters, each with its header row
        int position = 4;                                           // A, 澳大利亚, 阿根廷, D, 德国
        android.view.View row = lv.getAdapter().getView(position, null, lv);
        lv.performItemClick(row, position, position);
        // Clicking a country is expected to set RESULT_OK and put the name under
        // selectNationality.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("德国", shadowOf(screen).getResultIntent().getStringExtra("selectNationality"));
    }

    /** With no countries the list says 查无结果 instead of staying blank. */
    @Test
    public void noCountriesShowsTheNoResultState() throws Exception {
        // Empties both the server's countries and the app cache, so neither a fresh response nor a
        // kept copy can fill the list.
        server.store.table("countries").clear();
        com.qualerel.cache.Cache.clear(org.robolectric.RuntimeEnvironment.getApplication(), true); // no list kept from before
        NationalitySelectActivity screen = Robolectric.buildActivity(NationalitySelectActivity.class).setup().get();
        android.widget.TextView text = screen.findViewById(R.id.load_tv_noresult);
        waitFor(text::isShown);
        assertTrue(text.isShown());
        assertEquals("查无结果", text.getText().toString());
    }

    /**
     * Polls for up to 10 seconds of wall time, idling the main looper and sleeping 20 ms each
     * round so stub server replies get delivered. It does not fail on timeout, leaving that to the
     * asserts that follow, and it idles once more at the end.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
