/*
 * Drives the web container under Robolectric. Each bridge test opens the bundled index page, takes
 * a JavaScript interface object DiaryWebViewActivity registered on its WebView, and calls its
 * bridge method directly with the JSON a page script would pass. The native side answers by
 * evaluating a javascript: URL that calls window._tc_bridge_public.ntvCB with URL-encoded JSON;
 * answerTo waits for that URL on the shadow WebView and decodes it into a JsonObject. Other tests
 * check a dialog, a started activity, or the share action of NewWebViewActivity.
 */
package com.qualerel.diary.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualerel.diary.AppTestSupport;
import com.qualerel.diary.R;
import com.qualerel.lib.serv.global.entity.AdvertisementObject;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.lib.serv.module.webapp.jsinterface.WebViewJavaScript;
import com.qualerel.lib.serv.module.webapp.jsinterface.WebappDateTime;
import com.qualerel.lib.serv.module.webapp.jsinterface.WebappMap;
import com.qualerel.lib.serv.module.webapp.jsinterface.WebappUtils;
import com.qualerel.lib.serv.ui.dialog.DatePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.Calendar;

import stubs.server.Store;
import stubs.server.StubServer;
import stubs.server.WebappServices;

/** The H5 container: a page's get_data call goes through the bridge to the backend and its answer back to the page. */
@RunWith(RobolectricTestRunner.class)
public class DiaryWebViewActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        String part = WebappServices.class.getName(); // named so the private test build compiles it
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The page as WebViewParser opens it (its extras). */
    private ActivityController<DiaryWebViewActivity> openPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaryWebViewActivity.class)
                .putExtra("url", "file:///android_asset/webapp/index.html").putExtra("title", "")
                .putExtra("fromTools", true);
        // setup() takes the activity through create, start and resume, so page.pause() later moves
        // it off the resumed state.
        return Robolectric.buildActivity(DiaryWebViewActivity.class, intent).setup();
    }

    /** The callback the page got for the tag, as JSON. */
    private static JsonObject answerTo(WebView webView, String tag) throws Exception {
        // Each answer is a call to ntvCB with one quoted argument; everything after this prefix up
        // to the closing quote and parenthesis is the encoded JSON.
        String prefix = "javascript:window._tc_bridge_public.ntvCB(\"";
        // The shadow keeps only the last evaluated script, so the wait is for one that mentions
        // this tag; a later evaluation would replace it.
        AppTestSupport.waitFor(() -> shadowOf(webView).getLastEvaluatedJavascript() != null
                && shadowOf(webView).getLastEvaluatedJavascript().contains(tag));
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // The script itself is the failure message, so a wrong callback shows what was evaluated.
        assertTrue(js, js != null && js.startsWith(prefix) && js.contains(tag));
        // Strips the prefix and the trailing two characters, the closing quote and parenthesis,
        // then URL-decodes; for example ntvCB("%7B%7D") yields {}.
        return JsonParser.parseString(URLDecoder.decode(
                js.substring(prefix.length(), js.length() - 2), "UTF-8")).getAsJsonObject();
    }

    @Test
    public void networkTypeAndStopStateAnswerThePage() throws Exception {
        ActivityController<DiaryWebViewActivity> page = openPage();
        WebView webView = page.get().getWebView();
        WebappUtils util = (WebappUtils) shadowOf(webView).getJavascriptInterface("_tc_ntv_util");
        // Same envelope as a page sends: CBPluginName and CBTagName for routing the answer, and a
        // param object carrying the tag again.
        util.get_network_type("{\"CBPluginName\":\"_tc_web_util\",\"CBTagName\":\"tag_net_1\","
                + "\"param\":{\"tagname\":\"tag_net_1\"}}");
        JsonObject param = answerTo(webView, "tag_net_1").getAsJsonObject("param");
        // CBData is a JSON string inside param, so it is parsed a second time.
        JsonObject cbData = JsonParser.parseString(param.get("CBData").getAsString()).getAsJsonObject();
        assertTrue(cbData.toString(), cbData.has("networkType"));

        // Android.isStop() in the diary host
        WebViewJavaScript android = (WebViewJavaScript) shadowOf(webView).getJavascriptInterface("Android");
        // While the activity is resumed, the host reports that the page is not stopped.
        assertFalse(android.isStop());

        // covered by another screen: the page is told it stopped
        page.pause();
        // The stop notice comes unasked, under the fixed tag tag_isStop, and isStop is the string
        // "true", not a boolean.
        JsonObject stop = answerTo(webView, "tag_isStop");
        assertEquals("_tc_web_bar", stop.get("pluginname").getAsString());
        assertEquals("true", stop.getAsJsonObject("param").get("isStop").getAsString());
    }

    /** app_locate of a cache type that is neither 1 nor 3 locates and answers the page. */
    @Test
    public void appLocateWithoutCacheLocatesAndAnswers() throws Exception {
        WebView webView = openPage().get().getWebView();
        WebappMap map = (WebappMap) shadowOf(webView).getJavascriptInterface("_tc_ntv_map");
        // cacheType "2" is the case the javadoc names; the answer carries the request's tag at the
        // top level.
        map.app_locate("{\"CBPluginName\":\"_tc_web_map\",\"CBTagName\":\"tag_locate_1\","
                + "\"param\":{\"tagname\":\"tag_locate_1\",\"cacheType\":\"2\"}}");
        assertEquals("tag_locate_1", answerTo(webView, "tag_locate_1").get("tagname").getAsString());
    }

    /** upload_photo with a project tag and no image count hands the tag to the upload screen. */
    @Test
    public void uploadPhotoWithoutCountKeepsTheProjectTag() throws Exception {
        DiaryWebViewActivity page = openPage().get();
        WebappUtils util = (WebappUtils) shadowOf(page.getWebView()).getJavascriptInterface("_tc_ntv_util");
        // The param has a projectTag and no image count.
        util.upload_photo("{\"CBPluginName\":\"_tc_web_util\",\"CBTagName\":\"tag_up_1\","
                + "\"param\":{\"tagname\":\"tag_up_1\",\"projectTag\":\"jingqu\"}}");
        // peekNextStartedActivity leaves the Intent queued, so the following line can still read
        // it.
        AppTestSupport.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("jingqu", shadowOf(page).getNextStartedActivity().getStringExtra("projectTag"));
    }

    /** An advertisement's page shares the advertisement from its action bar. */
    @Test
    public void theShareButtonSharesTheAdvertisement() {
        AdvertisementObject ad = new AdvertisementObject();
        ad.title = "西湖秋色";
        ad.description = "十月的西湖，桂花开满了山坡";
        ad.redirectUrl = "http://127.0.0.1/ad/1";
        // The advertisement travels as the KEY_SHARE extra; its title, description and redirectUrl
        // are what the page has to share.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewWebViewActivity.class)
                .putExtra(NewWebViewActivity.KEY_SHARE, ad);
        NewWebViewActivity page = Robolectric.buildActivity(NewWebViewActivity.class, intent).setup().get();
        // Lets the activity build its options menu before the share item is triggered.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(page).getOptionsMenu().performIdentifierAction(R.id.item_one, 0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog panel = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        // Picks the entry at index 1 of the share panel; success is read from the toast text
        // resource.
        shadowOf(panel).clickOnItem(1);
        assertEquals(page.getString(R.string.diary_detail_share_succeed), ShadowToast.getTextOfLatestToast());
    }

    /** pick_date without a selected time opens the date picker on today. */
    @Test
    public void pickDateWithoutSelectTimeOpensThePickerOnToday() throws Exception {
        WebView webView = openPage().get().getWebView();
        WebappDateTime datetime = (WebappDateTime) shadowOf(webView).getJavascriptInterface("_tc_ntv_datetime");
        // dateTimeInfo carries only a title, no selected time, which is the case the picker has to
        // default.
        datetime.pick_date("{\"CBPluginName\":\"_tc_web_datetime\",\"CBTagName\":\"tag_date_1\","
                + "\"param\":{\"tagname\":\"tag_date_1\",\"dateTimeInfo\":{\"title\":\"出发日期\"}}}");
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertNotNull("the date picker shows", dialog);
        assertTrue(dialog.isShowing());
        // Today comes from DateGetter; Calendar.MONTH and DatePicker.getMonth are both zero-based,
        // so they compare directly.
        Calendar today = DateGetter.getInstance().calendar();
        assertEquals(today.get(Calendar.YEAR), dialog.getDatePicker().getYear());
        assertEquals(today.get(Calendar.MONTH), dialog.getDatePicker().getMonth());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), dialog.getDatePicker().getDayOfMonth());
    }

    @Test
    public void pageGetDataIsAnsweredThroughTheBridge() throws Exception {
        // Seeds a package row for project 77 at dataVersion 5 so the server has something to
        // answer the request with.
        server.store.add("webappPackages", Store.obj("projectId", "77", "dataVersion", "5",
                "filePath", server.baseUrl() + "files/x", "fileName", "77.zip", "zipSize", "10", "md5", ""));

        WebView webView = openPage().get().getWebView();
        // The container loads exactly the url extra, with nothing added.
        assertEquals("file:///android_asset/webapp/index.html", shadowOf(webView).getLastLoadedUrl());

        // the page's script: window._tc_ntv_util.get_data(json)
        WebappUtils util = (WebappUtils) shadowOf(webView).getJavascriptInterface("_tc_ntv_util");
        assertNotNull("a file page gets the bridge", util);
        // reqbody is a string of quoted fields without braces; the page asks for project 77 from
        // dataVersion 2.
        util.get_data("{\"CBPluginName\":\"_tc_web_util\",\"CBTagName\":\"tag_get_data_1\",\"param\":{"
                + "\"tagname\":\"tag_get_data_1\",\"servicename\":\"getwebappversionincrementpackagev750\","
                + "\"requrl\":\"common/general/H5PackageHandler.ashx\","
                + "\"reqbody\":\"\\\"projectId\\\":\\\"77\\\",\\\"dataVersion\\\":\\\"2\\\"\"}}");

        // The answer comes back under the same plugin and tag names the request gave.
        JsonObject cb = answerTo(webView, "tag_get_data_1");
        assertEquals("_tc_web_util", cb.get("pluginname").getAsString());
        assertEquals("tag_get_data_1", cb.get("tagname").getAsString());
        JsonObject param = cb.getAsJsonObject("param");
        assertEquals("tag_get_data_1", param.get("tagname").getAsString());
        JsonObject response = JsonParser.parseString(param.get("CBData").getAsString())
                .getAsJsonObject().getAsJsonObject("response");
        // The header's rspCode and the body's dataVersion 5 and fileName 77.zip match the seeded
        // row, so the request went to the server and its reply came back to the page.
        assertEquals("0000", response.getAsJsonObject("header").get("rspCode").getAsString());
        assertEquals("5", response.getAsJsonObject("body").get("dataVersion").getAsString());
        assertEquals("77.zip", response.getAsJsonObject("body").get("fileName").getAsString());
    }
}
