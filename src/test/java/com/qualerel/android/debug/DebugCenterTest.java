/*
 * Checks that a long press on the home screen's title bar starts DebugActivity only while the
 * static Config.IS_OPEN_DEBUG flag is on, and that the debug menu it opens is built as expected.
 * Each test gets a fresh stub server in setUp, which tearDown stops after clearing the flag.
 */
package com.qualerel.android.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.qualerel.diary.AppTestSupport;
import com.qualerel.diary.DiaryMainActivity;
import com.qualerel.diary.R;
import com.qualerel.diary.home.MainFragment;
import com.qualerel.lib.serv.global.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** The debug center opens from a long press on the home title, only when Config.IS_OPEN_DEBUG is set. */
@RunWith(RobolectricTestRunner.class)
public class DebugCenterTest {

    private StubServer server;

    @Before
    public void setUp() {
        // The server is kept in a field so tearDown can stop it even when the test fails.
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // IS_OPEN_DEBUG is static and the test sets it to true, so it is cleared here to keep
        // later tests in the same run from starting with debug on.
        Config.IS_OPEN_DEBUG = false;
        server.stop();
    }

    @Test
    public void longPressOnHomeTitleOpensDebugCenterOnlyWhenDebugIsOpen() {
        DiaryMainActivity main = Robolectric.buildActivity(DiaryMainActivity.class).setup().get();
        // Idling the main looper runs any posted work, such as a pending fragment commit, before
        // findFragmentById looks for the home fragment.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.id_content);
        assertEquals(MainFragment.class, home.getClass());
        View title = home.getView().findViewById(R.id.rl_title_view);

        Config.IS_OPEN_DEBUG = false;
        title.performLongClick();
        // getNextStartedActivity hands back and removes the next started intent, so null here
        // means the long press with debug off started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        Config.IS_OPEN_DEBUG = true;
        title.performLongClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(DebugActivity.class.getName(), started.getComponent().getClassName());

        // Building DebugActivity from the captured intent starts it with whatever extras the long
        // press put in.
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, started).setup().get();
        ListView menu = (ListView) debug.findViewById(R.id.lv_debug_menu);
        assertEquals("开启Debug悬浮球", menu.getAdapter().getItem(0));
        // The menu holds 9 entries, the debug-ball switch first; adding or reordering entries
        // breaks this and the index-based clicks in DebugToolsTest.
        assertEquals(9, menu.getAdapter().getCount());
    }
}
