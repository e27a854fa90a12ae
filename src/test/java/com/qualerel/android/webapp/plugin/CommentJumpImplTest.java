/*
 * Checks that a web page's comment calls, open_commentlist and write_comment on the
 * _tc_ntv_project JavaScript interface, start the comment list and write-comment screens with the
 * page's projectTag and resourceId. A member id is set for the test and cleared in tearDown. The
 * static find helper, also used by PayImplTest, locates the WebView inside an activity's view
 * tree.
 */
package com.qualerel.android.webapp.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.webapp.WebViewActivity;
import com.qualerel.lib.serv.module.webapp.activity.comment.WebappCommentListActivity;
import com.qualerel.lib.serv.module.webapp.activity.comment.WebappWriteCommentActivity;
import com.qualerel.lib.serv.module.webapp.jsinterface.WebappProject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The comment calls of a web page (write_comment, open_commentlist) open the comment screens for the page's product. */
@RunWith(RobolectricTestRunner.class)
public class CommentJumpImplTest {

    @After
    public void tearDown() {
        // The member id lives on a shared singleton, so it is cleared to keep it from leaking into
        // other tests.
        MemoryCache.Instance.setMemberId(null);
    }

    @Test
    public void pageCallsOpenTheCommentScreens() throws Exception {
        // The calls run with member id m1 set on the shared singleton.
        MemoryCache.Instance.setMemberId("m1");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        WebView webView = find(page.getWindow().getDecorView());
        // The interface object is pulled from the WebView shadow by the name the page would call,
        // so its methods are invoked directly as the page's script would.
        WebappProject project = (WebappProject) shadowOf(webView).getJavascriptInterface("_tc_ntv_project");
        // Both calls get the same parameters; resourceId 101 comes back as the productId extra and
        // projectTag as is.
        String json = "{\"param\":{\"projectTag\":\"jingqu\",\"resourceId\":\"101\"}}";

        project.open_commentlist(json);
        // Idling runs any work the call posted to the main looper before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent list = shadowOf(page).getNextStartedActivity();
        assertEquals(WebappCommentListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("101", list.getStringExtra("productId"));
        assertEquals("jingqu", list.getStringExtra("projectTag"));

        project.write_comment(json);
        shadowOf(Looper.getMainLooper()).idle();
        Intent write = shadowOf(page).getNextStartedActivity();
        assertEquals(WebappWriteCommentActivity.class.getName(), write.getComponent().getClassName());
        assertEquals("101", write.getStringExtra("productId"));
        assertEquals("jingqu", write.getStringExtra("projectTag"));
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null if the tree has
     * none; a view that is not a ViewGroup ends the loop at once, since the loop condition checks
     * the type.
     */
    static WebView find(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
