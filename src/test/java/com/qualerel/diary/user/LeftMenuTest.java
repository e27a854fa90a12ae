/*
 * Drives the main activity under Robolectric against a stub server that is started before each
 * test and stopped after it. The test waits for the avatar view and clicks it. It then steps the
 * main looper and draws the decor view frame by frame so the drawer's slide advances until the
 * left drawer reports open. Activities started during launch are drained before the about row is
 * clicked, so the next started activity checked is the one that click produced.
 */
package com.qualerel.diary.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.qualerel.diary.AppTestSupport;
import com.qualerel.diary.DiaryMainActivity;
import com.qualerel.diary.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.server.StubServer;

/** The drawer: the avatar opens the left menu as the display draws frames; an item opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class LeftMenuTest {
    private StubServer server;

    @Before
    public void setUp() {
        // Each test gets a new server, and tearDown stops it, so no state carries from one test to
        // the next.
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theAvatarOpensTheMenuAndAboutOpensItsScreen() throws Exception {
        DiaryMainActivity main = Robolectric.buildActivity(DiaryMainActivity.class, new Intent()).setup().get();
        // The avatar view may appear only after work queued on the looper, so clicking before this
        // wait could hit a null view.
        AppTestSupport.waitFor(() -> main.findViewById(R.id.user_avatar) != null);
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.dl_main);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));

        main.findViewById(R.id.user_avatar).performClick();
        View root = main.getWindow().getDecorView();
        // One ARGB_8888 bitmap the size of the decor view is the draw target for every frame; the
        // loop below depends on drawing, not on idling alone.
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 40; i++) { // the frames of about 0.6 s: the drawer slides in as they are drawn
            // 16 ms is about one frame at 60 fps, so 40 steps advance 640 ms of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(new Canvas(frame));
        }
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_left_menu).getVisibility());

        // getNextStartedActivity removes one intent per call, so the empty body drains every
        // intent queued during startup and the assertion below sees only the about click.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the start itself opened
        }
        main.findViewById(R.id.rl_about).performClick();
        assertEquals(UserAboutActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
