/*
 * Covers the file cache built by Cache.with(...) and the network response cache that reads through
 * it. The file tests check time limits by moving a file's modified time back, the memory layer
 * ahead of disk, size reporting under a comma-decimal locale, queued and async access, and clear()
 * keeping a preset folder. The last test sends one request through the network frame twice against
 * a stub server, then backdates the cached file so the third send goes back to the server.
 */
package com.qualerel.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.qualerel.cache.op.process.BaseCache;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.net.frame.IParameter;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.TCHttpTaskHelper;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.StubServer;

/**
 * File and response caching: a cached answer is served as CacheOptions say and expires as coded.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    /**
     * The Robolectric application context, shared by every cache handler in the tests.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** A cached service (flag 0x20) that only this test's server answers. */
    enum CachedParameter implements IParameter {
        /**
         * The service name cityweather must match the handler registered on the stub server, and
         * FLAG_USE_CACHE makes responses go into the cache.
         */
        CITY_WEATHER("cityweather", "test/cached.ashx", CacheOptions.FLAG_USE_CACHE);
        final String name, action;
        final int cache;

        CachedParameter(String name, String action, int cache) {
            this.name = name;
            this.action = action;
            this.cache = cache;
        }

        public String serviceName() { return name; }
        public String action() { return action; }
        public int cacheOptions() { return cache; }
    }

    /**
     * Request body for the cached service; the server reads its city field from the JSON it
     * receives.
     */
    public static class CityReqBody {
        public String city;
    }

    @Test
    public void fileCacheExpiresAfterItsLimitAndMemoryServesFirst() throws Exception {
        // A 60000 ms limit becomes part of the cache file name, checked below through its
        // lim_60000_ prefix.
        CacheHandler limited = Cache.with(ctx).load().dir("test").name("limited").limit(60000);
        assertTrue(limited.writeString("first"));
        assertEquals("first", limited.readString());
        File file = new File(limited.cachePath());
        assertTrue(file.getName().startsWith("lim_60000_"));
        // Moving the file back by 120000 ms puts it 60000 ms past its limit, so the read returns
        // null.
        file.setLastModified(System.currentTimeMillis() - 120000);
        assertNull(limited.readString());
        // A name that was never written reads as null, not an exception.
        assertNull(Cache.with(ctx).load().dir("test").name("missing").readString());

        CacheHandler forever = Cache.with(ctx).load().dir("test").name("kept").forever();
        forever.writeObject(new CityReqBody());
        // Setting the modified time to 1000 ms after the epoch would expire any limited entry, yet
        // forever() still reads it.
        new File(forever.cachePath()).setLastModified(1000);
        assertTrue(forever.readObject(CityReqBody.class) instanceof CityReqBody);

        // The middle argument of load turns on the memory layer; the file is then overwritten on
        // disk to show which layer a read uses.
        CacheHandler memory = Cache.with(ctx).load(false, true, CacheHandler.Format.OBJ_JSON).dir("test").name("mem");
        assertTrue(memory.writeString("in memory"));
        java.nio.file.Files.write(new File(memory.cachePath()).toPath(), "on disk".getBytes("UTF-8"));
        // The read returns the memory copy even though the file now holds different text.
        assertEquals("in memory", memory.readString());
        assertTrue(memory.delete());
        assertNull(memory.readString());
    }

    /** A cache's size (the settings screen's 清除缓存 label) reads where numbers take a decimal comma. */
    @Test
    public void fileSizeReadsWhereNumbersTakeADecimalComma() throws Exception {
        Locale before = Locale.getDefault();
        // The default locale is switched to German, where 1.5 prints as 1,5; the finally block
        // puts the old locale back for other tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            CacheHandler sized = Cache.with(ctx).load().dir("test").name("sized");
            assertTrue(sized.writeBytes(new byte[1536]));
            // 1536 bytes / 1024 = 1.5 KB; the delta is 0, so the size must be exact.
            assertEquals(1.5, sized.fileSize(BaseCache.FileCalc.KB), 0);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void queuedAndAsyncOpsFinishAndClearKeepsThePresetFolder() throws Exception {
        // load(true) queues the write, so writeString returns before the file exists.
        CacheHandler queued = Cache.with(ctx).load(true).useInner().dir("test").name("queued");
        assertTrue(queued.writeString("later"));
        final CountDownLatch read = new CountDownLatch(1);
        final Object[] got = new Object[1];
        // Polls up to 200 times at 10 ms, about two seconds, for the queued write to reach disk.
        for (int i = 0; i < 200 && !new File(queued.cachePath()).exists(); i++) {
            Thread.sleep(10); // the write queue writes on its own thread
        }
        // The async reader answers on a callback, so the latch waits for it before the value is
        // checked.
        queued.asyncReader().readString(content -> {
            got[0] = content;
            read.countDown();
        });
        assertTrue(read.await(5, TimeUnit.SECONDS));
        assertEquals("later", got[0]);

        CacheHandler preset = Cache.with(ctx).load().useInner().undeletableFolder().dir("ab_test").name("ab_ret");
        assertTrue(preset.writeString("[]"));
        // clear removes the test folder's files but not the folder marked undeletable, so the
        // queued entry is gone and the preset one remains.
        Cache.clear(ctx, true);
        assertNull(Cache.with(ctx).load().useInner().dir("test").name("queued").readString());
        assertEquals("[]", preset.readString());
    }

    @Test
    public void cachedServiceAnswersFromCacheUntilItExpires() throws Exception {
        StubServer server = StubServer.start();
        final AtomicInteger calls = new AtomicInteger();
        // Every call returns the city plus a running count, so repeated content shows the answer
        // came from the cache and the counter shows how often the server was asked.
        server.add("cityweather", (body, c) -> {
            JsonObject res = new JsonObject();
            res.addProperty("weather", body.get("city").getAsString() + "#" + calls.incrementAndGet());
            return res;
        });
        // Requests are sent to the stub server by pointing the static host name at it.
        Config.hostName = server.baseUrl();
        try {
            CityReqBody body = new CityReqBody();
            body.city = "苏州";
            JsonResponse first = send(body);
            assertFalse(first.isFromCache());
            JsonResponse second = send(body);
            assertTrue(second.isFromCache());
            assertEquals(first.getResponseContent(), second.getResponseContent());
            assertEquals(1, calls.get());

            // a day later the cached answer has expired and the server is asked again
            Requester requester = RequesterFactory.create(ctx, new WebService(CachedParameter.CITY_WEATHER), body);
            File cached = new File(Cache.with(ctx).load().dir("json").limit(CacheOptions.VALID_TIME_CACHED)
                    .name(requester.bodyKey()).cachePath());
            assertTrue(cached.exists());
            // Backdating by the valid time plus one minute puts the file past its limit, so the
            // next send asks the server again and the count becomes 2.
            cached.setLastModified(System.currentTimeMillis() - CacheOptions.VALID_TIME_CACHED - 60000);
            assertFalse(send(body).isFromCache());
            assertEquals(2, calls.get());
        } finally {
            server.stop();
        }
    }

    /**
     * Sends one request and returns its response, failing the test if none arrives.
     */
    private JsonResponse send(CityReqBody body) throws Exception {
        final JsonResponse[] result = new JsonResponse[1];
        final CountDownLatch done = new CountDownLatch(1);
        Requester requester = RequesterFactory.create(ctx, new WebService(CachedParameter.CITY_WEATHER), body);
        TCHttpTaskHelper.create(ctx, MemoryCache.Instance.getHttpTaskType()).sendRequest(requester, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                result[0] = jsonResponse;
                done.countDown();
            }
        });
        // Waits in 10 ms steps up to 500 times, about five seconds, idling the main looper between
        // waits so any callback delivery posted there runs.
        for (int i = 0; i < 500 && !done.await(10, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, done.getCount());
        return result[0];
    }
}
