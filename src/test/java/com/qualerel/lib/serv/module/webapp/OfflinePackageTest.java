/*
 * Builds a one-page zip and stores it in the stub backend as package version 3 of module 88, with
 * its md5 in Guid byte order. It then drives H5Parser as for a module link. The parser starts
 * WebViewActivity, and building that screen makes it fetch, check and unzip the package. The test
 * drains started activities until the DiaryWebViewActivity intent appears. It checks that the
 * intent's url points at the unzipped index.html and that the file's bytes match the zip entry.
 */
package com.qualerel.lib.serv.module.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.qualerel.diary.AppTestSupport;
import com.qualerel.diary.web.DiaryWebViewActivity;
import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.lib.serv.module.jump.parser.webapp.H5Parser;
import com.qualerel.lib.serv.module.webapp.utils.pak.H5FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.server.Store;
import stubs.server.StubServer;
import stubs.server.WebappServices;

/** An H5 module link: its offline package is fetched from the backend, checked, unzipped and its page opened. */
@RunWith(RobolectricTestRunner.class)
public class OfflinePackageTest {

    private StubServer server;

    @Before
    public void setUp() {
        // named so the private test build compiles them (both are reached by name)
        String[] named = {WebappServices.class.getName(), com.qualerel.diary.web.WebViewParser.class.getName()};
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void modulePackageIsDownloadedUnzippedAndOpened() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes the zip before its bytes are read, so the archive is complete.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write("<html><body>module 88</body></html>".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        // MD5.getFileMD5String takes a file, so the bytes go to a temp file first.
        File tmp = File.createTempFile("pkg", ".zip");
        Files.write(tmp.toPath(), bytes.toByteArray());
        String md5 = MD5.getFileMD5String(tmp);
        // the backend sends the md5 in .NET Guid layout (first three groups byte-reversed)
        String guid = rev(md5.substring(0, 8)) + "-" + rev(md5.substring(8, 12)) + "-" + rev(md5.substring(12, 16))
                + "-" + md5.substring(16, 20) + "-" + md5.substring(20);
        // The package row: the file is served by the store at the path putFile returns, zipSize is
        // the byte count as text, and md5 is the Guid-ordered form.
        server.store.add("webappPackages", Store.obj("projectId", "88", "dataVersion", "3",
                "filePath", server.store.putFile(bytes.toByteArray(), "application/zip"), "fileName", "88.zip",
                "zipSize", String.valueOf(bytes.size()), "md5", guid));

        // the link http://app.example/internal/h5/file/88/index.html, as the internal dispatcher hands it on
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        H5Parser parser = new H5Parser();
        // The path segments after the h5 prefix: kind, module id and page.
        parser.setData(new String[]{"file", "88", "index.html"});
        parser.setOriginalUrl("http://app.example/internal/h5/file/88/index.html");
        parser.directAction(from, null);
        // The parser starts its screen from the application context, so the intent is read from
        // the application's queue.
        Intent toWebapp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), toWebapp.getComponent().getClassName());

        // Building this screen starts the fetch; only the poll below waits for it.
        Robolectric.buildActivity(WebViewActivity.class, toWebapp).setup();
        final Intent[] opened = new Intent[1];
        // Each poll pops one started intent and keeps it only if it targets DiaryWebViewActivity,
        // so other starts are passed over.
        AppTestSupport.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && DiaryWebViewActivity.class.getName().equals(next.getComponent().getClassName())) {
                opened[0] = next;
            }
            return opened[0] != null;
        });
        assertNotNull("the module page is opened", opened[0]);
        String page = H5FileUtils.getWebappDir(RuntimeEnvironment.getApplication()) + "/88/index.html";
        assertEquals("file://" + page, opened[0].getStringExtra("url"));
        assertEquals("<html><body>module 88</body></html>",
                new String(Files.readAllBytes(new File(page).toPath()), StandardCharsets.UTF_8));
    }

    /**
     * Reverses the order of two-character byte pairs, so "a1b2c3d4" becomes "d4c3b2a1".
     */
    private static String rev(String hex) {
        StringBuilder sb = new StringBuilder();
        for (int i = hex.length() - 2; i >= 0; i -= 2) {
            sb.append(hex, i, i + 2);
        }
        return sb.toString();
    }
}
