/*
 * Builds the library's base activities, both through small test subclasses and through real app
 * screens. It checks the action bar title, a single menu item, a red-dot message menu, the simple
 * web screen and its fullscreen video, and a gradient title. The last test checks that each screen
 * shows exactly one title bar. actionBarContent builds by hand the views, with their ids, that the
 * action bar code looks up, because the test subclasses have no layout of their own. The real
 * screens are built while AppTestSupport's server is running.
 */
package com.qualerel.lib.serv.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.diary.AppTestSupport;
import com.qualerel.diary.diary.DiaryDetailActivity;
import com.qualerel.diary.diary.DiaryTaInfoActivity;
import com.qualerel.diary.photo.PhotoChoiceActivity;
import com.qualerel.diary.user.cllection.CollectionActivity;
import com.qualerel.diary.user.feedback.ClientFeedBackActivity;
import com.qualerel.diary.user.login.RegisterStepOneActivity;
import com.qualerel.diary.user.login.RegisterStepThreeActivity;
import com.qualerel.diary.user.login.RegisterStepTwoActivity;
import com.qualerel.diary.widget.MoreSettingActivity;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.web.BaseWebViewActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.account.LoginActivity;
import com.qualerel.lib.serv.module.destination.DestinationActivity;
import com.qualerel.lib.serv.module.message.RedDotActionBarActivity;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarMenuItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** The base screens (action bar, single menu item, red dot, simple web screen); one title bar. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    /**
     * Supplies the menu text for the single item and records the click; returning true marks the
     * click as handled.
     */
    public static class MenuScreen extends BaseSingleMenuItemActivity {
        boolean clicked;

        @Override
        protected String getMenuText() {
            return "保存";
        }

        @Override
        protected boolean onMenuItemClick(MenuItem item) {
            clicked = true;
            return true;
        }
    }

    /** The views TCActionbarSelectedView looks up in the content (the screens' layouts include them). */
    static View actionBarContent(Activity activity) {
        // Root ll_actionbar holds a left group with the icon and img_actionbar_sanjiao images,
        // then the title, then the left, middle and right menu item views.
        LinearLayout bar = new LinearLayout(activity);
        bar.setId(R.id.ll_actionbar);
        LinearLayout left = new LinearLayout(activity);
        left.setId(R.id.ll_leftselected_view);
        add(left, new ImageView(activity), R.id.img_actionbar_icon);
        add(left, new ImageView(activity), R.id.img_actionbar_sanjiao);
        bar.addView(left);
        add(bar, new TextView(activity), R.id.tv_actionbar_title);
        add(bar, new ActionbarMenuItemView(activity), R.id.menu_item_left);
        add(bar, new ActionbarMenuItemView(activity), R.id.menu_item_middle);
        add(bar, new ActionbarMenuItemView(activity), R.id.menu_item_right);
        return bar;
    }

    /**
     * The id is set before the child is added, so findViewById on the activity can find it.
     */
    private static void add(ViewGroup parent, View child, int id) {
        child.setId(id);
        parent.addView(child);
    }

    public static class RedDotScreen extends RedDotActionBarActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(actionBarContent(this));
        }

        @Override
        protected MenuBuilder createRightMenuItem() {
            // The right item is the default message menu with a red count of 3.
            return getDefaultMessageMenu().setRedCount(3);
        }
    }

    public static class GradientScreen extends GradientTitleActionbarActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(actionBarContent(this));
            setTitle("游记");
        }
    }

    @Test
    public void actionBarAndSingleMenuItem() {
        MenuScreen screen = Robolectric.buildActivity(MenuScreen.class).setup().get();
        screen.setActionBarTitle("我的收藏");
        assertEquals("我的收藏", screen.getActionBarTitle().getText().toString());
        // Idling lets any posted work run before the options menu is read.
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem item = shadowOf(screen).getOptionsMenu().findItem(R.id.item_one);
        assertEquals("保存", item.getTitle().toString());
        // Triggering the item by id goes through to the screen's onMenuItemClick.
        shadowOf(screen).getOptionsMenu().performIdentifierAction(R.id.item_one, 0);
        assertTrue(screen.clicked);
        screen.getActionBarBackView().performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void redDotMenuOpensMessageCenter() {
        // With no member, the red-dot route runs into the login interceptor.
        MemoryCache.Instance.setMemberId(null);
        RedDotScreen screen = Robolectric.buildActivity(RedDotScreen.class).setup().get();
        ActionbarMenuItemView right = (ActionbarMenuItemView) screen.findViewById(R.id.menu_item_right);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("我的消息", right.getTitle());
        right.performClick();
        // message center needs a member: the login interceptor opens login first
        assertEquals("com.qualerel.lib.serv.module.account.bridge.LoginInterceptActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webScreenLoadsProgressAndBack() {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1/page?wm_cache=1");
        BaseWebViewActivity web = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1/page?wm_cache=1", shadowOf(web.getWebView()).getLastLoadedUrl());
        // With wm_cache=1 in the URL, the web view's cache mode is LOAD_NO_CACHE.
        assertEquals(android.webkit.WebSettings.LOAD_NO_CACHE, web.getWebView().getSettings().getCacheMode());
        // The page callbacks are called directly, in the order started, 60 percent progress,
        // finished; they need only to run without error before back is pressed.
        web.onPageStarted(web.getWebView(), "http://127.0.0.1/page", null);
        web.onProgressChanged(web.getWebView(), 60);
        web.onPageFinished(web.getWebView(), "http://127.0.0.1/page");
        // With no page history to go back to, back finishes the screen.
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    /** A page's fullscreen video covers its window, and leaving fullscreen takes it away. */
    @Test
    public void fullscreenVideoCoversTheWindowUntilHidden() {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1/page");
        BaseWebViewActivity web = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
        // The chrome client is the one the activity installed on its web view.
        android.webkit.WebChromeClient client = shadowOf(web.getWebView()).getWebChromeClient();
        View video = new View(web);
        boolean[] hidden = new boolean[1];
        // The callback records that the page was told the custom view had been hidden.
        client.onShowCustomView(video, () -> hidden[0] = true);
        // Idling lets layout run, so the video's shown state and height are real.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.isShown());
        // The video is exactly as tall as the window's decor view.
        assertEquals(web.getWindow().getDecorView().getHeight(), video.getHeight());
        client.onHideCustomView();
        // Leaving fullscreen calls the page's callback and detaches the video view.
        assertTrue(hidden[0] && video.getParent() == null);
    }

    @Test
    public void gradientTitleFadesWithScroll() {
        GradientScreen screen = Robolectric.buildActivity(GradientScreen.class).setup().get();
        // The gradient screen hides the right menu item.
        assertEquals(View.GONE, screen.getActionBarView().getRightMenuItem().getVisibility());
        assertEquals("游记", ((TextView) screen.findViewById(R.id.tv_actionbar_title)).getText().toString());
        screen.gradientActionbar(0f); // fully transparent: title cleared, icons in their selected state
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_actionbar_title)).getText().toString());
        assertTrue(screen.getActionBarView().getRightMenuItem().isSelected());
        // At half opacity the title text comes back.
        screen.gradientActionbar(0.5f);
        assertEquals("游记", ((TextView) screen.findViewById(R.id.tv_actionbar_title)).getText().toString());
    }

    /** A screen whose content holds its own title bar shows that bar only, and its back works; a screen
     *  that uses the platform's bar keeps it with its title. */
    @Test
    public void eachScreenShowsOneTitleBar() throws Exception {
        StubServer server = AppTestSupport.startServer();
        try {
            // Each row holds the screen class, the id of its own title view and the id of the view
            // that acts as back.
            Object[][] own = {{DestinationActivity.class, R.id.tv_actionbar_title, R.id.img_actionbar_icon},
                    {DiaryDetailActivity.class, R.id.tv_actionbar_title, R.id.img_actionbar_icon},
                    {com.qualerel.diary.user.login.LoginActivity.class, R.id.title, R.id.back},
                    {LoginActivity.class, R.id.title, R.id.back},
                    {RegisterStepOneActivity.class, R.id.title, R.id.back},
                    {RegisterStepTwoActivity.class, R.id.title, R.id.back},
                    {RegisterStepThreeActivity.class, R.id.title, R.id.back},
                    {DiaryTaInfoActivity.class, R.id.ll_actionbar_ta, R.id.img_actionbar_icon},
                    {PhotoChoiceActivity.class, R.id.title, R.id.cancel}};
            for (Object[] screen : own) {
                Activity page = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
                // A screen with its own title bar must have no platform action bar.
                assertNull(screen[0] + " has no platform bar", page.getActionBar());
                assertTrue(page.findViewById((Integer) screen[1]).isShown());
                // Clicking the screen's back view must finish it.
                page.findViewById((Integer) screen[2]).performClick();
                assertTrue(screen[0] + " goes back", page.isFinishing());
            }
            // Each row holds the screen class and the title its platform action bar must show.
            Object[][] platform = {{CollectionActivity.class, "我的收藏"}, {MoreSettingActivity.class, "设置"},
                    {ClientFeedBackActivity.class, "意见反馈"}};
            for (Object[] screen : platform) {
                Activity page = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
                assertTrue(page.getActionBar().isShowing());
                // The title is read from the action bar's custom view, not from the activity
                // title.
                TextView title = (TextView) page.getActionBar().getCustomView().findViewById(R.id.actionbar_title);
                assertEquals(screen[1], title.getText().toString());
            }
        } finally {
            server.stop();
        }
    }
}
