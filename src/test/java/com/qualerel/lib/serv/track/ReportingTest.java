/*
 * Exercises the reporting clients against a StubServer started for each test, whose baseUrl
 * becomes Config.hostName so requests land in its store tables. Each test triggers a client, then
 * polls with await until the expected rows appear in a table (trends, apmslogs, crashes, abexps,
 * traces) or a listener has fired, and inspects what arrived. State in MemoryCache and in
 * singletons such as TrendClient, CrashHandler, CrashReport and Track outlives a single test. For
 * that reason the tests reset the switch and member id they set, and the track test searches for
 * its own event.
 */
package com.qualerel.lib.serv.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.qualerel.lib.serv.apm.entity.obj.APMSLog;
import com.qualerel.lib.serv.apm.perform.PerformanceTrack;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.abtest.ABTest;
import com.qualerel.lib.serv.module.crash.CrashHandler;
import com.qualerel.lib.serv.module.crash.CrashReport;
import com.qualerel.lib.serv.module.message.MessagePopwindowItemEntity;
import com.qualerel.lib.serv.module.message.MessageRedDotController;
import com.qualerel.lib.serv.trend.TrendClient;
import com.qualerel.lib.serv.trend.entity.Trend;
import com.qualerel.lib.serv.trend.entity.obj.TrendPoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.server.CoreDataServices;
import stubs.server.Store;
import stubs.server.StubServer;

/**
 * What tracking and reporting send: trend points, APMS logs, crash reports, AB test results (to the
 * stand-in server), the message red dot and track events (to its trace host).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportingTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        Config.hostName = server.baseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 500 times, sleeping 10 ms each round, so it waits about 5 seconds before giving
     * up. Each round also idles the main looper so callbacks the clients posted there get to run.
     * The final assertTrue fails the test if the condition never held.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void trendApmsAndCrashReportsReachTheServer() throws Exception {
        // A hotfix trend point with one tag; the server is expected to store it under the name
        // client.android.hotfix with the tag inside tagList.
        TrendPoint point = TrendPoint.build(Trend.CLIENT_ANDROID_HOTFIX);
        point.put("patch", "a,1,2,");
        TrendClient.getInstance().commit(point);
        await(() -> server.store.table("trends").size() == 1);
        JsonObject trend = server.store.table("trends").get(0);
        assertEquals("client.android.hotfix", Store.str(trend, "name"));
        assertEquals("a,1,2,", trend.getAsJsonObject("tagList").get("patch").getAsString());

        // one record per error code, the newest kept; sent only while the APMS switch is on
        PerformanceTrack.init(ctx);
        // Three logs with codes 7, 7 and 9 are posted. Code 7 should arrive once with b.png, the
        // later url, and code 9 once, so two rows are expected.
        for (String[] log : new String[][]{{"7", "a.png"}, {"7", "b.png"}, {"9", "c.png"}}) {
            APMSLog apmsLog = new APMSLog();
            apmsLog.errorCode = log[0];
            apmsLog.reqUrl = log[1];
            PerformanceTrack.post(apmsLog);
        }
        // The switch is on only around commit and is then reset, so later tests see it off again.
        MemoryCache.Instance.isOpenAPMS = true;
        PerformanceTrack.commit();
        MemoryCache.Instance.isOpenAPMS = false;
        await(() -> server.store.table("apmslogs").size() == 2);
        assertEquals("b.png", Store.str(server.store.find("apmslogs", "errorCode", "7"), "reqUrl"));

        // crashes are kept on disk and uploaded once by the next report
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
        try {
            CrashHandler.getInstance().init(ctx);
            CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("first crash"));
            CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalArgumentException("second crash"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        // The first report is expected to upload both stored crashes. A second report then gets
        // 200 ms and must add no row, because crashes already sent are not sent again.
        CrashReport.getInstance(ctx).report();
        await(() -> server.store.table("crashes").size() == 2);
        assertTrue(server.store.table("crashes").toString().contains("first crash"));
        CrashReport.getInstance(ctx).report();
        Thread.sleep(200);
        assertEquals(2, server.store.table("crashes").size());
    }

    @Test
    public void abTestResultIsKeptAndItsUseReported() throws Exception {
        // The server holds value b for home_style. The cache is expected to keep it as B, and to
        // give Z for an experiment the server does not know.
        server.store.add("abtests", Store.obj("key", "home_style", "value", "b"));
        ABTest.requestConfig(ctx);
        await(() -> MemoryCache.Instance.getABResults() != null && !MemoryCache.Instance.getABResults().isEmpty());
        assertEquals("B", MemoryCache.Instance.getABResultBy("home_style"));
        assertEquals("Z", MemoryCache.Instance.getABResultBy("unknown_exp"));
        // Two rows are expected, matching the two lookups above, with the result recorded per
        // experiment number.
        await(() -> server.store.table("abexps").size() == 2);
        assertEquals("B", Store.str(server.store.find("abexps", "expNo", "home_style"), "result"));
    }

    @Test
    public void messageRedDotCountsTheMembersUnreadMessages() throws Exception {
        // m1 has two messages, one of them unread, and m2 has one. For member m1 the listener is
        // expected to get 0 as its first count (im) and 1 as its second (pm).
        server.store.add("messages", Store.obj("memberId", "m1", "read", "0"));
        server.store.add("messages", Store.obj("memberId", "m1", "read", "1"));
        server.store.add("messages", Store.obj("memberId", "m2", "read", "0"));
        MemoryCache.Instance.setMemberId("m1");
        try {
            MessageRedDotController controller = MessageRedDotController.newInstance();
            // Both counts start at -1 so await can tell the listener has not fired yet. They are
            // array cells because the lambda can only capture effectively final locals.
            final int[] counts = {-1, -1};
            controller.setRedDotListener((im, pm) -> {
                counts[0] = im;
                counts[1] = pm;
            });
            controller.resume();
            await(() -> counts[1] == 1);
            assertEquals(0, counts[0]);
            // With im 0 and pm 1, the popup item is expected to show a dot but no number.
            MessagePopwindowItemEntity item = MessagePopwindowItemEntity.build(3, controller.getImCount(), controller.getPmCount());
            assertTrue(item.isShowPoint);
            assertFalse(item.isShowNum);
        } finally {
            // The member id is cleared in finally because MemoryCache is shared with later tests.
            MemoryCache.Instance.setMemberId(null);
        }
    }

    @Test
    public void trackEventIsPostedEncryptedToTheLogHost() throws Exception {
        // Points the track log host at the server's trace host, so posted events land in the
        // traces table.
        NTrack.LOG_HOST = CoreDataServices.traceHost;
        Track.getInstance(ctx).sendCommonEvent("DiaryDetailActivity", "detail", "share", "weixin", "1");
        // events that earlier tests queued in the Track singleton may come first: look for this one
        await(() -> detailEvent() != null);
        JsonObject event = detailEvent();
        assertEquals("detail", event.get("cg").getAsString());
        assertEquals("share", event.get("act").getAsString());
        assertEquals("DiaryDetailActivity", event.get("pn").getAsString());
    }

    /**
     * Scans every traces row posted to the SDKSaveEventListData path and each element of its data
     * array. It returns the first event whose cg is detail, or null when none has arrived yet;
     * await calls it again and again until one shows up.
     */
    private JsonObject detailEvent() {
        for (JsonObject trace : server.store.where("traces", "path", "/wireless/Trajectory/1/SDKSaveEventListData")) {
            for (com.google.gson.JsonElement element : trace.getAsJsonArray("data")) {
                JsonObject candidate = element.getAsJsonObject();
                if (candidate.has("cg") && "detail".equals(candidate.get("cg").getAsString())) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
