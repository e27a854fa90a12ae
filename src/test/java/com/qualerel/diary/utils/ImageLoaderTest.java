/*
 * Checks ImageLoader's placeholder and error drawables on a plain ImageView. displayImage is given
 * a loading and an error resource id; the loading one must be on the view as soon as the call
 * returns, and once the fetch of a URL under files/ that the test expects to fail completes, the
 * error one must replace it.
 */
package com.qualerel.diary.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.qualerel.diary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** A list image shows its placeholder while it loads and its own error image when the fetch fails. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    /**
     * Started as a field, so each test instance gets its own server, stopped in tearDown.
     */
    private final StubServer server = StubServer.start();

    @After
    public void tearDown() {
        server.stop();
    }

    private static Drawable loadInto(ImageView view, String url) throws Exception {
        ImageLoader.getInstance().displayImage(url, view, R.drawable.bg_common_loadpicture1,
                R.drawable.bg_common_loadpicture3, Bitmap.Config.RGB_565);
        // Checked before the looper runs, so the placeholder must be set synchronously by
        // displayImage.
        assertEquals(R.drawable.bg_common_loadpicture1, shadowOf(view.getDrawable()).getCreatedFromResId());
        // Polls for up to 10 seconds, idling the main looper each round so callbacks the loader
        // posts can run, until the view shows a different drawable instance.
        long end = System.currentTimeMillis() + 10000;
        Drawable first = view.getDrawable();
        while (view.getDrawable() == first && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // On timeout this is still the placeholder, so the caller's error-image assertion fails
        // instead of hanging.
        return view.getDrawable();
    }

    @Test
    public void placeholderWhileLoadingThenTheErrorImage() throws Exception {
        ImageView missing = new ImageView(RuntimeEnvironment.getApplication());
        loadInto(missing, server.baseUrl() + "files/none");
        assertEquals(R.drawable.bg_common_loadpicture3, shadowOf(missing.getDrawable()).getCreatedFromResId());
    }
}
