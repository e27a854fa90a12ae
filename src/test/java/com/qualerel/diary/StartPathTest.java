/*
 * Tests the app's launch path under Robolectric against a StubServer that setUp starts fresh for
 * each test, with Config.hostName pointed at it, and tearDown stops. Time on the splash screen is
 * driven by advancing the main looper's clock. startedMain checks which Intent a screen launched,
 * startMain builds DiaryMainActivity from it, and shownFragment tells which tab's fragment fills
 * the content area. The tests cover the splash timing, a stored open ad and its countdown, the
 * version-check dialog, tab switching with the drawer, and the two-press back exit.
 */
package com.qualerel.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.qualerel.diary.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qualerel.diary.home.MainFragment;
import com.qualerel.diary.user.UserFragment;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.core.utils.AppUtils;
import com.qualerel.lib.serv.global.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.Store;
import stubs.server.StubServer;
import stubs.server.VersionCheckSpy;

/** The app's start path against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /**
     * A new server per test, so data seeded or removed in one test cannot leak into another.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Robolectric's getNextStartedActivity removes the Intent it returns from the shadow's queue,
     * so each call sees the next launch; a screen checked twice must have launched twice.
     */
    private static Intent startedMain(android.app.Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(DiaryMainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * setup() runs create, start and resume; the extra idle then runs work those steps posted to
     * the main looper, such as fragment commits, before callers inspect views.
     */
    private static DiaryMainActivity startMain(Intent intent) {
        DiaryMainActivity main = Robolectric.buildActivity(DiaryMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Whatever fragment sits in R.id.id_content is the tab currently shown.
     */
    private Fragment shownFragment(DiaryMainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.id_content);
    }

    @Test
    public void appStartsWithSplashThenMainWithTabsAndDrawer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TongChengDiaryApplication);
        assertEquals(app, TongChengDiaryApplication.getInstance());

        // Right after setup the splash image is visible and nothing has been launched yet, so the
        // move to main must wait on a delay.
        DiaryLoadingActivity splash = Robolectric.buildActivity(DiaryLoadingActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.image).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Advancing the looper clock by 1600 ms is enough to fire the splash's delayed start of
        // the main screen.
        ShadowLooper.idleMainLooper(1600, java.util.concurrent.TimeUnit.MILLISECONDS);
        DiaryMainActivity main = startMain(startedMain(splash));
        assertTrue(splash.isFinishing());

        assertTrue(main.findViewById(R.id.dl_main) instanceof DrawerLayout);
        assertNotNull(main.findViewById(R.id.tab1));
        assertNotNull(main.findViewById(R.id.tab2));
        assertNotNull(main.findViewById(R.id.tab3));
        assertTrue(shownFragment(main) instanceof MainFragment);
        // the drawer holds the left menu
        assertNotNull(main.findViewById(R.id.rl_login_info));
    }

    @Test
    public void storedOpenAdShowsCountdownAndOpensMainWithItsUrl() throws Exception {
        // The storage state is set to mounted first, so the splash will look for the ad image on
        // external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the path the splash reads (fixed when its class loads, as on a device)
        java.lang.reflect.Field path = DiaryLoadingActivity.class.getDeclaredField("imageFilePath");
        // The image path is a static field read through reflection, because it is already fixed
        // when the class loads.
        path.setAccessible(true);
        File image = new File((String) path.get(null));
        image.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(image);
        // Writes a small 20x30 PNG to that path so the splash has a stored ad image to show.
        Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        String url = "http://127.0.0.1/ad/page.html";
        // Stores the URL that a tap on the ad should carry to the main screen, and commits it
        // before the splash is built.
        SharedPreferencesUtils.getInstance().putString("open_ad_jump_url", url);
        SharedPreferencesUtils.getInstance().commitValue();
        // the stand-in has no open ad now, so the answer cannot replace the stored one before the tap
        server.store.remove("ads", "categoryId", "45");

        // One second in, the ad page is visible and the countdown reads 5; one more second brings
        // it to 4, so it drops by one per second of looper time.
        DiaryLoadingActivity splash = Robolectric.buildActivity(DiaryLoadingActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_ad_page).getVisibility());
        TextView time = (TextView) splash.findViewById(R.id.tv_ad_time);
        assertEquals("5", time.getText().toString());
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("4", time.getText().toString());

        // Tapping the ad image launches main with the stored URL as its jumpUrl extra.
        splash.findViewById(R.id.ad_image).performClick();
        Intent next = startedMain(splash);
        assertEquals(url, next.getStringExtra("jumpUrl"));

        // A second splash shows the same stored ad; its skip button launches main with no jumpUrl
        // and finishes the splash.
        DiaryLoadingActivity second = Robolectric.buildActivity(DiaryLoadingActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        second.findViewById(R.id.ll_ad_time_btn).performClick();
        assertNull(startedMain(second).getStringExtra("jumpUrl"));
        assertTrue(second.isFinishing());
    }

    @Test
    public void newerVersionAsksAndEqualVersionDoesNot() throws Exception {
        String current = AppUtils.getVersion(RuntimeEnvironment.getApplication());
        // Clears the seeded versions so only the entries added here can answer the check.
        server.store.table("versions").clear();
        // The first entry carries the app's own version, so the check finds nothing newer.
        server.store.add("versions", Store.obj("versionType", Config.VersionType, "versionNumber", current,
                "upgradeType", "2", "upgradeTips", "same", "downloadUrl", server.baseUrl() + "files/none"));
        // The spy counts the version-check answers the server sends; the count is used to know
        // when the check has finished.
        final AtomicInteger answered = VersionCheckSpy.install(server);
        startMain(new Intent());
        // After the single answer, 300 ms of real time followed by one more looper pass (a
        // condition that is already true skips the loop and only idles once) gives any late dialog
        // a chance to appear; none may be showing.
        waitFor(() -> answered.get() == 1);
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(1, answered.get());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());

        // Appending ".1" to the current version (for example "2.0" becomes "2.0.1") makes it
        // newer, so the next main screen must show the upgrade dialog.
        server.store.add("versions", Store.obj("versionType", Config.VersionType, "versionNumber", current + ".1",
                "upgradeType", "2", "upgradeTips", "新版本", "downloadUrl", server.baseUrl() + "files/none"));
        startMain(new Intent());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tabsShowTheirFragmentsAndUserIconOpensDrawer() throws Exception {
        // Tab 3 shows UserFragment, while tabs 2 and 1 both show MainFragment; the final check
        // proves they are two separate instances.
        DiaryMainActivity main = startMain(new Intent());
        main.findViewById(R.id.tab3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(main) instanceof UserFragment);
        main.findViewById(R.id.tab2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment second = shownFragment(main);
        assertTrue(second instanceof MainFragment);
        main.findViewById(R.id.tab1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(main) instanceof MainFragment);
        assertFalse(second == shownFragment(main));

        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.dl_main);
        assertFalse(drawer.isDrawerVisible(Gravity.LEFT));
        // Tapping the avatar starts the drawer's slide; the loop plays 60 frames of 16 ms, about
        // one second of looper time, and calls computeScroll on each frame so the drawer ends
        // fully open.
        shownFragment(main).getView().findViewById(R.id.user_avatar).performClick();
        // the slide runs frame by frame from the host's draw pass (computeScroll); here the test plays the frames
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void backOnceShowsToastTwiceLeaves() {
        DiaryMainActivity main = startMain(new Intent());
        // The first back press only shows the exit toast and leaves the screen open; a second
        // press with no looper time in between finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出同程攻略", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
