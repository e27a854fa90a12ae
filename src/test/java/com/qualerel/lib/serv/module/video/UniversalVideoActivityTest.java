/*
 * Checks UniversalVideoActivity through Robolectric's ShadowVideoView. The url extra becomes the
 * video path and playback starts on setup, and a lifecycle pause pauses the video. Resume restarts
 * it only if the user had not paused it, and a missing url makes the screen finish at once.
 */
package com.qualerel.lib.serv.module.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.qualerel.lib.serv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The plain Application keeps Robolectric from building the app's own Application class for these
 * tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UniversalVideoActivityTest {

    @Test
    public void playsTheGivenVideoAndPausesWithTheScreen() {
        Intent intent = new Intent().putExtra("key_video_url", "http://127.0.0.1:8080/video/1.mp4")
                .putExtra("key_video_title", "西湖夜景");
        ActivityController<UniversalVideoActivity> controller =
                Robolectric.buildActivity(UniversalVideoActivity.class, intent).setup();
        VideoView video = (VideoView) controller.get().findViewById(R.id.videoView);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals("http://127.0.0.1:8080/video/1.mp4", shadow.getVideoPath());
        // START right after setup means playback began during the create-to-resume steps.
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
    }

    /** A video the user paused stays paused when the screen comes back, even after an earlier pause while playing. */
    @Test
    public void aVideoTheUserPausedStaysPausedOnReturn() {
        Intent intent = new Intent().putExtra("key_video_url", "http://127.0.0.1:8080/video/1.mp4");
        ActivityController<UniversalVideoActivity> controller =
                Robolectric.buildActivity(UniversalVideoActivity.class, intent).setup();
        VideoView video = (VideoView) controller.get().findViewById(R.id.videoView);
        ShadowVideoView shadow = shadowOf(video);
        video.seekTo(3000);                       // played 3 s, then the screen is left and comes back
        controller.pause().resume();
        // The video was playing before the lifecycle pause, so resume restarts it.
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

        video.seekTo(5000);
        video.pause();                            // the user pauses at 5 s, leaves and comes back
        controller.pause().resume();
        // A pause from the user outlasts the screen's pause and resume.
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
    }

    @Test
    public void withoutUrlTheScreenCloses() {
        // An Intent with no extras, so key_video_url is absent.
        UniversalVideoActivity activity = Robolectric.buildActivity(UniversalVideoActivity.class, new Intent()).setup().get();
        assertTrue(activity.isFinishing());
    }
}
