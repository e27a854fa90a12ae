/*
 * Opens the online service dialog from a web page's JavaScript interface and follows its IM entry
 * to a chat screen. setUp starts the shared server and logs a new member in. The test puts a
 * SettingResBody into MemoryCache with one page entry, for project jingqu and page 1, that lists a
 * single IM item, and logs in through IMHelper. It then finds the WebView in WebViewActivity's
 * view tree, takes its _tc_ntv_util interface and calls show_online_dialog with the matching
 * project and page. Tapping the dialog's first row must start a chat activity. tearDown clears the
 * member and the settings from the singleton cache.
 */
package com.qualerel.lib.serv.module.onlinecustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.mobileim.ui.WxChattingActvity;
import com.qualerel.diary.AppTestSupport;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.OnlineServiceSwitchObj;
import com.qualerel.lib.serv.global.entity.ServiceSwitchListObj;
import com.qualerel.lib.serv.module.im.IMHelper;
import com.qualerel.lib.serv.module.setting.entity.resboty.SettingResBody;
import com.qualerel.lib.serv.module.webapp.WebViewActivity;
import com.qualerel.lib.serv.module.webapp.jsinterface.WebappUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.CommentImServices;
import stubs.server.Store;
import stubs.server.StubServer;

/** show_online_dialog: the page's online service entries for its project and page; the IM entry starts a chat. */
@RunWith(RobolectricTestRunner.class)
public class OnlineCustomDialogTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        MemoryCache.Instance.setMemberId(Store.str(server.store.register("13500000999", "abc123"), "memberId"));
    }

    @After
    public void tearDown() {
        MemoryCache.Instance.setMemberId(null);
        MemoryCache.Instance.setSettingResBody(null);
        server.stop();
    }

    @Test
    public void imEntryOfTheDialogStartsAChat() throws Exception {
        // the settings answer's entries for scenery detail pages: one IM consultant
        ServiceSwitchListObj im = new ServiceSwitchListObj();
        im.type = "2";
        im.desc = "在线顾问";
        // content holds the chat link that the tapped row follows.
        im.content = "tctclient://im/chat?mobile=13900000000";
        OnlineServiceSwitchObj page = new OnlineServiceSwitchObj();
        // The entry matches the project and page passed to show_online_dialog below, and is
        // switched on with isDisplay.
        page.projectTag = "jingqu";
        page.pageTag = "1";
        page.isDisplay = "1";
        page.serviceSwitchList.add(im);
        SettingResBody settings = new SettingResBody();
        settings.onlineServiceSwitchList.add(page);
        MemoryCache.Instance.setSettingResBody(settings);
        // IMHelper is initialised and logged in before the tap, so the chat can start.
        IMHelper.getInstance().init("tcme");
        IMHelper.getInstance().login("tcme", "pw", null);

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // The interface object is read from the WebView's shadow under the name the page's scripts
        // use, and is then called directly.
        WebappUtils utils = (WebappUtils) shadowOf(find(web.getWindow().getDecorView())).getJavascriptInterface("_tc_ntv_util");
        utils.show_online_dialog("{\"param\":{\"projectgTag\":\"jingqu\",\"pageTag\":\"1\"}}");
        // The dialog appears after asynchronous work, so the shared waitFor polls for it.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ListView list = findList(dialog.getWindow().getDecorView());
        // performItemClick with the view of row 0 acts as a tap on the only entry.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AppTestSupport.waitFor(() -> shadowOf(web).peekNextStartedActivity() != null);
        Intent chat = shadowOf(web).getNextStartedActivity();
        assertEquals(WxChattingActvity.class.getName(), chat.getComponent().getClassName());
    }

    /**
     * Searches the view tree depth first for the first WebView and returns null when there is
     * none; the loop stops at once for views that are not ViewGroups.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The same depth-first search, here for the first ListView, which is the dialog's entry list.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
