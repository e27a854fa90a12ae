/*
 * Drives four comment-centre activities under Robolectric against a StubServer started fresh for
 * each test, checking what each screen shows and what reaches the server's store. setUp registers
 * a member and makes it the current member through the MemoryCache singleton, which the screens
 * read. tearDown clears that member before stopping the server, so no test inherits another's
 * login. Each test seeds store records and builds its activity from an Intent. It then waits
 * through AppTestSupport.waitFor for loaded content and asserts on views, on the next activity the
 * Robolectric shadow recorded as started, or on records the screen wrote back.
 */
package com.qualerel.lib.serv.module.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.diary.AppTestSupport;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.comment.center.CommentShakeActivity;
import com.qualerel.lib.serv.module.comment.center.CommentThumbUpActivity;
import com.qualerel.lib.serv.module.comment.center.ThirdPartyCommentListActivity;
import com.qualerel.lib.serv.module.comment.entity.obj.ThirdPartCommentType;
import com.qualerel.lib.serv.module.comment.travelcounselor.TravelConsultantWriteCommentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.ArrayList;

import stubs.server.CommentImServices;
import stubs.server.Store;
import stubs.server.StubServer;

/** The comment centre's screens on the stand-in's store: the consultant's comment (sent, it ends on the result screen),
 *  other sites' comments, shake, who liked a comment. */
@RunWith(RobolectricTestRunner.class)
public class CommentCentreScreensTest {
    /**
     * Started in setUp and stopped in tearDown, so records one test adds never reach another.
     */
    private StubServer server;
    /**
     * The id the store gave the member registered in setUp; the thumb-up test expects a praise
     * record under this id to show that member's login name.
     */
    private String memberId;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        // register returns the new user's record; Store.str reads its memberId field as a string.
        memberId = Store.str(server.store.register("13500003333", "abc123"), "memberId");
        // MemoryCache.Instance is process-wide state the screens read as the logged-in member, so
        // it is set before any activity is built.
        MemoryCache.Instance.setMemberId(memberId);
    }

    @After
    public void tearDown() {
        // Cleared before the server stops, so a later test has no member until its own setUp sets
        // one.
        MemoryCache.Instance.setMemberId(null);
        server.stop();
    }

    @Test
    public void consultantCommentShowsTheConsultantAndEndsOnTheResult() throws Exception {
        // A second registered member plays the consultant; its memberId is the id the comment is
        // written against.
        String consultant = Store.str(server.store.register("13500002222", "abc123"), "memberId");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelConsultantWriteCommentActivity.class)
                .putExtra("consultantId", consultant);
        // setup() runs create, start and resume, so the screen has already begun loading the
        // consultant when the name view is looked up.
        Activity page = Robolectric.buildActivity(TravelConsultantWriteCommentActivity.class, intent).setup().get();
        TextView name = page.findViewById(R.id.tv_counselor_name);
        // The name only shows once the consultant's details arrive, so the test waits before
        // asserting; the expected text is the login name the consultant registered with.
        AppTestSupport.waitFor(() -> "13500002222".equals(name.getText().toString()));
        assertEquals("13500002222", name.getText().toString());
        TextView content = page.findViewById(R.id.et_content);
        assertEquals("此次服务是否满意？快来告诉大家吧", content.getHint().toString());

        ((android.widget.RatingBar) page.findViewById(R.id.star_ratingBar)).setRating(5);
        // Picks a tag by its visible text; withText returns null when no visible TextView shows
        // it, and the click then fails with a NullPointerException.
        CommentTestSupport.withText(page.getWindow().getDecorView(), "专业").performClick();
        content.setText("行程安排很周到，回复也很及时");
        page.findViewById(R.id.tv_submit).performClick();
        // peekNextStartedActivity looks without consuming, so getNextStartedActivity on the next
        // line can still take the result screen's Intent.
        AppTestSupport.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(com.qualerel.lib.serv.module.comment.writecomment.CommentSubmitResultActivity.class.getName(),
                result.getComponent().getClassName());
        // The outcome travels as the string "true", not as a boolean extra.
        assertEquals("true", result.getStringExtra("commentResult"));
        // The stored comment uses the consultant's memberId as its productId and carries
        // commentType "1", the type used for comments on a consultant.
        assertEquals("1", Store.str(server.store.where("dianping", "productId", consultant).get(0), "commentType"));

        // after an order's comment, the consultant's page opens in its place with the tip on top
        Activity tipped = Robolectric.buildActivity(TravelConsultantWriteCommentActivity.class,
                new Intent(intent).putExtra("showTips", "true")).setup().get();
        // new Intent(intent) copies the first Intent's component and extras, so this screen opens
        // for the same consultant with showTips added; the tip title is checked straight after
        // setup, with no wait.
        assertEquals("点评成功", ((TextView) tipped.findViewById(R.id.tv_title_tips)).getText().toString());
    }

    @Test
    public void thirdPartyListShowsTheOtherSitesComments() throws Exception {
        // Two external comments on product 101 under type t1; the list is expected to show both,
        // one row each.
        server.store.add("dianping_external", Store.obj("productId", "101", "typeId", "t1", "typeName", "携程",
                "userName", "路人甲", "date", "2026-01-01", "content", "不错"));
        server.store.add("dianping_external", Store.obj("productId", "101", "typeId", "t1", "typeName", "携程",
                "userName", "路人乙", "date", "2026-01-02", "content", "还行"));
        // The type passed to startActivity carries the same typeId as the records, so the screen
        // asks for the t1 comments of product 101.
        ThirdPartCommentType type = new ThirdPartCommentType();
        type.typeId = "t1";
        type.typeName = "携程";
        ArrayList<ThirdPartCommentType> types = new ArrayList<>();
        types.add(type);
        // A bare Activity serves only as the caller; its shadow records the Intent the static
        // starter builds, extras included, and getNextStartedActivity hands it back.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ThirdPartyCommentListActivity.startActivity(from, "101", 1, "jingqu", "1", types);
        Intent started = shadowOf(from).getNextStartedActivity();
        ThirdPartyCommentListActivity page = Robolectric.buildActivity(ThirdPartyCommentListActivity.class, started).setup().get();
        // Not finishing shows the screen accepted the extras the starter packed rather than
        // closing at once.
        assertFalse(page.isFinishing());
        ListView list = page.findViewById(android.R.id.list);
        // The expected 2 is the two records added above, counted on the adapter
        // AppTestSupport.inner returns.
        AppTestSupport.waitFor(() -> AppTestSupport.inner(list.getAdapter()).getCount() == 2);
        assertEquals(2, AppTestSupport.inner(list.getAdapter()).getCount());
    }

    @Test
    public void shakingRecommendsProductsToComment() throws Exception {
        String[] names = {"西湖", "黄山", "故宫"};
        for (int i = 0; i < names.length; i++) {
            // Each comment belongs to member "other", not the current member, and names its own
            // product; all three names must show after the shake.
            server.store.add("dianping", Store.obj("dpId", "s" + i, "productId", "p" + i, "projectTag", "jingqu",
                    "productName", names[i], "memberId", "other", "dpContent", "好"));
        }
        // The accelerometer is added to the shadow SensorManager before the activity is built, so
        // the screen can find one when it looks.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Activity page = Robolectric.buildActivity(CommentShakeActivity.class).setup().get();
        // before a shake: the back icon shows and the tip says what to do
        assertTrue(((ImageView) page.findViewById(R.id.back)).getDrawable() != null);
        assertTrue(CommentTestSupport.texts(page.getWindow().getDecorView(), new ArrayList<>()).contains("摇一摇手机，找找可以点评的产品"));
        // Eight readings of 20 on the x axis with timestamps of i times 100000000 ns, so 0.1 s
        // apart from 0 to 0.7 s; the test expects this run to count as a shake.
        for (int i = 0; i < 8; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{20, 0, 0}).setTimestamp(i * 100000000L).build());
        }
        // The wait ends on the last name; the next check then requires all three.
        AppTestSupport.waitFor(() -> CommentTestSupport.texts(page.getWindow().getDecorView(), new ArrayList<>()).contains("故宫"));
        assertTrue(CommentTestSupport.texts(page.getWindow().getDecorView(), new ArrayList<>()).containsAll(
                java.util.Arrays.asList(names)));
        // The follow-up tip gets its own wait, apart from the wait for the names.
        AppTestSupport.waitFor(() -> CommentTestSupport.texts(page.getWindow().getDecorView(), new ArrayList<>()).contains("点产品去点评，再摇一摇换一批"));
        assertTrue(CommentTestSupport.texts(page.getWindow().getDecorView(), new ArrayList<>()).contains("点产品去点评，再摇一摇换一批"));
        // isFinishing is checked straight after the click on back, with no wait.
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void thumbUpListNamesWhoLikedTheComment() throws Exception {
        // Comment d1 has a single praise record, made by the member from setUp, so exactly one
        // liker is expected.
        server.store.add("dianping", Store.obj("dpId", "d1", "productId", "101", "projectTag", "jingqu", "dpContent", "好"));
        server.store.add("dianping_praise", Store.obj("dpId", "d1", "memberId", memberId));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentThumbUpActivity.class)
                .putExtra("detailDpId", "d1");
        Activity page = Robolectric.buildActivity(CommentThumbUpActivity.class, intent).setup().get();
        ListView list = page.findViewById(android.R.id.list);
        // The adapter can still be null right after setup, so the condition checks it before
        // counting rows.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && AppTestSupport.inner(list.getAdapter()).getCount() == 1);
        assertEquals(1, AppTestSupport.inner(list.getAdapter()).getCount());
        // getView with no view to recycle inflates a fresh row bound to position 0, not attached
        // to the list.
        View row = AppTestSupport.inner(list.getAdapter()).getView(0, null, list);
        assertTrue(CommentTestSupport.texts(row, new ArrayList<>()).contains("13500003333"));
        // The detached row has no size until measured and laid out: an exact width of 480 px, and
        // a height spec of 0, which is MeasureSpec.UNSPECIFIED, so the row takes the height it
        // asks for.
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        row.layout(0, 0, 480, row.getMeasuredHeight());
        // the avatar at the left of the row, the name beside it
        assertTrue(row.findViewById(R.id.img_head_portrait).getRight() <= row.findViewById(R.id.tv_nick_name).getLeft());
        // With one liker present, the no-result block stays hidden.
        assertFalse(page.findViewById(R.id.include_noresult).isShown());
    }

    /** A comment nobody liked shows the screen's no-result text, no list. */
    @Test
    public void thumbUpListOfACommentNobodyLikedSaysSo() throws Exception {
        // d2 exists but, unlike d1 above, has no praise record.
        server.store.add("dianping", Store.obj("dpId", "d2", "productId", "101", "projectTag", "jingqu", "dpContent", "好"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentThumbUpActivity.class)
                .putExtra("detailDpId", "d2");
        Activity page = Robolectric.buildActivity(CommentThumbUpActivity.class, intent).setup().get();
        TextView text = page.findViewById(R.id.load_tv_noresult);
        // isShown needs the view and all its ancestors visible, so it serves as the wait
        // condition.
        AppTestSupport.waitFor(text::isShown);
        assertEquals(page.getString(R.string.comment_no_result_tip), text.getText().toString());
        // The list view itself is hidden, not merely empty.
        assertFalse(page.findViewById(R.id.pullToRefreshListView).isShown());
    }
}
