/*
 * Posts three UploadImageEvents to the default EventBus. Each one wraps a comment-image upload for
 * dpId c1, addressed to a StubServer through Config.hostName. UploadImageBackgroundManager then
 * works through them. The Listener collects the count and failure events. The test polls until
 * three results arrive or ten seconds pass. It then checks for two successes, one failure kept in
 * the failed map for tag t1, and two images stored for c1 on the server.
 */
package com.qualerel.lib.serv.component.module.imageuploader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.module.comment.entity.webservice.CommentParameter;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import de.greenrobot.event.EventBus;
import stubs.server.Store;
import stubs.server.StubServer;

/** Queued images are uploaded one by one to the stand-in and each result is reported. */
@RunWith(RobolectricTestRunner.class)
public class UploadImageBackgroundManagerTest {

    /**
     * The fields of the upload request body; projectTag matches the seeded record.
     */
    public static class ImageBody {
        public String dpId;
        public String projectTag = "jingqu";
        public String imgStreamStr;
    }

    /**
     * The greenrobot EventBus picks these methods by the name onEventMainThread, so they run only
     * when the main looper is idled.
     */
    public static class Listener {
        final List<Integer> counts = new ArrayList<>();
        int failed;

        public void onEventMainThread(UploadedImageCountEvent event) {
            counts.add(event.count);
        }

        public void onEventMainThread(UploadedImageFailedEvent event) {
            failed++;
        }
    }

    private StubServer server;
    private final Listener listener = new Listener();

    @Before
    public void setUp() {
        server = StubServer.start();
        // A dianping record for c1 is seeded so that the uploaded images have a record to attach
        // to.
        server.store.add("dianping", Store.obj("dpId", "c1", "productId", "101", "projectTag", "jingqu"));
        // The static host is pointed at this test's server before any request is built.
        Config.hostName = server.baseUrl();
        // Registered before any post, so no result event is missed.
        EventBus.getDefault().register(listener);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(listener);
        server.stop();
    }

    private void post(Context context, String image) {
        ImageBody body = new ImageBody();
        body.dpId = "c1";
        body.imgStreamStr = image;
        UploadImageEvent event = new UploadImageEvent();
        // The request is built from the UPLOAD_COMMENT_IMAGE web service with the body as its
        // payload.
        event.request = RequesterFactory.create(context, new WebService(CommentParameter.UPLOAD_COMMENT_IMAGE), body);
        // All three events share tag t1 and a total of 3, which groups them into one upload task.
        event.uploadTag = "t1";
        event.totalCount = 3;
        EventBus.getDefault().post(event);
    }

    @Test
    public void uploadsQueuedImagesAndReportsEach() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UploadImageBackgroundManager manager = UploadImageBackgroundManager.getInstance();
        manager.initEngine(context);
        String png = Base64.getEncoder().encodeToString(Store.png(0x23BEAE));
        post(context, png);
        post(context, ""); // refused by the server: reported as failed, the queue goes on
        post(context, png);

        // The ten-second deadline stops the loop if the three results never arrive.
        long end = System.currentTimeMillis() + 10000;
        while (listener.counts.size() + listener.failed < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, listener.counts.size());
        // The count is a running total of successes: the third image is the second success, so it
        // reports 2.
        assertEquals(Integer.valueOf(2), listener.counts.get(1));
        assertEquals(1, listener.failed);
        // The one refused image is kept in the failed map for t1.
        assertEquals(1, manager.getUploadedFailedMap("t1").size());
        assertEquals(2, server.store.where("dianping_images", "dpId", "c1").size());
        // The manager is a singleton, so the t1 task is cleared to keep it from carrying over into
        // later tests.
        manager.clearUploadTask("t1");
    }
}
