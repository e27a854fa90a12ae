/*
 * Sends one travel-list page request through DiaryRequesterFactory and DiaryHttpTaskHelper to a
 * StubServer, then checks the page count, order and like fields that come back. setUp points
 * Config.hostName at the server and swaps the static WebService.CER_NORMAL_CLIENT for
 * TC_CTFC_VERIFICATE_ALL_SESSION. tearDown puts the saved certification back before stopping the
 * server, so the swap does not reach other tests.
 */
package com.qualerel.diary.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.qualerel.diary.home.entity.reqbody.WeiyoujiListReqBody;
import com.qualerel.diary.home.entity.resbody.WeiyoujiListResBody;
import com.qualerel.diary.net.frame.DiaryHttpTaskHelper;
import com.qualerel.diary.webservice.WeiyoujiParameter;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.strategy.Certification;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Store;
import stubs.server.StubServer;

/** The diary request path (DiaryRequesterFactory, DiaryHttpTaskHelper, V4) against the stand-in server's store. */
@RunWith(RobolectricTestRunner.class)
public class DiaryRequesterFactoryTest {

    private StubServer server;
    /**
     * Holds the certification in force before the test, so tearDown can restore it.
     */
    private Certification saved;

    @Before
    public void setUp() {
        server = StubServer.start();
        Config.hostName = server.baseUrl();
        saved = WebService.CER_NORMAL_CLIENT;
        WebService.CER_NORMAL_CLIENT = Certification.TC_CTFC_VERIFICATE_ALL_SESSION;
    }

    @After
    public void tearDown() {
        WebService.CER_NORMAL_CLIENT = saved;
        server.stop();
    }

    @Test
    public void travelListPageCarriesTheMembersLikes() throws Exception {
        // The newest note is taken as the last row of the "notes" table, and member 77 is then
        // recorded as liking it.
        int total = server.store.table("notes").size();
        String newest = Store.str(server.store.table("notes").get(total - 1), "lightTravelId");
        server.store.add("likes", Store.obj("memberId", "77", "lightTravelId", newest));

        WeiyoujiListReqBody body = new WeiyoujiListReqBody();
        body.curLoginMemberId = "77";
        body.pageIndex = "1";
        body.pageSize = "2";
        Context ctx = RuntimeEnvironment.getApplication();
        final JsonResponse[] got = new JsonResponse[1];
        DiaryHttpTaskHelper.create(ctx, MemoryCache.Instance.getHttpTaskType()).sendRequest(
                DiaryRequesterFactory.create(ctx, new WebService(WeiyoujiParameter.GET_TRAVEL_LIST), body),
                new IRequestListener() {
                    // Only onSuccess stores the response; the other callbacks leave got[0] null,
                    // so the wait loop runs to its end.
                    public void onSuccess(JsonResponse r, RequestInfo i) { got[0] = r; }
                    public void onBizError(JsonResponse r, RequestInfo i) { }
                    public void onError(ErrorInfo e, RequestInfo i) { }
                    public void onCanceled(CancelInfo c) { }
                });
        // Polls up to 500 times, sleeping 10 ms and idling the main looper each round (about five
        // seconds), so callbacks posted to the main looper can run.
        for (int i = 0; i < 500 && got[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        WeiyoujiListResBody res = got[0].getResponseBody(WeiyoujiListResBody.class);
        // With pageSize 2 the page count is total divided by 2, rounded up: for example 5 notes
        // give (5 + 1) / 2 = 3 pages.
        assertEquals(String.valueOf((total + 1) / 2), res.pageCount);
        assertEquals(2, res.travelList.size());
        // The first entry is the newest note, so the page runs newest first; it has praiseStatus
        // and praiseCount "1" from the one like added, while the second, not liked by member 77,
        // has status "0".
        assertEquals(newest, res.travelList.get(0).lightTravelId);
        assertEquals("1", res.travelList.get(0).praiseStatus);
        assertEquals("1", res.travelList.get(0).praiseCount);
        assertEquals("0", res.travelList.get(1).praiseStatus);
    }
}
