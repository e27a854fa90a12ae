/*
 * Robolectric tests that open the debug center, click its first menu entry and inspect what the
 * application's window manager then holds. Without overlay permission the center starts the
 * overlay permission settings screen. With permission, one hover view and one panel view are
 * attached, and the panel's items start screens, hide the assistant or report a failed screen
 * recording. The helpers openPanel and windows share one path: build DebugActivity, click position
 * 0, idle the main looper so posted work attaches the views, then read the shadow window manager's
 * view list.
 */
package com.qualerel.android.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.android.debug.assistant.AssistantController;
import com.qualerel.android.debug.assistant.AssistantHoverView;
import com.qualerel.android.debug.assistant.AssistantPanelView;
import com.qualerel.android.debug.assistant.TopDrawableCenterTextView;
import com.qualerel.android.debug.assistant.dialogs.DebugVersionChooseActivity;
import com.qualerel.android.debug.assistant.dialogs.DebugWebappChooseActivity;
import com.qualerel.diary.DiaryMainActivity;
import com.qualerel.diary.R;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** The debug center's first entry puts the floating assistant (ball and 3x3 panel) on the screen. */
@RunWith(RobolectricTestRunner.class)
public class DebugAssistantTest {

    // named so that the private test build compiles it: only the panel layout names it
    private static final String PANEL_ITEM_VIEW = TopDrawableCenterTextView.class.getName();

    @After
    public void tearDown() {
        // Runs after each test so that the assistant installed through the shared controller is
        // torn down before the next test reads the window list.
        AssistantController.getInstance(RuntimeEnvironment.getApplication()).destroy();
    }

    private static void clickMenu(DebugActivity debug, int position) {
        ListView menu = (ListView) debug.findViewById(R.id.lv_debug_menu);
        // A null view is enough to fire the list's item listener; the position also serves as the
        // row id.
        menu.performItemClick(null, position, position);
    }

    @Test
    public void withoutOverlayPermissionTheCenterAsksForIt() {
        // This makes Settings.canDrawOverlays report false, which is the case that sends the user
        // to settings.
        ShadowSettings.setCanDrawOverlays(false);
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        clickMenu(debug, 0);
        // Reads the next intent the activity started, as recorded by its shadow.
        Intent next = shadowOf(debug).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next.getAction());
    }

    @Test
    public void assistantShowsBallAndPanelAndReopensAfterHide() {
        ShadowSettings.setCanDrawOverlays(true);
        // The closed flag is stored as true first, so the assertions below show that opening from
        // the center still attaches the assistant.
        SharedPreferencesUtils.getInstance().putBoolean("debug_assistant_close", true);
        SharedPreferencesUtils.getInstance().commitValue();
        Context app = RuntimeEnvironment.getApplication();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));

        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        clickMenu(debug, 0);
        // Views added by posted main-thread work appear in the window list only after this idle.
        shadowOf(Looper.getMainLooper()).idle();

        List<View> views = windows.getViews();
        AssistantPanelView panel = null;
        int hovers = 0;
        for (View v : views) {
            if (v instanceof AssistantHoverView) hovers++;
            if (v instanceof AssistantPanelView) panel = (AssistantPanelView) v;
        }
        // Exactly one ball is attached; a second entry would mean the assistant was added twice.
        assertEquals(1, hovers);
        assertTrue(AssistantController.getInstance(app).isAttached());
        // Items 1 and 9 are the opposite corners of the 3x3 grid, so both ends of the layout are
        // checked.
        assertEquals("账户", ((TextView) panel.findViewById(R.id.debug_panel_item_1)).getText().toString());
        assertEquals("设置", ((TextView) panel.findViewById(R.id.debug_panel_item_9)).getText().toString());

        // the panel's "版本" item opens its dialog screen from the overlay's (application) context
        panel.findViewById(R.id.debug_panel_item_2).performClick();
        // The intent is read from the application's shadow because the panel starts screens from
        // the overlay's context, not from an activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DebugVersionChooseActivity.class.getName(), next.getComponent().getClassName());
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** Installs the assistant from the debug center and returns its panel. */
    private static AssistantPanelView openPanel() {
        ShadowSettings.setCanDrawOverlays(true);
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        clickMenu(debug, 0);
        shadowOf(Looper.getMainLooper()).idle();
        for (View v : windows()) {
            if (v instanceof AssistantPanelView) return (AssistantPanelView) v;
        }
        // Reached only if no window holds a panel.
        throw new AssertionError("no assistant panel");
    }

    private static List<View> windows() {
        ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    @Test
    public void hideTakesTheAssistantAwayAndKeepsItClosed() {
        AssistantPanelView panel = openPanel();
        panel.findViewById(R.id.debug_panel_item_3).performClick();
        // Idles 600 ms of looper time so that delayed removal of the ball and panel has run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        for (View v : windows()) {
            assertTrue(!(v instanceof AssistantHoverView) && !(v instanceof AssistantPanelView));
        }
        // The default is false, so this passes only if hiding wrote the flag.
        assertTrue(SharedPreferencesUtils.getInstance().getBoolean("debug_assistant_close", false));
        assertEquals("Debug悬浮球已隐藏，长按首页标题栏在Debug中心可重新开启", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backHomeOpensTheHomeScreen() {
        // Item 6 is the back-home entry.
        openPanel().findViewById(R.id.debug_panel_item_6).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DiaryMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void webappDebugOffersItsSwitches() {
        openPanel().findViewById(R.id.debug_panel_item_4).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The activity is built from the recorded intent so that it receives whatever extras the
        // panel put there.
        DebugWebappChooseActivity choose = Robolectric.buildActivity(
                DebugWebappChooseActivity.class, next).setup().get();
        // Setting up the activity shows the switch menu as its latest dialog.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // There is one row per entry in the webapp_debug_list array.
        assertEquals(choose.getResources().getStringArray(R.array.webapp_debug_list).length,
                menu.getListView().getAdapter().getCount());
    }

    @Test
    public void screenRecordWithoutRootTellsItFailed() throws Exception {
        openPanel().findViewById(R.id.debug_panel_item_8).performClick();
        // The failure toast may be posted from other threads, so the loop idles and sleeps in 50
        // ms steps for up to 20 s.
        long end = System.currentTimeMillis() + 20000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("录制失败"));
    }
}
