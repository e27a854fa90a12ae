package com.qualerel.lib.serv.module.comment.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qualerel.diary.AppTestSupport;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.comment.CommentTestSupport;
import com.qualerel.lib.serv.module.webapp.activity.comment.WebappCommentListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.CommentImServices;
import stubs.server.Store;
import stubs.server.StubServer;

/** The product's comment list: the stand-in's comments with their photo, reply and labels; a thumbs up is kept. */
@RunWith(RobolectricTestRunner.class)
public class CommentListTest {
    private StubServer server;
    private String memberId;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        memberId = Store.str(server.store.register("13500006666", "abc123"), "memberId");
        JsonObject good = server.store.add("dianping", Store.obj("dpId", "d1", "dpGuid", "gd1", "productId", "101",
                "projectTag", "jingqu", "memberId", "x", "dpUserName", "小王", "dpContent", "景色很美值得一去", "dpPoint", "5"));
        JsonArray replies = new JsonArray();
        replies.add(Store.obj("replyContent", "感谢您的点评"));
        good.add("csReplyList", replies);
        server.store.add("dianping_images", Store.obj("dpId", "d1", "imgId", "i1", "imgUrl", server.baseUrl() + "x.png",
                "smallImgUrl", server.baseUrl() + "x.png"));
        server.store.add("dianping", Store.obj("dpId", "d2", "dpGuid", "gd2", "productId", "101", "projectTag", "jingqu",
                "memberId", "y", "dpUserName", "小李", "dpContent", "排队太久", "dpPoint", "1"));
        server.store.add("dianping", Store.obj("dpId", "d3", "productId", "999", "projectTag", "jingqu", "dpContent", "别处"));
    }

    @After
    public void tearDown() {
        MemoryCache.Instance.setMemberId(null);
        server.stop();
    }

    @Test
    public void listsTheProductsCommentsWithLabelsAndKeepsAThumbsUp() throws Exception {
        MemoryCache.Instance.setMemberId(memberId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebappCommentListActivity.class)
                .putExtra("productId", "101").putExtra("projectTag", "jingqu");
        WebappCommentListActivity page = Robolectric.buildActivity(WebappCommentListActivity.class, intent).setup().get();
        ListView list = page.findViewById(android.R.id.list);
        AppTestSupport.waitFor(() -> AppTestSupport.inner(list.getAdapter()).getCount() == 2);
        assertEquals(2, AppTestSupport.inner(list.getAdapter()).getCount());

        // the labels, counted over this product's comments
        List<String> header = CommentTestSupport.texts(page.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(header.toString(), header.containsAll(java.util.Arrays.asList("全部 2", "好评 1", "差评 1", "有图 1")));

        // newest first: the bad one, then the good one with its reply
        View first = AppTestSupport.inner(list.getAdapter()).getView(1, null, list);
        List<String> row = CommentTestSupport.texts(first, new ArrayList<>());
        assertTrue(row.toString(), row.contains("景色很美值得一去") && row.contains("感谢您的点评"));

        first.findViewById(R.id.rl_comment_praise_layout).performClick();
        AppTestSupport.waitFor(() -> server.store.where("dianping_praise", "dpId", "d1").size() == 1);
        assertEquals(memberId, Store.str(server.store.where("dianping_praise", "dpId", "d1").get(0), "memberId"));
    }
}
