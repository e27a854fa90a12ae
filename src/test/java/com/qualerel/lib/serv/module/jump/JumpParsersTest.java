/*
 * Feeds URLPaserUtils.parseURL one link of each kind through a plain Robolectric activity and
 * checks the outcome. The outcome is the activity started and its extras, a view intent for
 * external links, a toast, or the activity finishing. next pops the next started intent from the
 * activity's shadow, so each check consumes only the intent its own link started, and a link that
 * starts nothing yields null. The member id is set in MemoryCache before each test and cleared
 * after it.
 */
package com.qualerel.lib.serv.module.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.jump.parser.common.CommonDispatcher;
import com.qualerel.lib.serv.module.jump.parser.common.parser.CloseParser;
import com.qualerel.lib.serv.module.jump.parser.common.parser.CollectionParser;
import com.qualerel.lib.serv.module.jump.parser.movie.MovieDispatcher;
import com.qualerel.lib.serv.module.jump.parser.movie.parser.MovieDetailsParser;
import com.qualerel.lib.serv.module.jump.parser.movie.parser.MovieOrderDetailsParser;
import com.qualerel.lib.serv.module.jump.parser.share.ShareDispatcher;
import com.qualerel.lib.serv.module.jump.parser.share.ShareWeixinParser;
import com.qualerel.lib.serv.module.jump.parser.webapp.H5Parser;
import com.qualerel.lib.serv.module.jump.parser.yongche.BusDispatcher;
import com.qualerel.lib.serv.module.jump.parser.yongche.YongcheDispatcher;
import com.qualerel.lib.serv.module.jump.parser.yongche.parser.BusHomeParser;
import com.qualerel.lib.serv.module.jump.train.TrainWebappJumpHandler;
import com.qualerel.lib.serv.module.webapp.bundledata.WebViewBundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Each kind of link URLPaserUtils receives reaches its screen or action. */
@RunWith(RobolectricTestRunner.class)
public class JumpParsersTest {

    /**
     * Rebuilt before each test, so started intents and finishing don't carry over between tests.
     */
    private Activity activity;

    /** runtest compiles only the classes a test names; NodeUtil finds the @Node parsers among the compiled ones. */
    static final Class<?>[] PARSERS = {CommonDispatcher.class, CloseParser.class, CollectionParser.class,
            MovieDispatcher.class, MovieDetailsParser.class, MovieOrderDetailsParser.class, H5Parser.class, YongcheDispatcher.class,
            BusDispatcher.class, BusHomeParser.class, ShareDispatcher.class, ShareWeixinParser.class,
            com.qualerel.diary.web.WebViewParser.class};

    @Before
    public void setUp() {
        MemoryCache.Instance.setMemberId("m1");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        MemoryCache.Instance.setMemberId(null);
    }

    /**
     * Removes and returns the next started intent, or null when none is left.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void bridgeExternalAndCommonLinks() {
        // A tctclient link maps straight to the named diary screen.
        URLPaserUtils.parseURL(activity, "tctclient://travelnote/best_list");
        assertEquals("com.qualerel.diary.diary.DiaryBestActivity", next().getComponent().getClassName());

        URLPaserUtils.parseURL(activity, "external://weixin/dl/scan");
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("weixin://dl/scan", view.getDataString());

        // With a member already set in MemoryCache, the login link starts no activity.
        URLPaserUtils.parseURL(activity, "http://app.example/internal/login");
        assertNull(next());

        // The project query parameter is passed on as the projectTag extra.
        URLPaserUtils.parseURL(activity, "http://app.example/internal/common/collection?project=hotel");
        Intent collection = next();
        assertEquals("com.qualerel.lib.serv.module.collection.CollectionActivity", collection.getComponent().getClassName());
        assertEquals("hotel", collection.getStringExtra("projectTag"));

        // The close link finishes the activity that handled it instead of starting another.
        URLPaserUtils.parseURL(activity, "http://app.example/internal/common/close");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webappMovieYongcheShareAndTrainLinks() {
        // The path part after file/ becomes modelName (17), and everything after file/, query
        // included, becomes openPath.
        URLPaserUtils.parseURL(activity, "http://app.example/internal/h5/file/17/index.html?wvc1=1");
        Intent h5 = next();
        assertEquals("com.qualerel.lib.serv.module.webapp.WebViewActivity", h5.getComponent().getClassName());
        WebViewBundle bundle = (WebViewBundle) h5.getSerializableExtra("webViewBundle");
        assertEquals("17", bundle.modelName);
        assertEquals("17/index.html?wvc1=1", bundle.openPath);

        // The two path parts after details become movieid and moviename, and the cityName query
        // becomes cityname in the page URL's fragment.
        URLPaserUtils.parseURL(activity, "http://app.example/internal/movie/details/1598/abc?cityName=sz");
        Intent movie = next();
        assertEquals("com.qualerel.diary.web.DiaryWebViewActivity", movie.getComponent().getClassName());
        assertTrue(movie.getStringExtra("url").contains("#/filmdetail?movieid=1598&moviename=abc&isclose=0&cityname=sz"));
        // The order id path part ends up as orderid in the page URL's fragment.
        URLPaserUtils.parseURL(activity, "http://app.example/internal/movie/orderdetails/70001");
        assertTrue(next().getStringExtra("url").endsWith("#/orderdetail?orderid=70001"));

        // The yongche link opens file 13's main.html on the h5 host.
        URLPaserUtils.parseURL(activity, "http://app.example/internal/yongche");
        assertTrue(next().getStringExtra("url").startsWith("http://h5.travel.example/internal/h5/file/13/main.html"));
        // The bus home link's query is appended to the page URL as &startCity=A.
        URLPaserUtils.parseURL(activity, "http://app.example/internal/bus/home?startCity=A");
        assertTrue(next().getStringExtra("url").endsWith("&startCity=A"));

        // The weixin share link is not supported here and only shows a toast.
        URLPaserUtils.parseURL(activity, "http://app.example/internal/share/weixin");
        assertEquals("暂不支持该功能", ShadowToast.getTextOfLatestToast());

        // webappHomeJump returns true when it starts the train page; the from city bj ends the
        // URL's fragment as /from/bj.
        assertTrue(TrainWebappJumpHandler.webappHomeJump(activity, "bj", null));
        assertTrue(next().getStringExtra("url").endsWith("#/index/from/bj"));
    }
}
