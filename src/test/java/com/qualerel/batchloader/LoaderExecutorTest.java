/*
 * Starts five downloads at once through LoaderExecutor into a folder that does not yet exist and
 * waits for each to report through the listener. Two small files come from the stub server, one of
 * them split into a single part; a large body comes from a local server that honours Range
 * requests; a missing file and a refused connection must end in their error codes. Finally the
 * folder must hold only the three finished files.
 */
package com.qualerel.batchloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualerel.batchloader.entity.LoaderInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.server.Store;
import stubs.server.StubServer;

/**
 * The batch loader downloads each item and reports its result or error to the listener;
 * several downloads into a new folder.
 */
public class LoaderExecutorTest {

    @Test
    public void eachItemReportsItsResultOrError() throws Exception {
        // The stub server holds the small files and gives a bad response code for unknown paths.
        StubServer server = StubServer.start();
        // a server that serves byte ranges, so the loader splits the download in parts
        final byte[] big = new byte[100000];
        // Each byte is its index times 31, cast to a byte, so a part written at the wrong offset
        // changes the file and fails the comparison.
        for (int i = 0; i < big.length; i++) big[i] = (byte) (i * 31);
        // Port 0 makes the system pick a free port, read back below to build the URL.
        HttpServer ranges = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ranges.createContext("/big.zip", ex -> {
            // A header such as bytes=0-49999 gives from 0 and to 49999; both ends must be present,
            // as parseInt would fail on an empty end.
            String range = ex.getRequestHeaders().getFirst("Range");
            int from = 0, to = big.length - 1;
            if (range != null) {
                String[] r = range.substring("bytes=".length()).split("-");
                from = Integer.parseInt(r[0]);
                to = Integer.parseInt(r[1]);
            }
            ex.getResponseHeaders().add("Accept-Ranges", "bytes");
            // Both ends are inclusive, so the length is to - from + 1, 50000 for the example
            // above; a plain request gets 200 with the whole 100000 bytes.
            ex.sendResponseHeaders(range == null ? 200 : 206, to - from + 1);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(big, from, to - from + 1);
            }
        });
        ranges.start();
        try {
            byte[] apk = "apk-bytes".getBytes("UTF-8");
            byte[] zip = Store.png(0x336699);
            // a folder that doesn't exist yet: each download creates it (none fails on that)
            File dir = new File(Files.createTempDirectory("load").toFile(), "new");
            final Map<String, String> done = new ConcurrentHashMap<>();
            final Map<String, Integer> errors = new ConcurrentHashMap<>();
            // One count per load; each download's onCompleted or onError counts it down.
            final CountDownLatch latch = new CountDownLatch(5);
            LoaderListener listener = new LoaderListener() {
                @Override
                public void onLoad(String url, int current, int total) {
                }

                @Override
                public void onCompleted(String url, String path) {
                    done.put(url, path);
                    latch.countDown();
                }

                @Override
                public void onError(String url, LoaderError err) {
                    errors.put(url, err.getCode());
                    latch.countDown();
                }
            };
            String apkUrl = server.store.putFile(apk, "application/octet-stream");
            String zipUrl = server.store.putFile(zip, "image/png");
            String missing = server.baseUrl() + "files/no-such-file";
            // Nothing listens on port 1, so the connection is refused rather than answered.
            String refused = "http://127.0.0.1:1/nothing";
            String bigUrl = "http://127.0.0.1:" + ranges.getAddress().getPort() + "/big.zip";
            LoaderExecutor.load(new LoaderInfo.Builder().url(apkUrl).dir(dir.getPath()).name("a.apk").build(), listener);
            // splitter(1) asks for this file to be fetched in a single part.
            LoaderExecutor.load(new LoaderInfo.Builder().url(zipUrl).dir(dir.getPath()).name("b.png").splitter(1).build(), listener);
            LoaderExecutor.load(new LoaderInfo.Builder().url(missing).dir(dir.getPath()).name("c").build(), listener);
            LoaderExecutor.load(new LoaderInfo.Builder().url(refused).dir(dir.getPath()).name("d").build(), listener);
            LoaderExecutor.load(new LoaderInfo.Builder().url(bigUrl).dir(dir.getPath()).name("big.zip").build(), listener);
            // Waits up to 20 seconds for all five callbacks; a timeout fails here instead of
            // hanging.
            assertTrue(latch.await(20, TimeUnit.SECONDS));

            assertArrayEquals(apk, Files.readAllBytes(new File(done.get(apkUrl)).toPath()));
            // This file is read by its expected name in the folder, showing that name(...) sets
            // the file name.
            assertArrayEquals(zip, Files.readAllBytes(new File(dir, "b.png").toPath()));
            assertArrayEquals(big, Files.readAllBytes(new File(done.get(bigUrl)).toPath()));
            assertEquals(LoaderError.CODE_RESPONSE_CODE_ERROR, (int) errors.get(missing));
            assertEquals(LoaderError.CODE_CONNECT_ERROR, (int) errors.get(refused));
            // Only a.apk, b.png and big.zip remain, so neither the failed downloads nor the parts
            // of the split one leave files.
            assertEquals(3, dir.list().length); // no partial files left behind
        } finally {
            ranges.stop(0);
            server.stop();
        }
    }
}
