/*
 * Exercises the image loader end to end under Robolectric. Each test starts a local HTTP server on
 * a free port that serves a generated 40x20 red PNG at /photo.png and a 404 for every other path.
 * It also registers a network listener that records "code url" strings. The test then loads into
 * an ImageView and polls a Callback until it reports. Between them the tests check the bitmap size
 * the view receives, the error drawable after a 404, center-crop resizing of a local file, and a
 * passive load that fetches nothing until the view is clicked.
 */
package com.qualerel.lib.picasso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics mode lets Bitmap encoding and decoding run on real pixels, so the widths and
 * heights asserted below come from the decoded image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class PicassoLoadTest {

    /**
     * A new server is created in every setUp and stopped in tearDown, so each test gets its own
     * port.
     */
    private HttpServer server;
    private String base;
    /**
     * Each entry is "<status> <url>", so an assertion checks the status code and the full URL
     * together; JUnit makes a new instance per test, so the list starts empty each time.
     */
    private final List<String> codes = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        // The PNG bytes are made once per setUp and captured by the handler, which writes the same
        // array for every matching request.
        final byte[] png = png(40, 20);
        // Port 0 lets the system pick a free port, and a backlog of 0 leaves the queue length to
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only the path is compared, so a query such as "?passive" still matches /photo.png
            // and is served with a 200.
            boolean found = exchange.getRequestURI().getPath().equals("/photo.png");
            // For a 404 the length -1 means no body is sent; for a 200 the exact byte count is
            // declared before the body is written.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            if (found) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(png);
                }
            }
            // The exchange is closed on both branches, so a 404 with no body still ends the
            // response.
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The listener is set on a static entry point and replaced in every setUp, so it always
        // appends to the current test's list.
        Picasso.setPicNetworkListener((url, code) -> codes.add(code + " " + url));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Returns an ARGB_8888 bitmap of the given size, filled with red and encoded as PNG; the
     * quality argument does not affect lossless PNG output.
     */
    private static byte[] png(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * The outcome stays null until one callback fires; it is volatile so the polling thread sees a
     * value written from another thread.
     */
    private static class Result implements Callback {
        volatile String outcome;

        @Override
        public void onSuccess() {
            outcome = "ok";
        }

        @Override
        public void onError() {
            outcome = "error";
        }
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds in all, idling the main looper each round
     * so posted callbacks can run; on timeout it returns quietly and the caller's assertion fails
     * on a null outcome.
     */
    private static void await(Result result) throws InterruptedException {
        for (int i = 0; i < 500 && result.outcome == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loadsUrlIntoViewAndReportsCode() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        Result result = new Result();
        Picasso.with(view.getContext()).load(base + "/photo.png").noFade().into(view, result);
        await(result);
        assertEquals("ok", result.outcome);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(20, shown.getHeight());
        // The listener reports the 200 together with the exact URL that was requested.
        assertTrue(codes.contains("200 " + base + "/photo.png"));
    }

    @Test
    public void missingImageShowsErrorImage() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        Result result = new Result();
        int errorRes = android.R.drawable.ic_delete;
        // /none.png takes the server's 404 branch, so the load fails and the error resource is
        // applied.
        Picasso.with(view.getContext()).load(base + "/none.png").error(errorRes).into(view, result);
        await(result);
        assertEquals("error", result.outcome);
        // The shadow records which resource id the drawable came from, which proves the error
        // image is the one shown.
        assertEquals(errorRes, shadowOf(view.getDrawable()).getCreatedFromResId());
        assertTrue(codes.contains("404 " + base + "/none.png"));
    }

    @Test
    public void localFileIsCroppedToTheRequestedSize() throws Exception {
        File file = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(40, 20));
        }
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        Result result = new Result();
        // Center-crop of 40x20 into 10x10: the scale is max(10/40, 10/20) = 0.5, which gives
        // 20x10, and the middle 10 columns are kept, so the result is 10x10.
        Picasso.with(view.getContext()).load(file).resize(10, 10).centerCrop().noFade().into(view, result);
        await(result);
        assertEquals("ok", result.outcome);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(10, shown.getWidth());
        assertEquals(10, shown.getHeight());
    }

    @Test
    public void passiveLoadWaitsForATap() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        Result result = new Result();
        // A one-element array lets the lambda change the count.
        final int[] taps = {0};
        int passiveRes = android.R.drawable.ic_menu_gallery;
        Picasso.with(view.getContext()).load(base + "/photo.png?passive").passiveLoad(passiveRes)
                .targetOnClickListener(v -> taps[0]++).noFade().into(view, result);
        // Before any click the passive placeholder is shown and the listener has recorded no
        // request.
        assertEquals(passiveRes, shadowOf(view.getDrawable()).getCreatedFromResId());
        assertTrue(codes.isEmpty());

        // The first click starts the fetch.
        view.performClick();
        await(result);
        assertEquals("ok", result.outcome);
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
        // After the image has loaded, a second click reaches the target listener; a count of 1
        // after two clicks shows the first click went to the load and not to the listener.
        view.performClick();
        assertEquals(1, taps[0]);
    }
}
