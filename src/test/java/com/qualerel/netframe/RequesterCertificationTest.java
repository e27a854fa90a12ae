/*
 * Sends requests through RequesterFactory and TCHttpTaskHelper to a StubServer started for each
 * test, once for each Certification, and checks which IRequestListener callback fires and with
 * what. Every test goes through send(), which swaps the static WebService.CER_NORMAL_CLIENT,
 * sends, and then polls the main looper until the Result listener records a state. tearDown
 * restores that static and stops the server. The error cases point a Page parameter at raw files
 * the server serves. The cancel case holds the server's answer on a latch that send() releases
 * only after cancelling.
 */
package com.qualerel.netframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.qualerel.diary.diary.entity.reqbody.GetOpenAdDataReqBody;
import com.qualerel.diary.utils.TravelDiaryParameter;
import com.qualerel.lib.biz.openssl.Generator;
import com.qualerel.lib.serv.device.entity.reqbody.GetClientIdReqBody;
import com.qualerel.lib.serv.device.entity.resbody.GetClientIdResBody;
import com.qualerel.lib.serv.device.entity.webservice.ClientIdParameter;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.net.frame.IParameter;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.TCHttpTaskHelper;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.strategy.Certification;
import com.qualerel.netframe.strategy.SecureStrategyV4;

import com.google.gson.JsonObject;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Store;
import stubs.server.StubServer;

/**
 * A service request through RequesterFactory/Requester and TCHttpTaskHelper with each
 * certification, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RequesterCertificationTest {

    private StubServer server;
    private Context ctx;
    /**
     * Keeps the static certification from before the test, since send() overwrites it for the
     * whole process and later tests would otherwise inherit the last one used.
     */
    private Certification saved;
    /**
     * The JSON of the last request built in send(); each send overwrites it, so a check on it must
     * follow the call it concerns.
     */
    private String sentJson;
    /**
     * Counted down only by send() after a cancel; the cancel test's server handler waits on it.
     */
    private final CountDownLatch answered = new CountDownLatch(1);

    @Before
    public void setUp() {
        server = StubServer.start();
        // Points the service URLs built from Config at this server.
        Config.hostName = server.baseUrl();
        ctx = RuntimeEnvironment.getApplication();
        saved = WebService.CER_NORMAL_CLIENT;
    }

    @After
    public void tearDown() {
        WebService.CER_NORMAL_CLIENT = saved;
        server.stop();
    }

    /** What the listener got. */
    static class Result implements IRequestListener {
        /**
         * Stays null until a callback fires, which is what send()'s polling loop watches for.
         */
        String state;
        JsonResponse response;
        ErrorInfo error;

        public void onSuccess(JsonResponse r, RequestInfo i) { state = "success"; response = r; }
        public void onBizError(JsonResponse r, RequestInfo i) { state = "bizError"; response = r; }
        public void onError(ErrorInfo e, RequestInfo i) { state = "error"; error = e; }
        public void onCanceled(CancelInfo c) { state = "canceled"; }
    }

    private Result send(Certification cer, IParameter parameter, Object body, boolean cancel) throws Exception {
        WebService.CER_NORMAL_CLIENT = cer;
        Requester req = RequesterFactory.create(ctx, new WebService(parameter), body);
        assertNotNull(req);
        // Read before sending, so the serialized request can be inspected as the client built it.
        sentJson = req.json();
        TCHttpTaskHelper helper = TCHttpTaskHelper.create(ctx, MemoryCache.Instance.getHttpTaskType());
        Result result = new Result();
        // The returned key is what cancelRequest needs to find this request.
        String key = helper.sendRequest(req, result);
        if (cancel) {
            helper.cancelRequest(key);
            // Released only after the cancel, so the held server answer cannot arrive first.
            answered.countDown();
        }
        // Polls up to 500 times at 10 ms each, about five seconds, idling the main looper each
        // round so callbacks posted there run. On a timeout the state stays null and the caller's
        // assertEquals fails.
        for (int i = 0; i < 500 && result.state == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    /** getclientid: the answer is decoded to onSuccess and is the id the server stored for this profile. */
    private void assertClientId(Certification cer) throws Exception {
        GetClientIdReqBody body = new GetClientIdReqBody();
        // The profile is built from the strategy's class name, so each certification registers its
        // own device, and the server's row can be found by that profile.
        body.deviceProfile = Generator.generateDeviceProfile("device-" + cer.strategy().getClass().getSimpleName());
        Result r = send(cer, ClientIdParameter.GET_CLIENT_ID, body, false);
        assertEquals("success", r.state);
        GetClientIdResBody res = r.response.getResponseBody(GetClientIdResBody.class);
        // The id decoded from the response must equal the one the server stored for the same
        // profile.
        assertEquals(Store.str(server.store.find("clients", "deviceProfile", body.deviceProfile), "clientId"),
                res.clientId);
    }

    @Test
    public void eachCertificationRoundTrips() throws Exception {
        assertClientId(Certification.TC_CTFC_NONE);
        assertClientId(Certification.TC_CTFC_VERIFICATE_REQUEST);
        assertClientId(Certification.TC_CTFC_VERIFICATE_AES_ALL);
        // Checked right after the AES_ALL round trip because sentJson holds only the latest
        // request; with this certification the request body travels as a string, not a JSON
        // object.
        assertTrue(new org.json.JSONObject(sentJson).getJSONObject("request").get("body") instanceof String);
        assertClientId(Certification.TC_CTFC_VERIFICATE_ALL);
        assertClientId(Certification.TC_CTFC_VERIFICATE_ALL_SESSION_JAQ);
        assertClientId(WebService.CER_DATE_GETTER);
    }

    @Test
    public void sessionStrategyKeepsTheServersSession() throws Exception {
        assertClientId(Certification.TC_CTFC_VERIFICATE_ALL_SESSION);
        // A fresh SecureStrategyV4 reads the session back from ctx, so the session outlives the
        // strategy object, and the second round trip must leave it unchanged.
        String session = new SecureStrategyV4().restore(ctx);
        assertFalse(session.isEmpty());
        assertClientId(Certification.TC_CTFC_VERIFICATE_ALL_SESSION);
        assertEquals(session, new SecureStrategyV4().restore(ctx));
    }

    @Test
    public void serverErrorCodeGoesToOnBizError() throws Exception {
        GetOpenAdDataReqBody body = new GetOpenAdDataReqBody();
        body.categoryId = "no-such-category";
        // An unknown category makes the server answer with response code 0001, which arrives
        // through onBizError rather than onError.
        Result r = send(Certification.TC_CTFC_VERIFICATE_ALL_SESSION, TravelDiaryParameter.GET_OPEN_AD_LIST, body, false);
        assertEquals("bizError", r.state);
        assertEquals("0001", r.response.getRspCode());
    }

    @Test
    public void brokenAnswerIsAParseError() throws Exception {
        final String url = server.store.putFile("<html>not json</html>".getBytes("UTF-8"), "text/html");
        // HTML where JSON is expected ends in onError with code -30.
        Result r = send(Certification.TC_CTFC_NONE, new Page(url), new GetClientIdReqBody(), false);
        assertEquals("error", r.state);
        assertEquals(-30, r.error.getCode());
    }

    @Test
    public void unsignedAnswerFailsTheSecureCheck() throws Exception {
        final String url = server.store.putFile("{\"response\":{}}".getBytes("UTF-8"), "application/json");
        // A JSON answer carrying no signature, sent under a session certification, fails with -40
        // instead of reaching onSuccess.
        Result r = send(Certification.TC_CTFC_VERIFICATE_ALL_SESSION, new Page(url), new GetClientIdReqBody(), false);
        assertEquals("error", r.state);
        assertEquals(-40, r.error.getCode());
    }

    @Test
    public void httpErrorStatusGoesToOnError() throws Exception {
        // A path the server has no file for gives an HTTP error status, reported as code -2.
        Result r = send(Certification.TC_CTFC_NONE, new Page(server.baseUrl() + "files/missing"),
                new GetClientIdReqBody(), false);
        assertEquals("error", r.state);
        assertEquals(-2, r.error.getCode());
    }

    @Test
    public void cancelledRequestReachesOnCanceled() throws Exception {
        // The server holds its answer until the test has cancelled, so the cancel always comes first.
        server.add("getclientid", (body, c) -> {
            try {
                // The wait is capped at ten seconds, so the server thread is still let go if no
                // cancel ever happens.
                answered.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that the interrupted wait cleared.
                Thread.currentThread().interrupt();
            }
            return new JsonObject();
        });
        Result r = send(Certification.TC_CTFC_VERIFICATE_ALL_SESSION, ClientIdParameter.GET_CLIENT_ID,
                new GetClientIdReqBody(), true);
        assertEquals("canceled", r.state);
        // A cancelled request delivers neither a response nor an error.
        assertTrue(r.response == null && r.error == null);
    }

    /** A service whose action is an absolute URL of the server (a file it serves as is). */
    static class Page implements IParameter {
        private final String url;

        Page(String url) {
            this.url = url;
        }

        public String serviceName() {
            return "page";
        }

        public String action() {
            return url;
        }

        public int cacheOptions() {
            return 16;
        }
    }
}
